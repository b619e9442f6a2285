package com.android.video.player.view.dlna.domain

/** The answer of a cast receiver to one control request. */
interface IResponse<T> {
    fun getResponse(): T?
    fun setResponse(response: T?)
}
