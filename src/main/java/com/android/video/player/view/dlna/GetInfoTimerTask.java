/*
 * Wraps a java.util.Timer that runs one TimerTask repeatedly, with no initial delay, at a fixed
 * period. Set the task and period, by constructor or setters, before start; cancel stops both
 * timer and task.
 */
package com.android.video.player.view.dlna;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description : 获取DLNA设备信息的定时器设置
 */
public class GetInfoTimerTask {
    private Timer mTimer;
    private TimerTask mTimerTask;
    private long mTime;

    public GetInfoTimerTask(long mTime, TimerTask mTask) {
        this.mTimerTask = mTask;
        this.mTime = mTime;
        if (mTimer == null) {
            this.mTimer = new Timer();
        }
    }

    public GetInfoTimerTask() {
        if (mTimer == null) {
            this.mTimer = new Timer();
        }
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public void setTimerTask(TimerTask mTask) {
        this.mTimerTask = mTask;
    }

    /**
     * Schedule throws if the task is null, the period is not positive, the task was already
     * scheduled, or the timer was cancelled.
     */
    public void start() {
        if (this.mTimer != null){
            this.mTimer.schedule(mTimerTask, 0, this.mTime);
        }
    }

    public void cancel() {
        if (this.mTimer != null){
            this.mTimer.cancel();
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
        }
    }
}
