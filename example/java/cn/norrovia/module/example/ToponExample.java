package cn.norrovia.module.example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.application.ApplicationULAdvTopon;
import cn.norrovia.module.modulecheck.MCULAdvTopon;
import cn.norrovia.module.modulecheck.MCULManager;
import cn.norrovia.module.sdk.ULAdvTopon;
import cn.norrovia.module.sdk.ULAdvToponBanner;
import cn.norrovia.module.sdk.ULAdvToponInter;
import cn.norrovia.module.sdk.ULAdvToponNativeBase;
import cn.norrovia.module.sdk.ULAdvToponNativeSplash;
import cn.norrovia.module.sdk.ULAdvToponSplash;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, in the host's order: it starts the SDK and the module, creates the ad objects,
 * and shows each ad as the host and the game do. What the module tells the host prints as the
 * ULAdvManager lines; the rest prints here.
 */
@RunWith(RobolectricTestRunner.class)
public class ToponExample {

    @Test
    public void run() {
        // Module logs go to stdout, so the ULAdvManager lines print beside this file's own lines.
        ShadowLog.stream = System.out;
        // The config has to be set before the SDK start below, which reads the app id and key from
        // it; "debug" set to true turns the network log on.
        ULConfig.setConfigJsonObject(new JsonObject()
                .add("s_sdk_adv_topon_appid", "a_demo_app").add("s_sdk_adv_topon_appkey", "demo_key").add("debug", true));
        // Starts the SDK as the application would, before any ad object exists.
        new ApplicationULAdvTopon().onFakeCreate();

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The game activity has to be set before the module starts; with none set, later shows are
        // skipped as "adv not init".
        NorroViaManager.setGameActivity(game);
        // Ad objects are created before onInitModule so that the init reaches each of them.
        new ULAdvToponBanner("b_demo");
        new ULAdvToponInter("i_demo");
        ULAdvToponSplash splash = new ULAdvToponSplash("s_demo");
        ULAdvToponNativeSplash nativeSplash = new ULAdvToponNativeSplash("ns_demo");
        // The third argument is the adv key that the game's click and close use further down.
        new ULAdvToponNativeBase("n_demo", "nativeInter", "ULAdvToponNativeInter_n_demo");
        new ULAdvTopon().onInitModule();
        // Runs the loads that the init posted, so the ads are loaded before any show.
        idleFor(0);

        step("splash ad on the splash activity");
        // The splash activity has to exist before showAdv, because the ad is shown on it.
        ActivityController<ULSplashActivity> splashActivity = Robolectric.buildActivity(ULSplashActivity.class).setup();
        splash.showAdv(new JsonObject());
        // The splash is dismissed at 5 s and its activity leaves 0.5 s later, so 6 s covers both.
        idleFor(6000);
        System.out.println("splash left: " + splashActivity.get().isFinishing());
        splashActivity.pause().stop().destroy();

        step("native splash ad on the splash activity");
        splashActivity = Robolectric.buildActivity(ULSplashActivity.class).setup();
        nativeSplash.showAdv(new JsonObject());
        idleFor(0);
        View content = splashActivity.get().findViewById(android.R.id.content);
        System.out.println("native splash shows: " + texts(content));
        // The native splash counts down 5 s and then leaves.
        idleFor(6000);
        System.out.println("native splash left: " + splashActivity.get().isFinishing());
        splashActivity.pause().stop().destroy();

        step("banner: shown by its event, closed by the game");
        show("Banner", new JsonObject().add("param", "b_demo"));
        System.out.println("banner shows: " + texts(game.findViewById(android.R.id.content)));
        // The adv key is the class name, an underscore and the param.
        ULAdvManager.getAdvObjectByAdvKey("ULAdvToponBanner_b_demo").closeAdv(new JsonObject().add("param", "b_demo"));

        step("interstitial: shown by its event, closed by its ×");
        show("Inter", new JsonObject().add("param", "i_demo"));
        System.out.println("interstitial shows: " + texts(game.findViewById(android.R.id.content)));
        // last is true because the closed banner is still in the tree below an invisible
        // container; the interstitial's × is the one found last.
        find(game.findViewById(android.R.id.content), "×", true).performClick();
        idleFor(0);

        step("native ad: data to the game, then the game's click and close");
        JsonObject nativeShow = new JsonObject().add("param", "n_demo").add("advId", "7").add("tag", "level_end");
        show("NativeInter", nativeShow);
        // Click and close are matched to the showing by the advId passed to show.
        ULAdvManager.clickNativeAdv("ULAdvToponNativeInter_n_demo", new JsonObject().add("advId", "7"));
        ULAdvManager.closeNativeAdv("ULAdvToponNativeInter_n_demo", new JsonObject().add("advId", "7"));
        idleFor(0);

        step("module-check panel: shows the native ad with parameter n_demo");
        Activity panelActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The panel reads MCULManager.sActivity, so it must be set before initView.
        MCULManager.sActivity = panelActivity;
        MCULAdvTopon panel = new MCULAdvTopon();
        panel.initView();
        panelActivity.setContentView(panel.getGroupLayout());
        idleFor(0);
        ViewGroup panelLayout = (ViewGroup) panel.getGroupLayout();
        Spinner typeSpinner = (Spinner) find(panelLayout, Spinner.class);
        // Position 4 is the native interstitial type; false sets it without animation.
        typeSpinner.setSelection(4, false);
        ((EditText) find(panelLayout, EditText.class)).setText("n_demo");
        // Lets the selection change settle before the show button is clicked.
        idleFor(0);
        find(panelLayout, "点击展示", false).performClick();
        idleFor(0);
        // Child 0 of the panel layout is the text view that holds the callback text.
        System.out.println("panel callback text: " + ((TextView) panelLayout.getChildAt(0)).getText());
        panel.removeView();
    }

    private static void show(String type, JsonObject data) {
        // dispatchEventWith returns whether any listener heard the event.
        boolean heard = ULEventDispatcher.getInstance().dispatchEventWith("eventShowTopon" + type + "Adv", data);
        System.out.println("eventShowTopon" + type + "Adv heard: " + heard);
        idleFor(0);
    }

    private static void step(String name) {
        System.out.println();
        System.out.println("== " + name);
    }

    private static void idleFor(long millis) {
        // Runs what falls due within millis, then whatever those tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under the view. */
    private static String texts(View view) {
        // An invisible view gives nothing, and neither do its children, so the hidden banner drops
        // out.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /**
     * Depth first, parent before children. A class match must be the exact class, not a subclass.
     * With last false the search stops at the first match; with last true it keeps going and
     * returns the last match.
     */
    private static View find(View view, Object textOrClass, boolean last) {
        View found = null;
        if (textOrClass.equals(view.getClass()) || view instanceof TextView && textOrClass.equals(((TextView) view).getText().toString())) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && (found == null || last); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), textOrClass, last);
                found = child == null ? found : child;
            }
        }
        return found;
    }

    /**
     * The Class overload always returns the first match.
     */
    private static View find(View view, Class<?> viewClass) {
        return find(view, viewClass, false);
    }
}
