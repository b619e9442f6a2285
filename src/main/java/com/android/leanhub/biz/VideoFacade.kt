/*
 * Routes video requests from the UI to per-type loaders, deleters, executors and caches, picking
 * one by matching a VideoType string in a when block. Every method hands its work to a background
 * thread. Collect and follow-upper calls are queued through ThreadQueue as TaskType.Net tasks; all
 * other calls go through ThreadUtils.runOnSubThread. No method returns a value, so results reach
 * the caller only through the lambdas or listener passed in. The facade keeps no fields beyond
 * INSTANCE, and the only shared state it touches is the cache singletons it clears.
 */
package com.android.leanhub.biz

import android.content.Context
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.category.CategoryListLoader
import com.android.leanhub.control.category.CategoryVideoCache
import com.android.leanhub.control.category.CategoryVideoLoader
import com.android.leanhub.control.collect.CollectDeleter
import com.android.leanhub.control.collect.CollectExecutor
import com.android.leanhub.control.collect.CollectVideoCache
import com.android.leanhub.control.collect.CollectVideoLoader
import com.android.leanhub.control.detail.VideoDetailLoader
import com.android.leanhub.control.follow.FollowExecutor
import com.android.leanhub.control.follow.FollowThemeLoader
import com.android.leanhub.control.follow.ThemeFollowExecutor
import com.android.leanhub.control.history.HistoryClearExecutor
import com.android.leanhub.control.history.HistoryDeleter
import com.android.leanhub.control.history.HistoryLoader
import com.android.leanhub.control.history.HistoryVideoCache
import com.android.leanhub.control.home.HomeListLoader
import com.android.leanhub.control.home.HomeVideoCache
import com.android.leanhub.control.like.LikeVideoCache
import com.android.leanhub.control.like.LikeVideoDeleter
import com.android.leanhub.control.like.LikeVideoLoader
import com.android.leanhub.control.theme.ThemeCache
import com.android.leanhub.control.theme.ThemeVideoCache
import com.android.leanhub.control.theme.ThemeVideoLoader
import com.android.leanhub.control.video.FollowedUpperVideoCache
import com.android.leanhub.control.video.FollowedUpperVideoLoader
import com.android.leanhub.data.video.CategoryBean
import com.android.leanhub.data.video.ThemeBean
import com.android.leanhub.path.VideoType
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.ej.common.task.ThreadUtils
import com.ej.net.biz.IRequestListener

/**
 * The private constructor makes INSTANCE the single shared facade. Each call still builds a fresh
 * loader or executor, so nothing carries over between calls except through the cache singletons.
 */
class VideoFacade private constructor() {

    companion object {
        val INSTANCE: VideoFacade = VideoFacade()
    }

    /**
     * Only the History, CollectVideo and LikeVideo types have deleters. Any other type string,
     * including null, matches no branch, and then callback is never invoked.
     */
    fun deleteVideo(type: String?, id: String?, holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread {
            when (type) {
                VideoType.History.type -> {
                    HistoryDeleter().delete(id, holder, callback)
                }
                VideoType.CollectVideo.type -> {
                    CollectDeleter().delete(id, holder, callback)
                }
                VideoType.LikeVideo.type -> {
                    LikeVideoDeleter().delete(id, holder, callback)
                }
            }
        }
    }

    /**
     * Clearing everything is wired only for History. For any other type the call does nothing and
     * leaves callback uncalled.
     */
    fun deleteAllVideo(type: String?, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread {
            when (type) {
                VideoType.History.type -> {
                    HistoryClearExecutor().clear(callback)
                }
            }
        }
    }

