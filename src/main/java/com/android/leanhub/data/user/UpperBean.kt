/*
 * List item for an uploader built from a TopUpperResp entry. It stores a description, a like count
 * and an optional name. Icon, background and a fallback name come from the UserBean cached in
 * UserCache under the same itemId.
 */
package com.android.leanhub.data.user

import com.android.leanhub.api.video.TopUpperResp
import com.android.leanhub.control.user.UserCache
import com.eg.common.ui.adapter.ItemBean

class UpperBean(itemId: String) : ItemBean(itemId) {

    var desc: String? = null
        internal set

    var likeCont: String? = null
        internal set

    private var uName: String? = null

    val userName: String?
        get() {
            val n = uName
            // The name parsed from the response wins; the cached user's name is used only when
            // that name is null.
            return n ?: getUserInfo()?.userName
        }

    val userIcon: String?
        get() = getUserInfo()?.userIcon

    val userBg: String?
        get() = getUserInfo()?.userBg

    private fun getUserInfo(): UserBean? {
        return UserCache.INSTANCE.getItemBean(itemId)
    }

    override fun mergeBean(item: ItemBean) {
        super.mergeBean(item)
        if (item is UpperBean) {
            desc = item.desc
            likeCont = item.likeCont
            uName = item.uName
        }
    }

    companion object {
        fun parse(b: TopUpperResp.UpsBean): UpperBean? {
            // Entries without a uid yield null, since the uid becomes the itemId.
            if (b.uid.isNullOrEmpty()) {
                return null
            }
            return UpperBean(b.uid).apply {
                desc = b.desc
                likeCont = b.cnt.toString()
                uName = b.user_name
            }
        }
    }
}
