/*
 * The home feed's videos, an empty list until set.
 */
package com.android.leanhub.api.video

import com.android.leanhub.api.common.VideoDetail

class HomeListResp {
    var videos: List<VideoDetail> = emptyList()
}
