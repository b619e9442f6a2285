/*
 * A list of preferences, each an id held as Double and a name.
 */
package com.android.leanhub.api.init

class PreferenceResp {
    var preferences: List<PreferencesBean>? = null

    class PreferencesBean {
        var preference_id: Double = 0.0
        var preference_name: String? = null
    }
}
