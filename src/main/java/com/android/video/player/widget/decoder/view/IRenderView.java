/*
 * Rendering view contract: exposes the Android View and reports surface creation, size changes and
 * destruction to added callbacks.
 */
package com.android.video.player.widget.decoder.view;

import android.view.Surface;
import android.view.View;

public interface IRenderView {

    View getView();

    void addRenderCallback(IRenderCallback callback);

    interface IRenderCallback {

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreate(Surface surface);

        void onSurfaceDestroyed();
    }
}
