/*
 * The category list, an empty list until set.
 */
package com.android.leanhub.api.video

import com.android.leanhub.api.common.CategoriesBean

class CategoriesResp {
    var categories: List<CategoriesBean> = emptyList()
}
