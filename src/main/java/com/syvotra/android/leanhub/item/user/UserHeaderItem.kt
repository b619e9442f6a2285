/*
 * Binds a UserBean to the header of the user detail page: background image, circular avatar, name,
 * slogan, follow counts, and a follow button drawn by setFollowState. Taps on the back view and
 * the follow button are reported through onItemEvent as ActionBack and ActionFollow. The data
 * views are filled only for a UserBean. The click handlers are installed on every bind, whatever
 * the item type. onRecycled clears both image loads.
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

/**
 * 用户详情页面头部
 */
class UserHeaderItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    companion object {
        const val ActionBack = "back"
        /**
         * The value "followed" differs from UserFollowItem's "follow", so a listener that handles
         * both holders has to match each constant separately.
         */
        const val ActionFollow = "followed"
    }

    private val backView = itemView.findViewById<View>(R.id.left_top_icon)
    private val bgHeader = itemView.findViewById<ImageView>(R.id.bg_top)
    private val imgHeader = itemView.findViewById<ImageView>(R.id.img_header)
    private val personName = itemView.findViewById<TextView>(R.id.personal_name)
    private val desc = itemView.findViewById<TextView>(R.id.desc)
    private val followCount = itemView.findViewById<TextView>(R.id.follow_count)
    private val followMeCount = itemView.findViewById<TextView>(R.id.follow_me_count)
    private val followed = itemView.findViewById<View>(R.id.followed)
    private val followMe = itemView.findViewById<View>(R.id.follow_me)
    private val followBtn = itemView.findViewById<TextView>(R.id.follow_btn)

    override fun setItemData(info: ItemBean, position: Int) {
        val userBean = info as? UserBean
        if (userBean != null) {
            val op = ImageLoadOptions.Builder().apply {
                skipMemoryCache()
                circle()
                placeholder(R.drawable.common_img_head52)
                error(R.drawable.common_img_head52)
            }

            val op1 = ImageLoadOptions.Builder().apply {
                // The background has no placeholder. If loading fails, it falls back to
                // my_img_bgtop.
                error(R.drawable.my_img_bgtop)
            }
            ImageLoader().loadImage(userBean.userBg, op1.build()).into(bgHeader)

            ImageLoader().loadImage(userBean.userIcon, op.build()).into(imgHeader)

            personName.text = userBean.userName
            desc.text = userBean.slogan
            // followCount and followMe are shown as they come, with no formatting.
            followCount.text = userBean.followCount
            followMeCount.text = userBean.followMe
            setFollowState(followBtn, userBean)
        }
        // This sits outside the type check, so back and follow taps are still reported when the
        // bound item is not a UserBean and the views keep their earlier content.
        EventHelper.interceptOnClick(backView) {
            onItemEvent(ActionBack)
        }

        EventHelper.interceptOnClick(followBtn) {
            onItemEvent(ActionFollow)
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Both image loads are cleared so a reused header cannot show the previous user's
        // pictures.
        ImageLoader.clear(bgHeader)
        ImageLoader.clear(imgHeader)
    }
}
