// Stand-in for the NorroVia host SDK's loaded native ad: the ad, its container and its click views.
package cn.norrovia.base.adv;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ULAdvNativeResponseDataItem {
    private final Object response;
    private final ViewGroup containerView;
    private final List<View> clickViews;

    public ULAdvNativeResponseDataItem(Object response, ViewGroup containerView, List<View> clickViews) {
        this.response = response;
        this.containerView = containerView;
        this.clickViews = clickViews;
    }

    public Object getResponse() {
        return response;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    /** Clicks the first click view. */
    public void onClick() {
        if (clickViews != null && !clickViews.isEmpty()) {
            clickViews.get(0).performClick();
        }
    }
}
