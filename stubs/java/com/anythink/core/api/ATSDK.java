// Stand-in for TopOn's ad SDK entry: keeps the keys and the log flag, and holds the stand-in's fill rule.
// No network: every ad of the stand-in is served from here.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static String appId = "";
    private static String appKey = "";

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId == null ? "" : appId;
        ATSDK.appKey = appKey == null ? "" : appKey;
        Log.i(TAG, "init appId=" + appId + " appKey=" + appKey);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking: stand-in SDK, nothing to check");
    }

    public static String getSDKVersionName() {
        // Fixed in this stub, unlike the SDK, which reports its own version name.
        return "stand-in-1.0";
    }

    /** Null when a request for the placement fills: init got both keys and the placement id is set. */
    public static AdError checkFill(String placementId) {
        if (appId.isEmpty() || appKey.isEmpty()) {
            return new AdError("2002", "SDK not initialized with appId and appKey", "", "");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new AdError("3001", "placement id is empty", "", "");
        }
        return null;
    }
}
