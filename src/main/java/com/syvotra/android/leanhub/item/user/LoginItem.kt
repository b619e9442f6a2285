/*
 * Binds a login button whose click handler sends ActionLogin through onItemEvent; the bound bean
 * itself is never read.
 */
package com.syvotra.android.leanhub.item.user

import android.view.View
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper

class LoginItem(itemView: View
        , clickable: Boolean = true) : ItemHolder(itemView, clickable) {

    private val loginBtn: View = itemView.findViewById(R.id.login_btn)

    override fun setItemData(info: ItemBean, position: Int) {
        // This runs on every bind, so the handler is set again each time the row is reused.
        EventHelper.interceptOnClick(loginBtn){
            onItemEvent(ActionLogin)
        }
    }

    companion object {

        /**
         * Action sent when the login button is clicked.
         */
        const val ActionLogin = "msg-item-login"
    }

}
