/*
 * Extends the main WXEntryActivity and finishes right after creation unless the package name ends
 * in ".debug".
 */
package com.syvotra.android.leanhub.debug.wxapi;

import android.os.Bundle;

import d.g.a.c.l.AppUtils;

public class WXEntryActivity extends com.syvotra.android.leanhub.wxapi.WXEntryActivity {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!AppUtils.getPackageName().endsWith(".debug")) {
            this.finish();
        }

    }
}
