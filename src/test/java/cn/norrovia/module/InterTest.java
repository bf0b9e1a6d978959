package cn.norrovia.module;

import android.widget.TextView;

import cn.norrovia.module.sdk.ULAdvTopon;
import cn.norrovia.module.sdk.ULAdvToponInter;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InterTest extends ToponTestBase {
    private static final JsonObject SHOW_I1 = new JsonObject().add("param", "i1");

    @Test
    public void readyAdPlaysWithSoundPausedAndCloseResumesSoundAndPreloads() {
        new ULAdvToponInter("i1");
        startModule();
        assertTrue(show("Inter", SHOW_I1));
        assertEquals(1, told("onAdvObjectLifeCycleShow ULAdvToponInter_i1 show adv success").size());
        // Sound is paused exactly once when the ad plays.
        assertEquals(List.of("pauseSound"), told("pauseSound"));
        TextView title = findText(content(game), "Interstitial i1");
        title.performClick();
        title.performClick();
        assertEquals(1, told("onAdvObjectLifeCycleClick ULAdvToponInter_i1").size());

        findText(content(game), "×").performClick();
        idle(0);
        assertEquals(List.of("resumeSound"), told("resumeSound"));
        assertEquals(1, told("onAdvObjectLifeCycleClose ULAdvToponInter_i1").size());
        assertNull(findText(content(game), "Interstitial i1"));
        // Two loads: the first at init and a preload after the close.
        assertEquals(2, logs("ULAdvToponInter", "onInterstitialAdLoaded").size());
    }

    @Test
    public void showWhileAnAdIsOnScreenIsSkippedAsNotReady() {
        new ULAdvToponInter("i1");
        startModule();
        show("Inter", SHOW_I1);
        // The first ad is still on screen, so this second show is skipped as not ready.
        show("Inter", SHOW_I1);
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponInter_i1 adv not ready").size());
        assertEquals(List.of("广告未加载就绪"), panelTexts);
    }

    @Test
    public void showWhileLoadingOrAfterFailureIsSkippedAndFailuresReloadLaterEachTime() {
        // Empty config, so every load fails.
        startSdk(new JsonObject());
        new ULAdvToponInter("i1");
        // No idle, so the first show finds the ad still loading.
        new ULAdvTopon().onInitModule();
        show("Inter", SHOW_I1);
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponInter_i1 adv is loading").size());
        String error = "code=2002;msg=SDK not initialized with appId and appKey;pcode=;pmsg=";
        show("Inter", SHOW_I1);
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponInter_i1 " + error).size());
        assertEquals(List.of("adv is loading", error), panelTexts);
        // The first failure reloads after 5 s, the second after 10 s.
        assertEquals(2, logs("ULAdvToponInter", "onInterstitialAdLoadFail").size());
        // At 5 s only the first reload has run, which gives the third failure.
        idle(5000);
        assertEquals(3, logs("ULAdvToponInter", "onInterstitialAdLoadFail").size());
    }

    @Test
    public void playbackErrorSkipsThePendingShowAndReloads() {
        new ULAdvToponInter("i1");
        startModule();
        // With the game activity finishing, playback fails with 4001. The show is skipped and a
        // new load follows.
        game.finish();
        show("Inter", SHOW_I1);
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponInter_i1 code=4001;msg=no activity to play on").size());
        assertEquals(0, told("onAdvObjectLifeCycleShow").size());
        assertEquals(2, logs("ULAdvToponInter", "onInterstitialAdLoaded").size());
    }
}
