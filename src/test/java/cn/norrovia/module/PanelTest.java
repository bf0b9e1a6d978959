package cn.norrovia.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norrovia.module.modulecheck.MCULAdvTopon;
import cn.norrovia.module.modulecheck.MCULManager;
import cn.norrovia.module.sdk.ULAdvToponNativeBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PanelTest extends ToponTestBase {
    private ViewGroup layout;
    private Spinner typeSpinner;
    private EditText paramEdit;

    @Before
    public void openPanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The panel reads sActivity, so it is set before initView.
        MCULManager.sActivity = activity;
        MCULAdvTopon panel = new MCULAdvTopon();
        panel.initView();
        activity.setContentView(panel.getGroupLayout());
        idle(0);
        layout = (ViewGroup) panel.getGroupLayout();
        // Row 1 holds the type spinner at index 2 and the param field at index 4. Child 0 of the
        // layout is the callback text.
        ViewGroup row = (ViewGroup) layout.getChildAt(1);
        typeSpinner = (Spinner) row.getChildAt(2);
        paramEdit = (EditText) row.getChildAt(4);
    }

    private void showWith(int typePosition, String param) {
        // false means no animation. The idle lets the selection settle before the show button is
        // clicked.
        typeSpinner.setSelection(typePosition, false);
        paramEdit.setText(param);
        idle(0);
        findText(layout, "点击展示").performClick();
        idle(0);
    }

    @Test
    public void panelShowsTheChosenTypeWithTheParameterAndTheCallbackText() {
        new ULAdvToponNativeBase("p1", "nativeInter", "ULAdvToponNativeInter_p1");
        startModule();
        // Position 4 is the native interstitial type.
        showWith(4, "p1");
        TextView callbackText = (TextView) layout.getChildAt(0);
        assertTrue(callbackText.getText().toString().startsWith("{\"title\":\"Native ad p1\""));
    }

    @Test
    public void defaultTypeEmptyParameterAndATypeNoOneHearsGiveToasts() {
        // Position 0 is the default and shows a toast. Position 3 with an empty param shows
        // another toast, and with a param but no ad object registered shows a third.
        showWith(0, "p1");
        assertEquals("测试模块: 请先选择要展示的广告", ShadowToast.getTextOfLatestToast());
        showWith(3, "");
        assertEquals("测试模块: 请先输入广告参数", ShadowToast.getTextOfLatestToast());
        showWith(3, "b1");
        assertEquals("请检查cop是否配置该广告模块!", ShadowToast.getTextOfLatestToast());
    }
}
