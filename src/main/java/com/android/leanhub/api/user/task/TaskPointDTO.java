/*
 * Holds a summary parsed from JSON: a currency amount with its description, counts of finished and
 * needed tasks, a current task page and two link strings. Each numeric field is a primitive int,
 * so an absent key reads as 0 rather than null, while absent string keys leave null.
 */
package com.android.leanhub.api.user.task;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class TaskPointDTO {
    /**
     * Read from cur_task_page; it defaults to 0 when the key is absent, which a caller cannot tell
     * apart from a page number of 0.
     */
    @JSONField(name = "cur_task_page")
    private int curTaskPage;
    @JSONField(name = "currency")
    private int currency;
    @JSONField(name = "currency_desc")
    private String currencyDesc;
    /**
     * finished_task and need_finish_task are separate counts, and nothing here keeps finished at
     * or below needed; for example, 7 and 5 are stored as given.
     */
    @JSONField(name = "finished_task")
    private int finishedTask;
    @JSONField(name = "integral_url")
    private String integralUrl;
    @JSONField(name = "log_url")
    private String logUrl;
    @JSONField(name = "need_finish_task")
    private int needFinishTask;

    public final int getCurTaskPage() {
        return this.curTaskPage;
    }

    public final int getCurrency() {
        return this.currency;
    }

    public final String getCurrencyDesc() {
        return this.currencyDesc;
    }

    public final int getFinishedTask() {
        return this.finishedTask;
    }

    public final String getIntegralUrl() {
        return this.integralUrl;
    }

    public final String getLogUrl() {
        return this.logUrl;
    }

    public final int getNeedFinishTask() {
        return this.needFinishTask;
    }

    public final void setCurTaskPage(int curTaskPage) {
        this.curTaskPage = curTaskPage;
    }

    public final void setCurrency(int currency) {
        this.currency = currency;
    }

    public final void setCurrencyDesc(String currencyDesc) {
        this.currencyDesc = currencyDesc;
    }

    public final void setFinishedTask(int finishedTask) {
        this.finishedTask = finishedTask;
    }

    public final void setIntegralUrl(String integralUrl) {
        this.integralUrl = integralUrl;
    }

    public final void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public final void setNeedFinishTask(int needFinishTask) {
        this.needFinishTask = needFinishTask;
    }
}
