/*
 * Binds a follow notification row. It pulls a DetailFollow payload from a MessageHolderBean and
 * looks up the follower in UserCache by uid. It then fills the avatar, name, description, time and
 * follow button state, and reports taps on the follow button as the follow event.
 */
package com.syvotra.android.leanhub.item.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.api.message.DetailFollow
import com.android.leanhub.control.user.UserCache
import com.android.leanhub.data.message.MessageHolderBean
import com.android.leanhub.utils.formatDate
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.layout.setFollowState
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class FollowMessageItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    /**事件*/
    companion object {
        /**
         * The event name passed to onItemEvent when the follow button is tapped.
         */
        const val ActionFollow = "follow"
    }

    private val userImage = itemView.findViewById<ImageView>(R.id.user_icon)
    private val name = itemView.findViewById<TextView>(R.id.user_name)
    private val userDesc = itemView.findViewById<TextView>(R.id.user_desc)
    private val followState = itemView.findViewById<TextView>(R.id.follow_state)
    private val time = itemView.findViewById<TextView>(R.id.notify_time)

    override fun setItemData(info: ItemBean, position: Int) {

        info as? MessageHolderBean ?: return

        // Without a DetailFollow payload the method returns early, so no click handler is attached
        // either.
        val follow = info.messageData(DetailFollow::class.java) ?: return
        val user = UserCache.INSTANCE.getItemBean(follow.uid)
        // Profile views are filled only when the uid is found in UserCache. Otherwise they are
        // left as they were.
        if (user != null) {
            //头像
            val op = ImageLoadOptions.Builder()
            op.circle()
            // Only this row's avatar load sets skipMemoryCache; the activity rows do not.
            op.skipMemoryCache()
            op.placeholder(R.drawable.common_img_head52)
            op.error(R.drawable.common_img_head52)
            ImageLoader().loadImage(user.userIcon, op.build()).into(userImage)
            name.text = user.userName
            userDesc.text = follow.action_desc
            time.text = formatDate(follow.notify_time, false)
            setFollowState(followState, user)
        }

        // The handler is attached whether or not the user was found in the cache.
        EventHelper.interceptOnClick(followState) {
            onItemEvent(ActionFollow)
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        // The avatar view is cleared through ImageLoader when the holder is recycled.
        ImageLoader.clear(userImage)
    }
}
