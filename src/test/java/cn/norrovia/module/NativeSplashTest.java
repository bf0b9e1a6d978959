package cn.norrovia.module;

import android.view.View;
import android.widget.TextView;

import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.module.sdk.ULAdvToponNativeSplash;
import cn.norrovia.module.topon.R;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NativeSplashTest extends ToponTestBase {
    private ActivityController<ULSplashActivity> splashActivity;

    private void showNativeSplash() {
        ULAdvToponNativeSplash nativeSplash = new ULAdvToponNativeSplash("n1");
        startModule();
        // The splash activity is built before showAdv, since the ad is placed on it.
        splashActivity = Robolectric.buildActivity(ULSplashActivity.class).setup();
        nativeSplash.showAdv(new JsonObject());
    }

    private boolean left() {
        return splashActivity.get().isFinishing();
    }

    @Test
    public void nativeAdShowsInTheLayoutCountsDownFiveSecondsAndLeaves() {
        showNativeSplash();
        idle(0);
        View content = content(splashActivity.get());
        assertEquals(View.VISIBLE, content.findViewById(R.id.ul_native_content_layout).getVisibility());
        assertEquals("Description of n1", ((TextView) content.findViewById(R.id.ul_native_desc)).getText().toString());
        assertEquals("Native ad n1", ((TextView) content.findViewById(R.id.ul_native_title)).getText().toString());
        assertEquals(1, told("onAdvObjectLifeCycleShow ULAdvToponNativeSplash_n1 show adv success {\"title\":\"Native ad n1\"").size());

        // The countdown runs 5 s: at 4.5 s it reads "1s", and the activity leaves once 5 s have
        // passed.
        idle(4500);
        assertEquals("1s", ((TextView) content.findViewById(R.id.ul_native_time_text)).getText().toString());
        assertFalse(left());
        idle(1000);
        assertTrue(left());
    }

    @Test
    public void clickOnTheAdReportsTheClickResult() {
        showNativeSplash();
        idle(0);
        content(splashActivity.get()).findViewById(R.id.ul_native_content_layout).performClick();
        assertEquals(1, told("responseClickNativeAdvResult 1").size());
        assertEquals(1, told("onAdvObjectLifeCycleClick ULAdvToponNativeSplash_n1").size());
    }

    @Test
    public void skipStopsTheCountdownAndLeavesAfter200ms() {
        showNativeSplash();
        idle(0);
        View content = content(splashActivity.get());
        // The skip leaves 200 ms later: not at 100 ms, but by 200 ms.
        content.findViewById(R.id.ul_native_skip_text).performClick();
        idle(100);
        assertFalse(left());
        idle(100);
        assertTrue(left());
        idle(2000);
        // The countdown stopped at the skip, so it still reads "5s" 2 s later.
        assertEquals("5s", ((TextView) content.findViewById(R.id.ul_native_time_text)).getText().toString());
    }

    @Test
    public void noAnswerInThreeSecondsIsSkipAndTheLateAdIsNotShown() throws InterruptedException {
        showNativeSplash();
        // The 3 s timeout runs on the wall clock, not the looper clock, so idle cannot advance it;
        // the test really sleeps.
        Thread.sleep(4000);
        idle(0);
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponNativeSplash_n1 request time is too lang").size());
        // The ad that answers after the timeout is not shown.
        assertEquals(0, told("onAdvObjectLifeCycleShow").size());
    }

    @Test
    public void timeoutAfterTheSplashActivityIsGoneIsStillSkip() throws InterruptedException {
        showNativeSplash();
        // The activity is destroyed before the timeout, and the timeout is still reported as a
        // skip.
        splashActivity.pause().stop().destroy();
        Thread.sleep(4000);
        idle(0);
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponNativeSplash_n1 request time is too lang").size());
    }

    @Test
    public void failedLoadIsSkip() {
        // Empty config, so the native load fails with 2002.
        startSdk(new JsonObject());
        showNativeSplash();
        idle(0);
        assertEquals(1, told("onAdvObjectLifeCycleSkip ULAdvToponNativeSplash_n1 onNativeAdLoadFail:code=2002").size());
    }
}
