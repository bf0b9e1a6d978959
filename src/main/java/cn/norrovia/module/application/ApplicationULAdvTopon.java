/*
 * Starts the TopOn ad SDK (ATSDK) when the app is created. On Android P and later, a non-main
 * process first gets its own WebView data directory suffix. Then the integration check runs, the
 * app id and key are read from the config JSON, network logging is set, and init is called. The
 * other lifecycle callbacks do nothing.
 */
package cn.norrovia.module.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.myinterface.ULIApplication;
import cn.norrovia.utils.ULSharedInfo;
import cn.norrovia.utils.ULTool;

import com.anythink.core.api.ATSDK;

public class ApplicationULAdvTopon implements ULIApplication {
    private static final String TAG = "ApplicationULAdvTopon";

    @Override
    public void onFakeCreate() {
        ULLog.i(TAG, "init sdk");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 非主进程使用独立的WebView数据目录，避免多进程共用同一数据目录
            String processName = Application.getProcessName();
            // A process whose name equals the package name is the main process and keeps the
            // default directory. The suffix has to be set before any WebView is created in that
            // process, so this runs first.
            if (!ULApplication.getMApplication().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // 判断是否集成了正确配置
        ATSDK.integrationChecking(ULApplication.getMApplication());
        ULLog.i(TAG, "SDK_VERSION:"+ ATSDK.getSDKVersionName());

        // If a key is missing it falls back to an empty string, and that empty string is passed to
        // init unchanged.
        String s_sdk_adv_topon_appid = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_adv_topon_appid", "");
        String s_sdk_adv_topon_appkey = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_adv_topon_appkey", "");
        boolean debug = ULTool.GetJsonValBoolean(ULConfig.getConfigJsonObject(), "debug", false);
        boolean isLogcatOpen = ULSharedInfo.getInstance().getBoolean(ULApplication.getMApplication(), "ul_mc_config", "isLogcatOpen", false);
        // Logging is enabled if either flag is true. For example, debug=false with
        // isLogcatOpen=true still turns it on.
        ATSDK.setNetworkLogDebug(debug || isLogcatOpen);
        // 初始化
        ATSDK.init(ULApplication.getMApplication(), s_sdk_adv_topon_appid, s_sdk_adv_topon_appkey);
    }

    @Override
    public void onFakeLowMemory() {

    }

    @Override
    public void onFakeConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onFakeAttachBaseContext(Context base) {

    }
}
