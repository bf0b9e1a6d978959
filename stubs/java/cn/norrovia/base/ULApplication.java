// Stand-in for the NorroVia host SDK's application: keeps itself for getMApplication().
package cn.norrovia.base;

import android.app.Application;

public class ULApplication extends Application {
    private static Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    public static Application getMApplication() {
        return mApplication;
    }
}
