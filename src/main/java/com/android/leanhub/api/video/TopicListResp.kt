/*
 * A list of TopicBean under topic, empty until set.
 */
package com.android.leanhub.api.video

class TopicListResp {
    var topic: List<TopicBean> = emptyList()
}
