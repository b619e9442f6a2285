/*
 * Raw-typed ControlCallback extension adding receive for an untyped response.
 */
package com.android.video.player.view.dlna.callback;

import com.android.video.player.view.dlna.domain.IResponse;

public interface ControlReceiveCallback extends ControlCallback {

    void receive(IResponse response);
}
