package com.android.leanhub.api.user

/**
 * expires_in is in seconds.
 */
class RefreshResp {
    var access_token: String? = null
    var expires_in: Int = 0
}
