// Stand-in for the NorroVia host SDK's view maker: plain views for native ads.
package cn.norrovia.base.adv;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ULAdvNativeViewMaker {
    public static <T extends ViewGroup> T getViewGroup(Activity activity, Class<T> viewClass) {
        try {
            return viewClass.getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(viewClass.getName(), e);
        }
    }

    public static FrameLayout.LayoutParams getFrameLayoutLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
