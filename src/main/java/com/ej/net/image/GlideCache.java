/*
 * Picks the image disk cache directory when the builder is configured, moves content from the
 * fallback location into it when the two paths differ, then installs a 314572800-byte cache on the
 * builder; the second hook only checks its arguments.
 */
package com.ej.net.image;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.sdk.app.PayResultActivity;

import d.c.a.c.e.b;
import d.g.a.d_2;
import d.g.a.i;

import java.io.File;

import q.c;
import q.p.c.f;
import q.p.c.g;

@c
public final class GlideCache extends d.g.a.q.a {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(f marker) {
        }

        // Cache directory location used before external storage was preferred
        public static File getDiskCacheDir(Companion companion) {
            return new File(PayResultActivity.b.c(), "GlideDisk");
        }
    }

    @Override
    public void a(Context context, d_2 builder) {
        g.c(context, "context");
        g.c(builder, "builder");
        String state = Environment.getExternalStorageState();
        // Only the exact state "mounted" picks the external base; any other state falls back to
        // the base getDiskCacheDir uses, so the paths compare equal and the move below is skipped.
        File diskCacheDir = "mounted".equals(state) ? new File(PayResultActivity.b.d(), "GlideDisk") : new File(PayResultActivity.b.c(), "GlideDisk");
        // Move an existing cache from the old location to the new one
        if (!TextUtils.equals(Companion.getDiskCacheDir(companion).getAbsolutePath(), diskCacheDir.getAbsolutePath()) && b.h(Companion.getDiskCacheDir(companion)) && !b.h(diskCacheDir)) {
            b.b(diskCacheDir);
            File diskCacheDir2 = Companion.getDiskCacheDir(companion);
            // A directory and a single file each go through their own copy helper.
            if (diskCacheDir2.isDirectory()) {
                b.a(diskCacheDir2, diskCacheDir, null, false);
            } else {
                b.b(diskCacheDir2, diskCacheDir, null, false);
            }
            b.d(Companion.getDiskCacheDir(companion));
        }
        // 300 MB disk cache
        builder.i = new d.g.a.o.o.d0.d_2(diskCacheDir.getAbsolutePath(), 314572800L);
    }

    /**
     * Registers nothing with the registry.
     */
    @Override
    public void a(Context context, d.g.a.c glide, i registry) {
        g.c(context, "context");
        g.c(glide, "glide");
        g.c(registry, "registry");
    }
}
