// Stand-in for the NorroVia host SDK's application hooks, which the host calls on each module.
package cn.norrovia.base.myinterface;

import android.content.Context;
import android.content.res.Configuration;

public interface ULIApplication {
    void onFakeCreate();

    void onFakeLowMemory();

    void onFakeConfigurationChanged(Configuration newConfig);

    void onFakeAttachBaseContext(Context base);
}
