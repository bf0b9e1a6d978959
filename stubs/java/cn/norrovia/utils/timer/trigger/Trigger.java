// Stand-in for the NorroVia host SDK's timer: a named job due at a date.
package cn.norrovia.utils.timer.trigger;

import java.util.Date;

import cn.norrovia.utils.timer.schedule.Job;

public abstract class Trigger {
    private final String name;
    private final Date date;
    private final Job job;

    protected Trigger(String name, Date date, Job job) {
        this.name = name;
        this.date = date;
        this.job = job;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public Job getJob() {
        return job;
    }
}
