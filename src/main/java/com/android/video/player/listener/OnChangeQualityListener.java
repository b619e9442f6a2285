/*
 * Reports a quality switch: the resulting quality, or a failure code and message.
 */
package com.android.video.player.listener;

public interface OnChangeQualityListener {

    void onChangeQualitySuccess(String finalQuality);

    void onChangeQualityFail(int code, String msg);
}
