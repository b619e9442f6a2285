package com.android.video.player.view.control

enum class PlayState {
    Playing,//播放状态
    NotPlaying,//暂停状态
    End//结束播放，按钮隐藏
}
