/*
 * Entry activity that forwards to LeanHubWelcome in the app's main process and finishes at once in
 * any other process. Before starting the welcome screen it asks the package manager whether any
 * activity resolves the explicit intent; if none does, it logs an error and stays open without
 * finishing.
 */
package com.syvotra.android.leanhub.activity.init;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import f.b_2;

import java.lang.ref.SoftReference;

import modules.utils.common.app.AppContext;
import modules.utils.common.app.process.ProcessUtils;
import modules.utils.common.log.Logger;

@b_2
public final class StartActivity extends Activity {
    @Override
    public void onStart() {
        super.onStart();
        if (ProcessUtils.isMainProcess()) {
            String packageName = getPackageName();
            String name = LeanHubWelcome.class.getName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, name));
            // The package manager comes from the application held in AppContext's soft reference,
            // not from this activity.
            SoftReference<Application> appRef = AppContext.mApp;
            Application app = appRef == null ? null : appRef.get();
            PackageManager packageManager = app.getPackageManager();
            boolean isIntentAvailable = packageManager.queryIntentActivities(intent, 65536).size() > 0;
            if (!isIntentAvailable) {
                Log.e("ActivityUtils", "intent is unavailable");
            } else {
                startActivity(intent);
                // Finishing after the start removes this entry screen, so back from the welcome
                // screen does not return to it.
                finish();
            }
        } else {
            Logger.INSTANCE.log("StartActivity", "is not main process");
            finish();
        }
    }
}
