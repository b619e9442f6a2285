package com.android.video.player.view.dlna.domain

/** A cast receiver found on the network. */
interface IDevice<T> {
    fun getDevice(): T
}
