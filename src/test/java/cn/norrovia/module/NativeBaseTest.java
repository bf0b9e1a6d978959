package cn.norrovia.module;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.sdk.ULAdvToponNativeBase;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.eclipsesource.json.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NativeBaseTest extends ToponTestBase {
    /**
     * This key is passed to the constructor and used for click and close; it is the type name, an
     * underscore and the param.
     */
    private static final String KEY = "ULAdvToponNativeInter_p1";

    private void showNative(JsonObject data) {
        new ULAdvToponNativeBase("p1", "nativeInter", KEY);
        startModule();
        // add changes the caller's object, so data carries the param afterwards.
        show("NativeInter", data.add("param", "p1"));
    }

    @Test
    public void adDataGoesToTheGameAndItsClickAndCloseAreAnsweredByAdvId() {
        showNative(new JsonObject().add("advId", "5").add("tag", "lvl"));
        // The open response carries the ad's title, desc, url and targetTitle as JSON.
        List<String> opened = told("responseOpenNativeAdvResult 1 nativeInter load native data success {\"title\":\"Native ad p1\",\"desc\":\"Description of p1\",\"url\":\"");
        assertEquals(1, opened.size());
        assertTrue(opened.get(0).contains("placeholder.png\",\"targetTitle\":\"Open p1\""));

        ULAdvManager.clickNativeAdv(KEY, new JsonObject().add("advId", "5"));
        // The click response echoes the advId and tag given at show.
        assertEquals(List.of("responseClickNativeAdvResult 1 点击成功 {\"advId\":\"5\",\"tag\":\"lvl\"}"), told("responseClickNativeAdvResult"));
        assertEquals(1, told("onAdvObjectLifeCycleClick " + KEY + " 点击 {\"title\":\"Native ad p1\"}").size());
        // A second click on the same advId is answered with 0.
        ULAdvManager.clickNativeAdv(KEY, new JsonObject().add("advId", "5"));
        assertEquals(1, told("responseClickNativeAdvResult 0").size());

        ULAdvManager.closeNativeAdv(KEY, new JsonObject().add("advId", "5"));
        assertEquals(1, told("responseCloseNativeAdvResult 1").size());
    }

    @Test
    public void closeBeforeClickReportsTheAdTitleAndUnknownAdvIdAnEmptyOne() {
        showNative(new JsonObject().add("advId", "5"));
        ULAdvManager.closeNativeAdv(KEY, new JsonObject().add("advId", "5"));
        // An unknown advId still gets a close report, with an empty title.
        ULAdvManager.closeNativeAdv(KEY, new JsonObject().add("advId", "9"));
        assertEquals(1, told("onAdvObjectLifeCycleClose " + KEY + " {\"title\":\"Native ad p1\"} {\"advId\":\"5\"}").size());
        assertEquals(1, told("onAdvObjectLifeCycleClose " + KEY + " {\"title\":\"\"} {\"advId\":\"9\"}").size());
    }

    @Test
    public void moduleCheckSendsTheDataToThePanelInsteadOfTheGame() {
        // With isModuleCheck set, the ad data goes to the panel and the game gets no open
        // response.
        showNative(new JsonObject().add("isModuleCheck", true));
        assertEquals(0, told("responseOpenNativeAdvResult").size());
        assertEquals(1, panelTexts.size());
        assertTrue(panelTexts.get(0).startsWith("{\"title\":\"Native ad p1\",\"desc\":\"Description of p1\""));
    }

    @Test
    public void showBeforeInitOrAFailedLoadIsSkipped() {
        // No game activity, so the show is skipped before init completes and the panel gets the
        // same text.
        NorroViaManager.setGameActivity(null);
        showNative(new JsonObject());
        assertEquals(1, told("onAdvObjectLifeCycleSkip " + KEY + " 初始化还未完成,无法展示广告").size());
        assertEquals(List.of("初始化还未完成,无法展示广告"), panelTexts);

        NorroViaManager.setGameActivity(game);
        // Restarting the SDK with empty config makes the native load fail with 2002.
        startSdk(new JsonObject());
        showNative(new JsonObject());
        assertEquals(1, told("onAdvObjectLifeCycleSkip " + KEY + " onNativeAdLoadFail:code=2002").size());
    }

    @Test
    public void disposeWhileLoadsAreUnderwayAnswersTheOneInFlightAsFailed() {
        ULAdvToponNativeBase nativeBase = new ULAdvToponNativeBase("p1", "nativeInter", KEY);
        startModule();
        // Two shows are dispatched with no idle in between, then disposed before either load
        // answers; only one skip is reported.
        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToponNativeInterAdv", new JsonObject().add("param", "p1"));
        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToponNativeInterAdv", new JsonObject().add("param", "p1"));
        nativeBase.onDisposeModule();
        idle(0);
        assertEquals(1, told("onAdvObjectLifeCycleSkip " + KEY + " no ad return").size());
    }

    @Test
    public void adWithNoImageHasAnEmptyUrl() {
        // An ad with a null icon, an empty main image and no image list has no URL at all.
        CustomNativeAd ad = new CustomNativeAd("p1") {
            @Override
            public String getIconImageUrl() {
                return null;
            }

            @Override
            public String getMainImageUrl() {
                return "";
            }

            @Override
            public List<String> getImageUrlList() {
                return Collections.emptyList();
            }
        };
        assertEquals("", ULAdvToponNativeBase.getUrl(ad));
    }
}