    /**
     * typeId is forwarded only to the history, collect and category loaders; the home, follow-up
     * and like loaders ignore it. ThemeVideo has no branch here because theme lists are loaded
     * through theme().
     */
    fun videoList(type: String?, typeId: String?, holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread {
            when (type) {
                VideoType.Home.type -> {
                    HomeListLoader().load(holder, callback)
                }
                VideoType.History.type -> {
                    HistoryLoader().load(typeId, holder, callback)
                }
                VideoType.FollowUpVideo.type -> {
                    FollowedUpperVideoLoader().load(holder, callback)
                }
                VideoType.CollectVideo.type -> {
                    CollectVideoLoader().collectVideo(holder, typeId, callback)
                }
                VideoType.CategoryVideo.type -> {
                    CategoryVideoLoader().load(holder, typeId, callback)
                }
                VideoType.LikeVideo.type -> {
                    LikeVideoLoader().load(holder, callback)
                }
            }
        }
    }

    /**
     * Clears the stored list for the given type. For example,
     * clearCache(VideoType.CategoryVideo.type, null) clears nothing, because category caches are
     * looked up per typeId.
     */
    fun clearCache(type: String?, typeId: String?) {
        ThreadUtils.runOnSubThread {
            when (type) {
                VideoType.Home.type -> {
                    HomeVideoCache.INSTANCE.clear()
                }
                VideoType.History.type -> {
                    HistoryVideoCache.INSTANCE.clear()
                }
                VideoType.FollowUpVideo.type -> {
                    FollowedUpperVideoCache.INSTANCE.clear()
                }
                VideoType.CollectVideo.type -> {
                    CollectVideoCache.INSTANCE.clear()
                }
                VideoType.CategoryVideo.type -> {
                    // CategoryVideoCache is fetched per typeId, so a null typeId means there is no
                    // cache to clear.
                    typeId?.let {
                        CategoryVideoCache.getCache(it).clear();
                    }
                }
                VideoType.ThemeVideo.type -> {
                    ThemeVideoCache.INSTANCE.clear()
                }
                VideoType.LikeVideo.type -> {
                    LikeVideoCache.INSTANCE.clear();
                }
            }
        }
    }

    /**
     * readSuccess is handed straight to VideoDetailLoader, and the facade does nothing after the
     * load.
     */
    fun detail(context: Context, vid: String?, readSuccess: () -> Unit) {
        ThreadUtils.runOnSubThread {
            VideoDetailLoader().detail(context, vid, readSuccess)
        }
    }

    /**
     * This runs as a queued network task rather than on a plain sub-thread.
     */
    fun addCollect(vid: String?, favoriteId: String?, callback: () -> Unit) {
        ThreadQueue.addTask(TaskType.Net) {
            CollectExecutor().collect(vid, favoriteId, callback)
        }
    }

    fun category(holder: ListHolder, parent: CategoryBean?, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread {
            CategoryListLoader().load(holder, parent, callback)
        }
    }

    fun followUpper(vid: String?, callback: () -> Unit) {
        ThreadQueue.addTask(TaskType.Net) {
            // The vid is resolved to an ItemBean held by VideoCacheManager to obtain its userId.
            // If that lookup yields null, no follow request is made and callback is never called.
            VideoCacheManager.INSTANCE.getItemBean(vid)?.let {
                FollowExecutor().follow(it.userId, callback)
            }
        }
    }

    /**
     * The theme's ThemeBean arrives through themeCallback, separately from its video list, which
     * arrives through callback.
     */
    fun theme(id: String?, holder: ListHolder, themeCallback: (ThemeBean) -> Unit, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread {
            ThemeVideoLoader().load(holder, id, themeCallback, callback)
        }
    }

    /**
     * listener is passed to ThemeFollowExecutor together with callback, which receives a
     * ThemeBean.
     */
    fun followTheme(id: String?, listener: IRequestListener?, callback: (ThemeBean) -> Unit) {
        ThreadUtils.runOnSubThread {
            ThemeFollowExecutor().follow(id, listener, callback)
        }
    }
    fun followThemeList(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread {
            FollowThemeLoader().load(holder, callback)
        }
    }

    /**
     * Empties ThemeCache.followedCache on a background thread. Unlike clearCache, it takes no type
     * or id.
     */
    fun followThemeClear() {
        ThreadUtils.runOnSubThread {
            ThemeCache.followedCache.clear()
        }
    }
}
