/*
 * Reports a click on a device list item by its position.
 */
package com.android.video.player.view.dlna.callback;

public interface OnDeviceItemClickListener {
    void onItemClick(int position);
}
