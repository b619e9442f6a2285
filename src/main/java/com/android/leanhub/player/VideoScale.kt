/*
 * Display aspect ratios, each given as a width-over-height value with a label.
 */
package com.android.leanhub.player

enum class VideoScale(val scaleValue: Float, val scaleName: String) {
    P_16_9(1920f / 1080f, "16:9"),
    P_16_10(16f / 10f, "16:10"),
    P_4_3(4f / 3f, "4:3"),
    P_17_10(17f / 10f, "17:10"),
    P_Port(750f / 870f, "750/870")
}
