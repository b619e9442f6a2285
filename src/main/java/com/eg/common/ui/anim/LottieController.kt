/*
 * Forwards animation loading from an asset name, raw resource, stream or JSON string to the
 * wrapped view, and starts or cancels playback.
 */
package com.eg.common.ui.anim

import com.airbnb.lottie.LottieAnimationView
import java.io.InputStream

class LottieController(private val view: LottieAnimationView) {

    fun setAnimation(name: String) {
        view.setAnimation(name)
    }

    fun setAnimation(rawRes: Int) {
        view.setAnimation(rawRes)
    }

    fun setAnimation(stream: InputStream, cacheKey: String? = null) {
        view.setAnimation(stream, cacheKey)
    }

    fun setAnimationFromJson(json: String, cacheKey: String?) {
        view.setAnimationFromJson(json, cacheKey)
    }

    fun start() {
        // Repeats 1000 times after the first run, set before each resume.
        view.repeatCount = 1000
        view.resumeAnimation()
    }

    fun stop() {
        view.cancelAnimation()
    }

}
