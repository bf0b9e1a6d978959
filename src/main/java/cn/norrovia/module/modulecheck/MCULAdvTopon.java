/*
 * Builds the TopOn panel for the module check screen. The panel has a callback text line, a row
 * with an ad-type spinner and a parameter field, and a tappable "点击展示" text. initView must run
 * first: it fills the data, registers the callback listener, builds the views and attaches the
 * click handler last. A tap turns the chosen label into an ad code and dispatches
 * "eventShowTopon<code>Adv" with the typed parameter. Text sent back on
 * "eventShowToponAdvCallBack" appears in the callback line, and removeView drops that listener and
 * clears both layouts.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;

public class MCULAdvTopon extends MCULBase {
    private static final String TAG = "MCULAdvTopon";
    /**
     * This is the root vertical layout returned by getGroupLayout, and it stays null until
     * initView runs.
     */
    private LinearLayout ulToponAdvLayout;
    private LinearLayout linearLayout;
    private LinearLayout linearLayout2;

    private Activity mainActivity;
    private TextView textCallback,textAction;
    private String[] advTypeArray;
    private HashMap<String, String> advTypeMap;

    /**
     * selectType holds the spinner label, not the ad code, and paramEditInfo holds the field's
     * full text. Both are read only when the action text is tapped.
     */
    private String selectType,paramEditInfo;

    private final String textAdv = "topon广告:";
    private TextView textModuleName;

    @Override
    public View getGroupLayout() {
        return ulToponAdvLayout;
    }
    @Override
    public void initView() {
        if (mainActivity == null) {
            mainActivity = MCULManager.sActivity;
        }
        addBackListener();
        // This must come before the adapter is built, because advTypeArray is null until initData
        // fills it.
        initData();
        //线性布局（竖放）
        ulToponAdvLayout = MCULModuleLayoutCreater.getModuleCommonLayout(mainActivity);

        //回调TextView
        textCallback = MCULModuleLayoutCreater.getModuleCommonText(mainActivity);
        MCULModuleLayoutCreater.setInterceptListener(textCallback);

        //线性布局（平方放）
        linearLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);
        textModuleName = MCULModuleLayoutCreater.getSameText(mainActivity,textAdv);

        //下拉Spinner （平方放）
        Spinner spinner = new Spinner(mainActivity);
        // A width of 0 with weight 2 makes the spinner take its share of the row by weight rather
        // than by its own width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f);
        spinner.setGravity(Gravity.CENTER);
        spinner.setLayoutParams(layoutParams);
        // 建立数据源
        ArrayAdapter adapter = new ArrayAdapter<String>(mainActivity, android.R.layout.simple_spinner_item, advTypeArray);
        spinner.setAdapter(adapter);
        // 为下拉列表定义一个点击的监听事件
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item view from simple_spinner_item is a TextView, and it is restyled on
                // every selection.
                TextView tv = (TextView) view;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tv.setTextSize(10);
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(layoutParams);
                // The position indexes advTypeArray directly because the adapter was built from
                // the same array. For example, position 2 gives "视频".
                selectType = advTypeArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ULLog.i(TAG, "onNothingSelected");
            }
        });

        //参数输入框 (平方放)
        EditText ulToponAdvEditText = MCULModuleLayoutCreater.getSameEdit(mainActivity,"请输入参数");
        ulToponAdvEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        ulToponAdvEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clearing the text here and setting it in onTextChanged means that, after each
                // edit, paramEditInfo equals the whole current text.
                paramEditInfo = "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paramEditInfo = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //添空格
        linearLayout.addView(textModuleName);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(spinner);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(ulToponAdvEditText);
        ulToponAdvLayout.addView(textCallback);
        ulToponAdvLayout.addView(linearLayout);
        //linearLayout2
        linearLayout2 = MCULModuleLayoutCreater.getSameLayout(mainActivity);
        //展示广告按钮
        textAction = MCULModuleLayoutCreater.getSameText(mainActivity,"点击展示");
        View blankTextView = MCULModuleLayoutCreater.getBlankView(mainActivity);
        // A weight of 5 makes this spacer fill the row space ahead of the action text, so the text
        // sits at the end of the row.
        blankTextView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 5f));
        linearLayout2.addView(blankTextView);
        linearLayout2.addView(textAction);
        ulToponAdvLayout.addView(linearLayout2);

        // This has to come after textAction is created, because onClick attaches its listener to
        // that view.
        onClick();


    }
    private void addBackListener() {
        // The callback can arrive off the UI thread, so the text update is posted with
        // runOnUiThread. event.data is cast to String, so whoever dispatches this event must send
        // a String.
        ULEventDispatcher.getInstance().addEventListener("eventShowToponAdvCallBack", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(final ULEvent event) {
                event.stopImmediatePropagation();

                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textCallback.setText((String) event.data);
                    }
                });
            }
        });
    }



    @Override
    public void removeView() {
        ULLog.i(TAG, "removeView:");
        // The listener is removed first so that a late callback does not write into views that are
        // being cleared.
        removeEventListener();
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            linearLayout.removeAllViewsInLayout();
        }

        if (ulToponAdvLayout != null) {
            ulToponAdvLayout.removeAllViews();
            ulToponAdvLayout.removeAllViewsInLayout();
        }
    }

    private void removeEventListener() {
        // This drops the whole entry for this event name from the dispatcher's map, not only the
        // listener this class added.
        ULEventDispatcher.getInstance().eventsMap.remove("eventShowToponAdvCallBack");
    }

    @Override
    public void updateUi() {
    }

    @Override
    public void onClick() {
        textAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder "默认" is rejected before the parameter is checked. An empty or
                // never-typed parameter is rejected next.
                if ("默认".equals(selectType)) {
                    ULTool.showToast(mainActivity, "测试模块", "请先选择要展示的广告");
                } else if ( paramEditInfo == null || "".equals(paramEditInfo)) {
                    ULTool.showToast(mainActivity, "测试模块", "请先输入广告参数");
                } else {
                    // The label is mapped to a code, e.g. "视频" becomes "Video", so openAdv
                    // dispatches "eventShowToponVideoAdv".
                    String advType = advTypeMap.get(selectType);
                    openAdv(advType);
                }
            }
        });
    }
    private void openAdv(String advType) {
        JsonObject eventData = new JsonObject();
        eventData.set("isModuleCheck", true);
        eventData.set("isStopDispatch", true);
        eventData.set("param",paramEditInfo);
        // The receiver in ULAdvTopon reads "param" from this payload to build its ad key. A false
        // return shows a toast asking to check that the ad module is configured.
        boolean b = ULEventDispatcher.getInstance().dispatchEventWith("eventShowTopon" + advType + "Adv", eventData);
        if (!b) {
            Toast.makeText(MCULManager.sActivity, "请检查cop是否配置该广告模块!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initData() {
        // The array order sets the spinner order, and each label has a matching key in advTypeMap.
        // "默认" maps to "default" but is blocked in the click handler.
        advTypeArray = new String[]{ "默认", "插屏", "视频", "横幅" ,"原生插屏","原生横幅","原生嵌入"};
        advTypeMap = new HashMap<String, String>();
        advTypeMap.put("默认", "default");
        advTypeMap.put("插屏", "Inter");
        advTypeMap.put("视频", "Video");
        advTypeMap.put("横幅", "Banner");
        advTypeMap.put("原生插屏", "NativeInter");
        advTypeMap.put("原生横幅", "NativeBanner");
        advTypeMap.put("原生嵌入", "NativeEmbed");

    }
}
