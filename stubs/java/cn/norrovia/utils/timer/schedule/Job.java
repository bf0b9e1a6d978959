// Stand-in for the NorroVia host SDK's timer: the work a trigger runs.
package cn.norrovia.utils.timer.schedule;

import cn.norrovia.utils.timer.trigger.Trigger;

public interface Job {
    void execute(Trigger trigger);
}
