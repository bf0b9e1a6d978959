package cn.norrovia.module;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.module.sdk.ULAdvTopon;
import cn.norrovia.module.sdk.ULAdvToponBanner;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BannerTest extends ToponTestBase {
    private static final JsonObject SHOW_B1 = new JsonObject().add("param", "b1");

    private View bannerContainer() {
        // The title sits in the ad view and the ad view sits in the container, so the container is
        // the title's grandparent.
        return (View) findText(content(game), "Banner b1").getParent().getParent();
    }

    @Test
    public void loadedBannerShowsBottomCentreReportsFirstClickAndAdCloseHidesAndPreloads() {
        new ULAdvToponBanner("b1");
        startModule();
        View container = bannerContainer();
        int[] rules = ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules();
        // The container is pinned bottom centre and stays invisible after loading until a show.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(View.INVISIBLE, container.getVisibility());

        assertTrue(show("Banner", SHOW_B1));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, told("onAdvObjectLifeCycleShow ULAdvToponBanner_b1 show adv success").size());
        TextView title = findText(container, "Banner b1");
        // Two taps, but only the first click of a showing is reported.
        title.performClick();
        title.performClick();
        assertEquals(1, told("onAdvObjectLifeCycleClick ULAdvToponBanner_b1").size());

        findText(container, "×").performClick();
        idle(0);
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(1, told("onAdvObjectLifeCycleClose ULAdvToponBanner_b1").size());
        // Two loads: the first at init and a preload after the ad's close.
        assertEquals(2, logs("ULAdvToponBanner", "onBannerLoaded").size());
    }

    @Test
    public void gameCloseHidesAndAnswersNextShowingReportsItsClickAndDisposeRemoves() {
        ULAdvToponBanner banner = new ULAdvToponBanner("b1");
        startModule();
        show("Banner", SHOW_B1);
        findText(content(game), "Banner b1").performClick();
        // A close from the game is answered with result 1 as well as a close report.
        ULAdvManager.getAdvObjectByAdvKey("ULAdvToponBanner_b1").closeAdv(SHOW_B1);
        assertEquals(View.INVISIBLE, bannerContainer().getVisibility());
        assertEquals(1, told("onAdvObjectLifeCycleClose ULAdvToponBanner_b1").size());
        assertEquals(1, told("responseCloseAdvResult 1").size());

        show("Banner", SHOW_B1);
        findText(content(game), "Banner b1").performClick();
        // A count of two includes the first showing's click: after a close, the next showing
        // reports its click again.
        assertEquals(2, told("onAdvObjectLifeCycleClick ULAdvToponBanner_b1").size());

        banner.onDisposeModule();
        idle(0);
        // Dispose takes the banner view out of the layout.
        assertNull(findText(content(game), "Banner b1"));
    }

    @Test
    public void showBeforeInitOrWhileLoadingIsSkippedWithReasonToPanel() {
        // With no game activity the init fails, so the show is skipped as "adv not init".
        NorroViaManager.setGameActivity(null);
        new ULAdvToponBanner("b1");
        startModule();
        show("Banner", SHOW_B1);
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponBanner_b1 adv not init").size());

        NorroViaManager.setGameActivity(game);
        new ULAdvToponBanner("b2");
        // There is no idle after this init, so b2 is still loading when shown.
        new ULAdvTopon().onInitModule();
        show("Banner", new JsonObject().add("param", "b2"));
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponBanner_b2 adv is loading").size());
        // The panel receives each skip reason in order.
        assertEquals(List.of("sdk初始化失败或未初始化", "adv is loading"), panelTexts);
    }

    @Test
    public void showAfterFailedLoadIsSkippedWithTheErrorAndLoadsAgain() {
        // Empty config, so every load fails with code 2002.
        startSdk(new JsonObject());
        new ULAdvToponBanner("b1");
        startModule();
        show("Banner", SHOW_B1);
        String error = "code=2002;msg=SDK not initialized with appId and appKey;pcode=;pmsg=";
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponBanner_b1 " + error).size());
        assertEquals(List.of(error), panelTexts);
        // Two failures: the load at init, and the new load that the skipped show starts.
        assertEquals(2, logs("ULAdvToponBanner", "onBannerFailed").size());
    }
}
