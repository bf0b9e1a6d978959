package cn.norrovia.module;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.module.sdk.ULAdvToponSplash;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SplashTest extends ToponTestBase {
    private ActivityController<ULSplashActivity> splashActivity;

    private void showSplash() {
        ULAdvToponSplash splash = new ULAdvToponSplash("s1");
        startModule();
        splashActivity = Robolectric.buildActivity(ULSplashActivity.class).setup();
        splash.showAdv(new JsonObject());
        idle(0);
    }

    @Test
    public void splashShowsReportsFirstClickAndLeavesHalfASecondAfterDismiss() {
        showSplash();
        assertEquals(1, told("onAdvObjectLifeCycleShow ULAdvToponSplash_s1 show adv success").size());
        TextView title = findText(content(splashActivity.get()), "Splash s1");
        title.performClick();
        title.performClick();
        assertEquals(1, told("onAdvObjectLifeCycleClick ULAdvToponSplash_s1").size());

        // Dismissed at 5 s; the activity leaves 500 ms later.
        idle(5000);
        assertEquals(1, told("onAdvObjectLifeCycleClose ULAdvToponSplash_s1").size());
        assertFalse(splashActivity.get().isFinishing());
        idle(500);
        assertTrue(splashActivity.get().isFinishing());
    }

    @Test
    public void noFillRemovesTheContainerAndReportsSkip() {
        // Empty config, so there is no fill: the skip carries 2002 and the container is removed.
        startSdk(new JsonObject());
        showSplash();
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponSplash_s1 code=2002").size());
        assertEquals(0, ((ViewGroup) content(splashActivity.get())).getChildCount());
    }

    @Test
    public void dismissWhilePausedDoesNotLeave() {
        showSplash();
        // A dismiss while paused still reports the close, but the activity does not leave.
        splashActivity.pause();
        findText(content(splashActivity.get()), "跳过").performClick();
        idle(1000);
        assertEquals(1, told("onAdvObjectLifeCycleClose ULAdvToponSplash_s1").size());
        assertFalse(splashActivity.get().isFinishing());
    }
}
