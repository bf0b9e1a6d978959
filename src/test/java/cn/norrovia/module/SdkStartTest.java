package cn.norrovia.module;

import android.content.Context;

import cn.norrovia.base.ULApplication;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class SdkStartTest extends ToponTestBase {

    @Test
    public void startInitsSdkWithConfigKeysAndDebugTurnsNetworkLogOn() {
        // The @Before already started the SDK once, so earlier logs are cleared.
        ShadowLog.clear();
        startSdk(new JsonObject().add("s_sdk_adv_topon_appid", "a1").add("s_sdk_adv_topon_appkey", "k1").add("debug", true));
        assertEquals(List.of("setNetworkLogDebug true"), logs("ATSDK", "setNetworkLogDebug"));
        assertEquals(List.of("init appId=a1 appKey=k1"), logs("ATSDK", "init "));
    }

    @Test
    public void networkLogFollowsStoredSwitchAndMissingKeysGoInEmpty() {
        ShadowLog.clear();
        startSdk(new JsonObject());
        // The stored isLogcatOpen switch turns the network log on with no "debug" in the config.
        // commit writes before the next start reads it.
        ULApplication.getMApplication().getSharedPreferences("ul_mc_config", Context.MODE_PRIVATE).edit().putBoolean("isLogcatOpen", true).commit();
        startSdk(new JsonObject());
        assertEquals(List.of("setNetworkLogDebug false", "setNetworkLogDebug true"), logs("ATSDK", "setNetworkLogDebug"));
        // Missing keys reach the SDK as empty strings.
        assertEquals(List.of("init appId= appKey=", "init appId= appKey="), logs("ATSDK", "init "));
    }
}
