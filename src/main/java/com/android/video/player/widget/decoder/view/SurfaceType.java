/*
 * Picks either a TextureView or a SurfaceView as the rendering surface kind.
 */
package com.android.video.player.widget.decoder.view;

public enum SurfaceType {

    TEXTURE_VIEW,
    SURFACE_VIEW
}
