/*
 * Carries two strings, reason and status, bound by fastjson to JSON keys of the same names.
 * Neither is validated, so either may be null when its key is absent.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class LogoutStatusDTO {

    /**
     *  reason
     */

    @JSONField(name = "reason")
    private String reason;
    @JSONField(name = "status")
    private String status;

    public final String getReason() {
        return reason;
    }

    public final String getStatus() {
        return status;
    }
    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
