/*
 * Lists the player's overlay elements, each with a label and a distinct single-bit code, so
 * several codes can be OR-ed into one mask without overlap.
 */
package com.android.video.player.widget

enum class VideoPlayerElement(val desc: String,val elementCode:Int) {
    Surface("渲染控件",0x00000001),
    Thumbnail("缩略图",0x00000002),
    Cover("封面",0x00000004),
    ControllerDetail("播放控制",0x00000008),
    ControllerList("列表播放控制",0x00000010),
    WaterMark("水印",0x00000020),
    Marquee("跑马灯",0x00000040),
    Ad("广告",0x00000080),
    Quality("清晰度",0x00000100),
    Speed("倍率",0x00000200),
    Guide("指引",0x00000400),
    /**
     * Its bit sits above Tips, out of declaration order, so it must not be read as ordinal-based.
     */
    Trailers("试看",0x00004000),
    Danmaku("弹幕",0x00000800),
    ScreenCosting("投屏",0x00001000),
    Tips("提示",0x00002000);
}
