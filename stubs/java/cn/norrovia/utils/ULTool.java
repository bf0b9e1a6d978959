// Stand-in for the NorroVia host SDK's tools: JSON reads, screen facts and toasts.
package cn.norrovia.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.Toast;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULTool {
    /** The key's value as text, or the default when the object or key is missing. */
    public static String GetJsonVal(JsonObject jsonObject, String key, String defaultValue) {
        JsonValue value = jsonObject == null ? null : jsonObject.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value.isString() ? value.asString() : value.toString();
    }

    public static boolean GetJsonValBoolean(JsonObject jsonObject, String key, boolean defaultValue) {
        JsonValue value = jsonObject == null ? null : jsonObject.get(key);
        return value != null && value.isBoolean() ? value.asBoolean() : defaultValue;
    }

    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Activity activity, String title, String msg) {
        showToast(activity, title + ": " + msg);
    }
}
