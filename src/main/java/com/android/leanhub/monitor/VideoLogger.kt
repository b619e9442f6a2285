/*
 * Reports behavior events for one video id to videoMonitor. Each public method funnels into log,
 * which takes trace fields from the cached VideoBean when one exists, tags the event with its
 * scene code and sends it under a fixed item type and scene id. Exposures run as background tasks
 * and are throttled per instance by exposeTime. stay measures the time since this logger was
 * built.
 */
package com.android.leanhub.monitor

import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.video.VideoBean
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.umeng.airec.RecAgent

class VideoLogger(private val vid: String) {

    private val ItemType = "video"

    private val SceneId = "a10000"

    /**
     * Each scene's code is sent as bizId. The enum only maps names to these strings.
     */
    enum class VideoScene(internal val code: String) {
        Recommend("101"),
        Detail("103"),
        Search("102"),
        Shopping("104"),
        ShoppingNex("105"),
        Privacy("106"),
        Doings("107"),
        Custom("108")
    }

    private val start = System.currentTimeMillis()

    /**
     * Falls back to the default trace values when no bean is cached, but sends nothing if a cached
     * bean lacks traceId or traceInfo.
     */
    private fun log(type: RecAgent.BHV_EVT_TYPE, bhvValue: String, vs: VideoScene) {
        var traceId = "selfhold"
        var traceInfo = "1"
        val bean: VideoBean? = VideoCacheManager.INSTANCE.getItemBean(vid)
        if (null != bean) {
            traceId = bean.traceId ?: return
            traceInfo = bean.traceInfo ?: return
        }
        videoMonitor(
            traceId,
            traceInfo,
            vid,
            ItemType,
            bhvType = type,
            bhvValue = bhvValue,
            attribute = null,
            bizId = vs.code,
            sceneId = SceneId
        )
    }

    /**
     * checker runs inside the queued task. A false result clears exposeTime, so the next passing
     * check logs at once. Otherwise an exposure at t blocks the others until t+60 s: a call at
     * t+30 s is dropped, and one at t+61 s is sent.
     */
    fun expose(vs: VideoScene, checker: (vid: String) -> Boolean) {
        ThreadQueue.addTask(TaskType.Background, 1000) {
            if (!checker(vid)) {
                exposeTime = 0
                return@addTask
            }
            // at most one exposure per minute
            if (System.currentTimeMillis() - exposeTime < 60000) {
                return@addTask
            }
            exposeTime = System.currentTimeMillis()
            log(RecAgent.BHV_EVT_TYPE.expose, "", vs)
        }
    }

    private var exposeTime = 0L

    fun click(vs: VideoScene) {
        log(RecAgent.BHV_EVT_TYPE.click, "1", vs)
    }

    fun collect(vs: VideoScene) {
        log(RecAgent.BHV_EVT_TYPE.collect, "", vs)
    }

    fun like(vs: VideoScene) {
        log(RecAgent.BHV_EVT_TYPE.like, "", vs)
    }

    fun unlike(vs: VideoScene) {
        log(RecAgent.BHV_EVT_TYPE.unlike, "", vs)
    }

    fun comment(vs: VideoScene) {
        log(RecAgent.BHV_EVT_TYPE.comment, "", vs)
    }

    fun share(vs: VideoScene) {
        log(RecAgent.BHV_EVT_TYPE.share, "", vs)
    }

    fun subscribe(vs: VideoScene) {
        log(RecAgent.BHV_EVT_TYPE.subscribe, "", vs)
    }

    /**
     * Sends whole seconds since construction, truncated, so 2500 ms becomes "2".
     */
    fun stay(vs: VideoScene) {
        val ts = System.currentTimeMillis() - start
        log(RecAgent.BHV_EVT_TYPE.stay, (ts / 1000).toString(), vs)
    }

}
