/*
 * Callback that receives a JSON reply string and either passes a failure through val$a.a(String,
 * String, String) or stores the returned values on val$a and continues. A null g_2 ends the call
 * early. An empty or unparseable string, a non-zero result code, or missing result data each go to
 * val$a.a. The mode in n_2 decides which values are copied. When d_3 ends up non-empty, timing is
 * recorded on l and a VaildRequest is built and handed to d. Otherwise, with f and e set, mode 4
 * caches them in o with a ten-minute expiry and calls onTokenSuccess, and other modes call f().
 */
package com.mobile.auth.gatewayauth.token;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.d.c;
import com.mobile.auth.gatewayauth.model.CUCCTokenRB;
import com.mobile.auth.gatewayauth.model.VaildRequest;
import com.mobile.auth.gatewayauth.utils.b;
import com.mobile.auth.gatewayauth.utils.d;
import com.mobile.auth.gatewayauth.utils.g;
import com.mobile.auth.gatewayauth.utils.h;
import com.mobile.auth.gatewayauth.utils.i;
import com.mobile.auth.gatewayauth.utils.j;
import com.mobile.auth.gatewayauth.utils.n;
import com.unicom.xiaowo.login.a_2;

import java.util.HashMap;

class a$1 implements a_2 {

    final a val$a;

    a$1(a outer) {
        super();
        this.val$a = outer;
    }

    @Override
    public void a(String str) {
        // Without g_2 the reply is only logged and dropped.
        if (this.val$a.g_2 == null) {
            n.c("cucc：mTokenListener is null return!" + str);
            return;
        }
        CUCCTokenRB cUCCTokenRB;
        n.c("cucc：getAccessCode:" + str);
        try {
            // An empty string skips parsing, and any parse exception is logged and treated like an
            // empty reply, so both reach the first failure branch.
            cUCCTokenRB = !TextUtils.isEmpty(str) ? JSON.parseObject(str, CUCCTokenRB.class) : null;
        } catch (Exception ex) {
            n.b(h.a(ex));
            cUCCTokenRB = null;
        }
        if (cUCCTokenRB == null) {
            // The code argument is empty because no result code could be read.
            this.val$a.a(str, "", "获得的手机授权码失败，json解析失败：" + str);
        } else if (cUCCTokenRB.getResultCode() != 0 || cUCCTokenRB.getResultData() == null) {
            this.val$a.a(str, "" + cUCCTokenRB.getResultCode(), "获得的手机授权码失败：" + cUCCTokenRB.getResultMsg());
        } else {
            // Only the fields for the current mode are written; fields used by other modes keep
            // whatever values they already hold.
            switch (this.val$a.n_2) {
                case 1:
                    this.val$a.d_3 = cUCCTokenRB.getResultData().getAccessCode();
                    break;
                case 2:
                case 4:
                    this.val$a.f = cUCCTokenRB.getResultData().getMobile();
                    this.val$a.e = cUCCTokenRB.getResultData().getAccessCode();
                    break;
                case 3:
                    // Mode 3 discards any map left in o before storing the token.
                    this.val$a.o = null;
                    this.val$a.d_3 = cUCCTokenRB.getResultData().getAccess_token();
                    break;
                default:
                    // An unknown mode still continues to the checks below after this call.
                    this.val$a.a(str, "", "获得的手机授权码失败：" + str);
                    break;
            }
            // A non-empty d_3 takes precedence over f and e, whichever mode set it.
            if (!TextUtils.isEmpty(this.val$a.d_3)) {
                this.val$a.l.setEndTime(b.a());
                // The whole duration is the current time minus the value b.a gives for the stored
                // start time.
                this.val$a.l.setWholeMS(String.valueOf(System.currentTimeMillis() - b.a(this.val$a.l.getStartTime())));
                this.val$a.l.setSuccess(true);
                com.mobile.auth.gatewayauth.d.a.a(this.val$a.c_3).a(this.val$a.l, this.val$a.d_3, this.val$a.a_4);
                VaildRequest vaildRequest = new VaildRequest();
                vaildRequest.setAccessCode(this.val$a.d_3);
                vaildRequest.setCsrf(this.val$a.m);
                vaildRequest.setDeviceType(j.a());
                vaildRequest.setOsType("android");
                vaildRequest.setVendorKey(this.val$a.a_4);
                try {
                    // The request is serialized by g.a, encoded as UTF-8 bytes and passed through
                    // com.unicom.xiaowo.login.a.b.a before it reaches d; an exception is only
                    // logged, so no failure is passed on.
                    this.val$a.d(com.unicom.xiaowo.login.a.b.a(g.a(this.val$a.c_3, g.a(), vaildRequest).getBytes("UTF-8")));
                } catch (Exception ex) {
                    n.b(h.a(ex));
                }
            } else if (TextUtils.isEmpty(this.val$a.f) || TextUtils.isEmpty(this.val$a.e)) {
                this.val$a.a(str, "" + cUCCTokenRB.getResultCode(), "获得的手机授权码失败：" + cUCCTokenRB.getResultMsg());
            } else {
                this.val$a.l.setEndTime(b.a());
                this.val$a.l.setWholeMS(String.valueOf(System.currentTimeMillis() - b.a(this.val$a.l.getStartTime())));
                this.val$a.l.setSuccess(true);
                com.mobile.auth.gatewayauth.d.a.a(this.val$a.c_3).a(this.val$a.l, this.val$a.d_3, this.val$a.a_4);
                if (this.val$a.n_2 == 4) {
                    if (this.val$a.o == null) {
                        // Created lazily; an existing map keeps any other entries it already
                        // holds.
                        this.val$a.o = new HashMap(4);
                    }
                    this.val$a.o.put("preLoginAccesscode", this.val$a.e);
                    this.val$a.o.put("preLoginPhone", this.val$a.f);
                    this.val$a.o.put("preLoginVendor", i.a(this.val$a.c_3));
                    // The expiry is an absolute timestamp, now plus 600000 ms; for example, a
                    // current time of 1000 gives 601000.
                    this.val$a.o.put("preLoginExpiredTime", (System.currentTimeMillis()) + 10 * 60 * 1000L);//设置10分钟过期
                    this.val$a.o.put("preLoginValidData", d.a());

                    c.a(this.val$a.c_3);
                    // Mode 4 ends by calling onTokenSuccess on h_2 instead of calling f().
                    this.val$a.h_2.onTokenSuccess("CUCC");
                } else {
                    this.val$a.f();
                }
            }
        }
    }
}
