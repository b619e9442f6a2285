/*
 * A page of videos with a text page marker and an Int total.
 */
package com.android.leanhub.api.video

import com.android.leanhub.api.common.VideoDetail

class VideoListResp {
    var videos: List<VideoDetail> = emptyList()
    var page: String? = null
    var total: Int = 0
}
