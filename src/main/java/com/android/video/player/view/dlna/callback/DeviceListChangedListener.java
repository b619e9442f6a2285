/*
 * Notifies additions to and removals from a DLNA device list, one device per call.
 */
package com.android.video.player.view.dlna.callback;

import com.android.video.player.view.dlna.domain.IDevice;

public interface DeviceListChangedListener {
    void onDeviceAdded(IDevice device);

    /**
     * 设备移除回调
     *
     * @param device 设备
     */
    void onDeviceRemoved(IDevice device);
}
