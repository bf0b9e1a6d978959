package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norrovia.base.adv.ULAdvINativeItemCallBack;
import cn.norrovia.base.adv.ULAdvNativeResponseDataItem;
import cn.norrovia.utils.CPResourceUtil;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a loaded TopOn native ad into the module's native layout and hands it, with its click
 * views, to the native manager's callback.
 */
public class ULAdvToponNativeRender implements ATNativeAdRenderer<CustomNativeAd> {
    private final Activity activity;
    private final ViewGroup container;
    private final JsonObject gameJson;
    private final ULAdvINativeItemCallBack callBack;
    private final String param;
    private View contentView;

    public ULAdvToponNativeRender(Activity activity, ViewGroup container, JsonObject gameJson, ULAdvINativeItemCallBack callBack, String param) {
        this.activity = activity;
        this.container = container;
        this.gameJson = gameJson;
        this.callBack = callBack;
        this.param = param;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Inflated from the activity, not the given context, and not attached to the container
        // here (attachToRoot is false).
        contentView = LayoutInflater.from(activity).inflate(CPResourceUtil.getLayoutId(activity, "ul_topon_native_layout"), container, false);
        return contentView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        // The view argument is not used. The ad, the container and the click views go to the
        // callback, which answers the game with this param and gameJson.
        callBack.onGetItemSuccess(gameJson, param, new ULAdvNativeResponseDataItem(ad, container, getClickViews()));
    }

    /**
     * A tap on any of these views is the ad's click.
     */
    public List<View> getClickViews() {
        // createView must run first: contentView is only set there.
        List<View> clickViews = new ArrayList<>();
        // Only the content layout counts as the click area.
        clickViews.add(contentView.findViewById(CPResourceUtil.getId(activity, "ul_native_content_layout")));
        return clickViews;
    }
}
