/*
 * Configures Glide's disk cache to live in a "GlideDisk" folder under the app's external cache
 * directory when external storage is mounted, or under its internal cache directory otherwise.
 * Before setting the cache, applyOptions moves any images left in the internal folder to the
 * external one. The cache is capped at 300 MB (314,572,800 bytes). The Companion resolves both
 * folders from the application that AppContext.mApp holds by soft reference.
 */
package com.ej.net.image.impl;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import lib.base.app.util.AppContext;
import lib.base.app.util.file.FileUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.lang.ref.SoftReference;

public final class GlideCache extends AppGlideModule {
    public static final Companion Companion = new Companion(null);

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Compare this path with the internal one: when storage is unmounted, both paths are equal
        // and no migration happens.
        File file = Companion.getDiskCacheDir();
        //  迁移图片缓存
        if (!TextUtils.equals(Companion.getInternalDiskCacheDir().getAbsolutePath(),
                file.getAbsolutePath())) {
            FileUtils fileHelper = FileUtils.INSTANCE;
            // Migrate only when the old folder exists and the new one doesn't yet, so this runs
            // once. If the new folder already exists, the old one is left untouched.
            if (fileHelper.exists(Companion.getInternalDiskCacheDir()) && !fileHelper.exists(file)) {
                // Create the target first, then copy. The source is deleted only after the copy,
                // so cached images are not lost.
                fileHelper.createDir(file);
                //  复制图片
                FileUtils.copyDir$default(fileHelper, Companion.getInternalDiskCacheDir(), file, null, 4);
                //  清理缓存
                fileHelper.delete(Companion.getInternalDiskCacheDir());
            }
        }
        //  300 MB disk cache in the chosen directory.
        builder.setDiskCache(new DiskLruCacheFactory(file.getAbsolutePath(), 300 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide,
                                   Registry registry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        // Adds no components; it only checks that the arguments are non-null.
        Intrinsics.checkNotNullParameter(registry, "registry");
    }


    public static final class Companion {
        /**
         * The marker is ignored; it is passed null where the Companion is created.
         */
        public Companion(DefaultConstructorMarker marker) {}

        /**
         * Returns <cacheDir>/GlideDisk. Throws if mApp is null or its application has been
         * cleared.
         */
        public final File getInternalDiskCacheDir() {
            SoftReference<Application> appRef = AppContext.mApp;
            Application application;
            if (appRef == null) {
                application = null;
            } else {
                application = appRef.get();
            }
            Intrinsics.checkNotNull(application);
            Intrinsics.checkNotNullExpressionValue(application, "mApp?.get()!!");
            File cacheDir = application.getCacheDir();
            Intrinsics.checkNotNullExpressionValue(cacheDir, "ContextUtils.app.cacheDir");
            return new File(cacheDir, "GlideDisk");
        }

        /**
         * Returns <externalCacheDir>/GlideDisk only while external storage is mounted; otherwise
         * it falls back to the internal folder.
         */
        public final File getDiskCacheDir() {
            if (Intrinsics.areEqual(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                SoftReference<Application> appRef = AppContext.mApp;
                Application application;
                if (appRef == null) {
                    application = null;
                } else {
                    application = appRef.get();
                }
                Intrinsics.checkNotNull(application);
                Intrinsics.checkNotNullExpressionValue(application, "mApp?.get()!!");
                File externalCacheDir = application.getExternalCacheDir();
                return new File(externalCacheDir, "GlideDisk");
            }
            return getInternalDiskCacheDir();
        }
    }
}
