// Stand-in for the NorroVia host SDK's scheduler: runs each trigger's job at its date, on the main looper.
package cn.norrovia.utils.timer.schedule;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.norrovia.utils.timer.trigger.Trigger;

public class ScheduledManager {
    private static final ScheduledManager instance = new ScheduledManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, Runnable> pending = new HashMap<>();

    public static ScheduledManager getInstance() {
        return instance;
    }

    public void schedule(final Trigger trigger) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (pending.get(trigger.getName()) == this) {
                    pending.remove(trigger.getName());
                }
                trigger.getJob().execute(trigger);
            }
        };
        pending.put(trigger.getName(), run);
        handler.postDelayed(run, Math.max(0, trigger.getDate().getTime() - System.currentTimeMillis()));
    }

    /** Drops the pending trigger of that name. */
    public void cancel(String name) {
        Runnable run = pending.remove(name);
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }
}
