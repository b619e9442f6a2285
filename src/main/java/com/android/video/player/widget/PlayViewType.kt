/*
 * Names three player view types: download, screen cast and goto.
 */
package com.android.video.player.widget

enum class PlayViewType {
    Download,
    ScreenCast,
    Goto,
}
