/*
 * Callback that receives a single boolean result for a permission request.
 */
package com.ej.common.permisson;

public interface IPermissionCallback {
    void requestPermissionResult(boolean granted);
}
