// Part of the stand-in for TopOn's ad SDK: the main-looper handler its callbacks go through, and the
// plain text views its ads show as.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class ATStandInViews {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A tappable text: dark on light for the ad's title, light on dark for its close or skip control. */
    public static TextView text(Context context, String text, boolean control, View.OnClickListener onClick) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setPadding(16, 8, 16, 8);
        textView.setTextColor(control ? Color.WHITE : Color.BLACK);
        textView.setBackgroundColor(control ? Color.DKGRAY : Color.LTGRAY);
        textView.setOnClickListener(onClick);
        return textView;
    }
}
