// Stand-in for the NorroVia host SDK's module-check panel base.
package cn.norrovia.module.modulecheck;

import android.view.View;

public abstract class MCULBase {
    public abstract View getGroupLayout();

    public abstract void initView();

    public abstract void removeView();

    public abstract void updateUi();

    public abstract void onClick();

    public abstract void initData();
}
