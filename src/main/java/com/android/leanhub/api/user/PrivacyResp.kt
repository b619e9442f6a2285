package com.android.leanhub.api.user

/**
 * auto_preview: 1 all, 2 wifi only, 3 none. history_rember 0 means history is off; gender and
 * birth are 1 when shown.
 */
class PrivacyResp {
    var auto_preview: Int? = null
    var history_rember: Int? = null
    var gender: Int? = null
    var birth: Int? = null
}
