/*
 * One category: cid may be null, while pid and has_sub start at 0.
 */
package com.android.leanhub.api.common

class CategoriesBean {
    var cid: Int? = null
    var pid: Int = 0
    var name: String? = null
    var icon: String? = null
    var has_sub: Int = 0
}
