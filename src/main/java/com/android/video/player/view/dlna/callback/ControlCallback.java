/*
 * Generic result callback receiving a typed response on success or failure.
 */
package com.android.video.player.view.dlna.callback;

import com.android.video.player.view.dlna.domain.IResponse;

public interface ControlCallback<T> {
    void success(IResponse<T> response);

    void fail(IResponse<T>response);
}
