/*
 * A service that only passes the fixed values 1 and 1000L to its base class o_2.
 */
package com.android.video.player.decoder.exo.cache;

import d.i.a.a.i3.o_2;

public final class VideoDownloadService extends o_2 {
    public static final int DEFAULT_FLAGS = 0;

    public VideoDownloadService() {
        super(1, 1000L);
    }
}
