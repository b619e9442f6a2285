/*
 * Holds one like count, which stays 0 until set.
 */
package com.android.leanhub.api.video

class LikeResp {
    var like: Int = 0
}
