package com.android.leanhub.api.video

/**
 * st_url is fetched separately to get the subtitle file.
 */
class VideoSubTitleResp {
    var subtitles: List<DataBean> = emptyList()

    class DataBean {
        var st_name: String = ""
        var st_url: String? = null
    }
}
