// Stand-in for the NorroVia host SDK's splash activity: the live one, its paused state, and leaving it.
package cn.norrovia.base;

import android.app.Activity;
import android.os.Bundle;

public class ULSplashActivity extends Activity {
    public static Activity splashActivity;
    private static boolean paused;
    private static boolean splashShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashActivity == this) {
            splashActivity = null;
        }
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setSplashShown(boolean shown) {
        splashShown = shown;
    }

    /** Leaves the splash: the live splash activity finishes. */
    public static void calcCanJump(boolean canJump) {
        if (canJump && splashActivity != null) {
            ULLog.i("ULSplashActivity", "calcCanJump: leave splash, splashShown=" + splashShown);
            splashActivity.finish();
        }
    }
}
