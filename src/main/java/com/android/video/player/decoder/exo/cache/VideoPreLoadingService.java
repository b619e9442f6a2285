/*
 * Collects video URLs and starts work on them in the background. Each intent carries a list of
 * URLs under "video_list", which is appended to the shared pendingVideos list. IntentService
 * handles intents on its worker thread, one at a time. Each handled intent subscribes a new
 * PreloadConsumer to videoBuffer on a scheduler. preloadVideo hands one URL, with no headers, to a
 * downloader over CacheProvider's cache source and reports progress to PreloadProgressListener.
 * videoBuffer exists only between onCreate and onDestroy.
 */
package com.android.video.player.decoder.exo.cache;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import d.i.a.a.o3.m0.e_2;
import d.i.a.a.o3.m0.k_2;
import d.i.a.a.o3.r;

import e.a.a.e.d.a.c_2;
import e.a.a.h.a;

import lib.leanhub.video.player.decoder.exo.cache.CacheManager;
import lib.leanhub.video.player.decoder.exo.cache.CacheProvider;
import lib.leanhub.video.player.decoder.exo.cache.PreloadConsumer;
import lib.leanhub.video.player.decoder.exo.cache.PreloadProgressListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoPreLoadingService extends IntentService {

    public VideoPreLoadingService() {
        super(VideoPreLoadingService.class.getSimpleName());
    }

    /**
     * Static, so it is shared across service instances and outlives each one. Copy-on-write means
     * an iteration sees a snapshot while URLs are added.
     */
    public static final List<String> pendingVideos = new CopyOnWriteArrayList<>();
    public e.a.a.a.b_2<String> videoBuffer;

    public final boolean preloadVideo(String url) throws IOException {
        // A null or empty URL returns false before anything is built. Otherwise the method returns
        // true only once the downloader call returns without throwing.
        if (url == null || url.length() == 0) return false;
        PreloadProgressListener listener = PreloadProgressListener.INSTANCE;
        Uri uri = Uri.parse(url);
        Map<String, String> headers = Collections.emptyMap();
        if (uri == null) {
            throw new IllegalStateException("The uri must be set.");
        }
        r dataSpec = new r(uri, 0L, 1, null, headers, 0L, -1L, null, 0, null);
        e_2 dataSource = CacheProvider.INSTANCE.getCacheSourceFactory().b();
        k_2 downloader = new k_2(dataSource, dataSpec, null, listener);
        downloader.a();
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created per service instance together with CacheManager. onDestroy sets it back to null,
        // and onHandleIntent skips subscribing while it is null.
        videoBuffer = new e.a.a.e.d.a.b_2<>(CacheManager.INSTANCE, 4);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) return;
        // Missing extras or a missing key leave list null and add nothing, but a subscription is
        // still made below.
        ArrayList<String> list = intent.getExtras() == null ? null : intent.getExtras().getStringArrayList("video_list");
        if (list != null) {
            pendingVideos.addAll(list);
        }
        e.a.a.a.b_2<String> buffer = videoBuffer;
        if (buffer != null) {
            e.a.a.a.g_2 scheduler = a.b;
            int bufferSize = e.a.a.a.b_2.a_4;
            // A null scheduler or a buffer size of zero or less throws before anything is
            // subscribed.
            Objects.requireNonNull(scheduler, "scheduler is null");
            if (bufferSize <= 0) {
                throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
            }
            e.a.a.a.b_2<String> observed = new e.a.a.e.d.a.d_2<>(buffer, scheduler, false, bufferSize);
            // A new consumer is made for each intent, and each holds a reference to this service.
            PreloadConsumer consumer = new PreloadConsumer(this);
            observed.a(new e.a.a.e.f.a<>(consumer, e.a.a.e.b.a.c, e.a.a.e.b.a.a, c_2.INSTANCE));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoBuffer = null;
    }
}
