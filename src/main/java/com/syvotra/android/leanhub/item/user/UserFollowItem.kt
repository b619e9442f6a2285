/*
 * Binds a UserBean to a list row that shows a circular avatar, the name, the slogan and a
 * follow-state label. Each bind fills the views and reinstalls the label's click handler, which
 * reports the follow action through onItemEvent. onRecycled clears the avatar load so a reused row
 * does not keep the previous image. Items that are not a UserBean leave the row untouched.
 */
package com.syvotra.android.leanhub.item.user

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.user.UserBean
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.layout.setFollowState
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class UserFollowItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    companion object {
        /**
         * Action string sent through onItemEvent when the follow label is tapped.
         */
        const val ActionFollow = "follow"
    }

    private val userIcon = itemView.findViewById<ImageView>(R.id.user_icon)
    private val userName = itemView.findViewById<TextView>(R.id.user_name)
    private val userDesc = itemView.findViewById<TextView>(R.id.user_desc)
    private val followState = itemView.findViewById<TextView>(R.id.follow_state)

    override fun setItemData(info: ItemBean, position: Int) {
        if (info is UserBean) {
            val op = ImageLoadOptions.Builder().apply {
                circle()
                skipMemoryCache()
                placeholder(R.drawable.common_img_head52)
                error(R.drawable.common_img_head52)
            }
            ImageLoader().loadImage(info.userIcon, op.build()).into(userIcon)

            userName.text = info.userName
            userDesc.text = info.slogan
            // The label's state is drawn by setFollowState, which UserHeaderItem also uses for its
            // follow button.
            setFollowState(followState, info)
            EventHelper.interceptOnClick(followState){
                onItemEvent(ActionFollow)
            }
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Clearing here stops a pending avatar load from landing in this view after the holder is
        // rebound to another item.
        ImageLoader.clear(userIcon)
    }
}
