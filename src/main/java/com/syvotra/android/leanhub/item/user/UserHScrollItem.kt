/*
 * Binds an UpperBean to a card in a horizontal list: a background image rounded only on its top
 * corners, a circular avatar, the name, and the desc text in the fans field. onItemEvent renames
 * any "on-click" action to EventUserDetail and passes every other action through unchanged.
 * onRecycled clears both image views. Items that are not an UpperBean leave the card as it was.
 */
package com.syvotra.android.leanhub.item.user

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.user.UpperBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.ej.common.screen.ScreenUtils
import com.ej.net.image.CornerType
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class UserHScrollItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    companion object {
        /**
         * Action name that replaces a plain "on-click", so listeners receive a user-detail event
         * for this card.
         */
        const val EventUserDetail = "user_detail"
    }

    private val userBg = itemView.findViewById<ImageView>(R.id.user_bg)
    private val userIcon = itemView.findViewById<ImageView>(R.id.user_icon)
    private val userName = itemView.findViewById<TextView>(R.id.user_name)
    private val userFans = itemView.findViewById<TextView>(R.id.user_fans)


    override fun setItemData(info: ItemBean, position: Int) {
        val upperBean = info as? UpperBean
        if (upperBean != null) {
            val op = ImageLoadOptions.Builder().apply {
                // 2dp is converted to pixels before being used as the corner radius, and
                // CornerType.TOP limits the rounding to the top edge.
                radius(ScreenUtils.dp2px(2.0f))
                roundCorner(CornerType.TOP)
            }
            ImageLoader().loadImage(upperBean.userBg, op.build()).into(userBg)

            val op1 = ImageLoadOptions.Builder().apply {
                error(R.drawable.common_img_head52)
                placeholder(R.drawable.common_img_head52)
                circle()
            }
            ImageLoader().loadImage(upperBean.userIcon, op1.build()).into(userIcon)

            userName.text = upperBean.userName
            // The fans view shows the bean's desc text unchanged.
            userFans.text = upperBean.desc
        }
    }

    override fun onItemEvent(action: String, position: Int, data: Any?): Boolean {
        // Only the exact string "on-click" is remapped; the position and data go to the base
        // handler unchanged.
        return if (action == "on-click")
            super.onItemEvent(EventUserDetail, position, data)
        else
            super.onItemEvent(action, position, data)

    }

    override fun onRecycled() {
        super.onRecycled()
        // Both loads are cleared so neither image from the old item can land after the card is
        // rebound.
        ImageLoader.clear(userBg)
        ImageLoader.clear(userIcon)
    }
}
