package cn.norrovia.module;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.application.ApplicationULAdvTopon;
import cn.norrovia.module.sdk.ULAdvTopon;
import cn.norrovia.module.sdk.ULAdvToponBanner;

import com.eclipsesource.json.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts each test as the host does, on a fresh game activity, with the host's static state cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class ToponTestBase {
    protected Activity game;
    /** The texts that the module sends to the module-check panel. */
    protected final List<String> panelTexts = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        // The host's registries are static, so ad objects and listeners from earlier tests are
        // cleared first.
        ULAdvManager.mainName_2_advObjectList.clear();
        ULEventDispatcher.getInstance().eventsMap.clear();
        // bannerRoot is private and static; it is reset so banners do not attach to an earlier
        // test's root.
        Field bannerRoot = ULAdvToponBanner.class.getDeclaredField("bannerRoot");
        bannerRoot.setAccessible(true);
        bannerRoot.set(null, null);
        ULSplashActivity.splashActivity = null;
        // With an app id and key set, loads succeed; tests that call startSdk with an empty config
        // make them fail with 2002.
        startSdk(new JsonObject().add("s_sdk_adv_topon_appid", "app").add("s_sdk_adv_topon_appkey", "key"));
        game = Robolectric.buildActivity(Activity.class).setup().get();
        NorroViaManager.setGameActivity(game);
        // Collects each text sent to the panel; the event data is expected to be a String.
        ULEventDispatcher.getInstance().addEventListener("eventShowToponAdvCallBack", -2, event -> panelTexts.add((String) event.data));
    }

    protected static void startSdk(JsonObject config) {
        ULConfig.setConfigJsonObject(config);
        new ApplicationULAdvTopon().onFakeCreate();
    }

    protected static void startModule() {
        new ULAdvTopon().onInitModule();
        // Lets the loads started by init answer before the test goes on.
        idle(0);
    }

    protected static boolean show(String type, JsonObject data) {
        // Returns whether any listener heard the event; the idle lets its answers run.
        boolean heard = ULEventDispatcher.getInstance().dispatchEventWith("eventShowTopon" + type + "Adv", data);
        idle(0);
        return heard;
    }

    protected static void idle(long millis) {
        // Advances the main looper clock by millis and runs what falls due; zero runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages logged under the tag that start with the prefix. */
    protected static List<String> logs(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /** What the host's ULAdvManager was told: the lines that start with the call and what follows it. */
    protected static List<String> told(String prefix) {
        // The host's ULAdvManager logs each call under its own tag.
        return logs("ULAdvManager", prefix);
    }

    /** The first TextView under the view with that text, or null. */
    protected static TextView findText(View view, String text) {
        // contentEquals compares against the CharSequence text, which may not be a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
