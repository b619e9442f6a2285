/*
 * Callback that receives the activity at its resume, stop and destroy points.
 */
package com.ej.common.helper;

import android.app.Activity;

public interface OnActivityEventListener {
    void onResume(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
}
