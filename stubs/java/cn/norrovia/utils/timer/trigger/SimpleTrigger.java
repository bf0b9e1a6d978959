// Stand-in for the NorroVia host SDK's timer: a trigger that fires once.
package cn.norrovia.utils.timer.trigger;

import java.util.Date;

import cn.norrovia.utils.timer.schedule.Job;

public class SimpleTrigger extends Trigger {
    public SimpleTrigger(String name, Date date, Job job) {
        super(name, date, job);
    }
}
