// Stand-in for the NorroVia host SDK's module-check manager: the panel's activity, which the host sets.
package cn.norrovia.module.modulecheck;

import android.app.Activity;

public class MCULManager {
    public static Activity sActivity;
}
