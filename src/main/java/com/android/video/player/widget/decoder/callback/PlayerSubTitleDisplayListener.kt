/*
 * Tracks external subtitle tracks and shows or hides subtitle text by id. Each non-null URL maps
 * to its track index in statusHolder.mapSubTitle, and a repeated URL overwrites the earlier index.
 * Show and hide both pass the numeric id as a string, so a hide removes the text from the matching
 * show.
 */
package com.android.video.player.widget.decoder.callback

import com.aliyun.player.IPlayer
import com.android.video.player.widget.decoder.PlayAdapter
import com.ej.common.LogAgent

class PlayerSubTitleDisplayListener constructor(
    private val adapter: PlayAdapter
) : IPlayer.OnSubtitleDisplayListener {

    private val tag = "AliDecoder"

    override fun onSubtitleExtAdded(trackIndex: Int, url: String?) {
        // A null URL is only logged and never stored.
        if (url != null) {
            adapter.statusHolder.mapSubTitle[url] = trackIndex
        }
        LogAgent.d(tag, "subtitle added:$trackIndex url:$url")
    }

    override fun onSubtitleShow(trackIndex: Int, id: Long, data: String?) {
        LogAgent.d(tag, "subtitle show:$trackIndex data:$data")
        adapter.viewHolder?.subTitle?.show(id.toString(), data)
    }

    override fun onSubtitleHide(trackIndex: Int, id: Long) {
        LogAgent.d(tag, "subtitle hide:$trackIndex")
        adapter.viewHolder?.subTitle?.hidden(id.toString())
    }

}
