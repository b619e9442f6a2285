package com.android.leanhub.control.comment

/**
 * Runs block with the receiver both as this and as its argument, and returns the block's result.
 */
internal inline fun <T, R> T.call(block: T.(T) -> R): R = block(this)
