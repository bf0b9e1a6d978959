/*
 * Routes TopOn show requests to ad objects. One listener is registered per ad type, and each looks
 * up the object by the key "ULAdvTopon" + type + "_" + param. onInitModule registers the
 * listeners, creates the shared static native manager, and reports a successful init to every ad
 * object listed under this class's simple name. Static helpers format SDK errors and hand out view
 * ids.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvBase;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvNativeManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.anythink.core.api.AdError;
import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告处理层来接收和处理到广告相关事件
 */
public class ULAdvTopon extends ULAdvBase {
    /**
     * Because this equals the simple class name, it matches the prefix used in ad keys and the
     * name used for lookups in ULAdvManager.
     */
    private static final String TAG = ULAdvTopon.class.getSimpleName(); // ULAdvTopon
    public static final String NORMAL_ADVERTISER = "ULToponAdv";
    public static final String NATIVE_ADVERTISER = "ULToponNativeAdv";

    @Override
    public void addListener() {
        // These six types are the non-default codes the test panel can send, so every event it
        // dispatches has a listener here.
        String[] advTypeArray = {"Inter", "Video", "Banner", "NativeEmbed","NativeInter","NativeBanner"};
        for (final String advType : advTypeArray) {

            // topon内部广告类型
            ULEventDispatcher.getInstance().addEventListener("eventShowTopon" + advType + "Adv", -1, new ULEvent.EventCallBack() {
                @Override
                public void callEvent(ULEvent ulEvent) {
                    ulEvent.stopImmediatePropagation();
                    // The payload is cast to JsonObject. A missing "param" gives "", which makes
                    // the key "ULAdvToponVideo_". With param "1001" and type Video, the key is
                    // "ULAdvToponVideo_1001".
                    JsonObject blockJSon = (JsonObject) ulEvent.data; // 接收数据
                    String param = ULTool.GetJsonVal(blockJSon, "param", "");

                    // 给topon完全的advKey ULAdvTopon.class.getSimpleName()  + advType + "_" + param
                    ULAdvObjectBase advObjectBase = ULAdvManager.getAdvObjectByAdvKey(ULAdvTopon.class.getSimpleName()  + advType + "_" + param); // 拿obj对象
                    // When no object matches the key, a toast is shown and showAdv is not called.
                    if (advObjectBase == null) {
                        ULTool.showToast(NorroViaManager.getGameActivity(), "该参数无对应的广告对象，请检查是否与cop配置的参数一致或响应模板是否有正常使用");
                        return;
                    }
                    advObjectBase.showAdv(blockJSon);
                }
            });
        }
    }

    @Override
    public void onInitModule() {
        ULLog.i(TAG, "onInitModule!");

        // Until this runs, getNativeManager returns null. notifyInitState is called last, and here
        // it always receives true.
        addListener();
        bindNativeManager();

        notifyInitState(true);
    }

    @Override
    public void onDisposeModule() {

    }

    @Override
    public String onJsonAPI(String s) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String s) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject jsonObject) {
        return null;
    }


    // ###############################################################################
    //
    // ================== 初始化 sdk 相关 start ==================
    //

    @Override
    public void notifyInitState(boolean initResult) {
        // If no ad objects are registered under this name, the call returns without effect.
        ArrayList<ULAdvObjectBase> advObjectArrayList = ULAdvManager.mainName_2_advObjectList.get(ULAdvTopon.class.getSimpleName());
        if (advObjectArrayList == null) {
            return;
        }
        for (ULAdvObjectBase advObjectBase : advObjectArrayList) {
            advObjectBase.receiveMainClassInitState(initResult);
        }
    }

    //
    // ================== 初始化 sdk 相关 end ==================
    //
    // ###############################################################################

    // ###############################################################################
    //
    // NativeManager 相关 start
    private static ULAdvNativeManager nativeManager;


    private void bindNativeManager() {
        // Each call replaces the shared static instance.
        nativeManager = new ULAdvNativeManager();
    }

    public static ULAdvNativeManager getNativeManager() {
        return nativeManager;
    }

    //
    // NativeManager 相关 end
    //
    // ###############################################################################

    /**
     * 获取错误信息
     *
     * @param adError 错误对象
     * @return 错误信息
     */
    public static String getErrorMessage(AdError adError) {
        // A null error gives "未知错误". Otherwise the result looks like
        // "code=X;msg=Y;pcode=Z;pmsg=W".
        return adError != null ? "code=" + adError.getCode() + ";msg=" + adError.getDesc() + ";pcode=" + adError.getPlatformCode() + ";pmsg=" + adError.getPlatformMSG() : "未知错误";
    }

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * A compare-and-set loop retries if another thread changed the counter between the read and
     * the write, so no two callers get the same value. Results stay in 1 to 0x00FFFFFF. When the
     * counter reaches 0x00FFFFFF, that value is returned and the counter resets to 1, so 0 is
     * never returned.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
