/*
 * Executor subclass offering a load entry point keyed by a video id.
 */
package com.android.leanhub.control.detail

import com.android.leanhub.base.BaseExecutor

/**
 * 视频详情相关
 */
class DetailLinkLoader : BaseExecutor() {

    fun load(vid: String?) {
    }


}
