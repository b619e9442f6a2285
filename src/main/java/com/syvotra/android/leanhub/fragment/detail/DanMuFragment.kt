/*
 * Hosts a VideoDetailManager built on this fragment's view and gives it the "videoId" argument
 * each time the fragment starts. onMoreClick must be set before the view is created, since it is
 * read only once, in onViewCreated, and the listener is held weakly.
 */
package com.syvotra.android.leanhub.fragment.detail

import android.os.Bundle
import android.view.View
import com.android.leanhub.base.LeanHubFragment
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.layout.VideoDetailManager
import java.lang.ref.WeakReference

class DanMuFragment : LeanHubFragment() {

    private val vid: String?
        get() {
            return arguments?.getString("videoId")
        }

    override fun getPageName(): String {
        return "danmu"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_danmuku
    }


    private var videoDetail: VideoDetailManager? = null
    var onMoreClick: WeakReference<VideoDetailManager.OnMoreClickListener>? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoDetail = VideoDetailManager(view, onMoreClick?.get())


    }

    override fun onStart() {
        super.onStart()
        // Does nothing when there is no id or the view has not been created.
        vid?.let { videoDetail?.setData(it) }
    }

    fun submit(content: String) {

    }


}
