// Stand-in for the NorroVia host SDK's resource lookup: resources by name in the app's package.
package cn.norrovia.utils;

import android.content.Context;

public class CPResourceUtil {
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
