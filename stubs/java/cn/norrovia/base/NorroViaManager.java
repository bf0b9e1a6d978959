// Stand-in for the NorroVia host SDK's manager: the game activity, which the host sets.
package cn.norrovia.base;

import android.app.Activity;

public class NorroViaManager {
    private static Activity gameActivity;

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }
}
