/*
 * Draws the profile header from DataCache.INSTANCE rather than from the bound bean. setItemData
 * branches on login state. When logged in, it shows the user's avatar, name, slogan and
 * background, and a name click sends AlertName. When logged out, it shows default images and login
 * text, and a name click sends MyDetail. In both cases it sets the follow counts and the remaining
 * click handlers, each sending one of the companion's action strings through onItemEvent.
 * onRecycled clears both images loaded through ImageLoader.
 */
package com.syvotra.android.leanhub.item.user

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.DataCache
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class MyHeaderItem(
    itemView: View
    , clickable: Boolean = false) : ItemHolder(itemView, clickable) {

    private val bgHeader                = itemView.findViewById<ImageView>(R.id.bg_top)
    private val backView                = itemView.findViewById<View>(R.id.left_top_icon)
    private val imgHeader               = itemView.findViewById<ImageView>(R.id.img_header)

    private val personName              = itemView.findViewById<TextView>(R.id.personal_name)
    private val followCount             = itemView.findViewById<TextView>(R.id.follow_count)
    private val followMeCount           = itemView.findViewById<TextView>(R.id.follow_me_count)
    private val rightButton             = itemView.findViewById<TextView>(R.id.right_button)
    private val followed                = itemView.findViewById<View>(R.id.followed)
    private val followMe                = itemView.findViewById<View>(R.id.follow_me)
    private val desc                    = itemView.findViewById<TextView>(R.id.desc)

    override fun setItemData(info: ItemBean, position: Int) {
        val service = DataCache.INSTANCE
        // Each branch sets the name, button, slogan and both images, so a reused row takes on the
        // current login state.
        if (service.isLogin()){
            setHeadImage(service.userDetail?.userIcon)
            // Falls back to the nick_name string when there is no user detail or no user name.
            personName.text   = (service.userDetail?.userName ?: itemView.resources.getString(R.string.nick_name))
            EventHelper.interceptOnClick(personName){
                onItemEvent(AlertName)
            }
            rightButton.setText(R.string.click_detail)
            rightButton.setBackgroundResource(R.drawable.bg_personal_detail)
            desc.text         = service.userDetail?.slogan
            setBgHeadImage(service.userDetail?.userBg)
        }else{
            setHeadImage(null)
            personName.setText(R.string.click_login)
            EventHelper.interceptOnClick(personName){
                onItemEvent(MyDetail)
            }
            rightButton.setText(R.string.reg_login)
            // A background of 0 removes the detail-button background that the logged-in branch
            // sets.
            rightButton.setBackgroundResource(0)
            desc.text = null
            ImageLoader().loadImage(R.drawable.my_img_bgtop).into(bgHeader)
            imgHeader.setImageResource(R.drawable.common_img_head52)
        }

        // A missing detail or count shows a dash; for example, logged out with no cached detail
        // gives "-" for both counts.
        followCount.text  = (service.userDetail?.followCount ?: "-")
        followMeCount.text= (service.userDetail?.followMe ?: "-")

        EventHelper.interceptOnClick(backView){
            onItemEvent(Back)
        }

        EventHelper.interceptOnClick(imgHeader) {
            onItemEvent(MyDetail)
        }

        EventHelper.interceptOnClick(rightButton){
            onItemEvent(MyDetail)
        }

        EventHelper.interceptOnClick(followed){
            onItemEvent(Followed)
        }

        EventHelper.interceptOnClick(followMe){
            onItemEvent(FollowMe)
        }

    }

    private fun setHeadImage(imgUrl: String?){
        // The avatar skips the memory cache and is cropped to a circle. It falls back to the
        // default head image when loading fails, and a null URL is passed through unchanged.
        val op = ImageLoadOptions.Builder()
        op.error(R.drawable.common_img_head52)
        op.skipMemoryCache()
        op.circle()
        ImageLoader().loadImage(imgUrl, op.build()).into(imgHeader)
    }

    private fun setBgHeadImage(imgUrl: String?){
        // Same as the avatar, but with no circle crop and with the top background as the error
        // image.
        val op = ImageLoadOptions.Builder()
        op.error(R.drawable.my_img_bgtop)
        op.skipMemoryCache()
        ImageLoader().loadImage(imgUrl, op.build()).into(bgHeader)
    }

    override fun onRecycled() {
        super.onRecycled()
        ImageLoader.clear(bgHeader)
        ImageLoader.clear(imgHeader)
    }

    companion object{
        /**
         * Actions sent through onItemEvent.
         */
        const val Back          = "back"
        const val AlertName     = "alert-nick-name"
        const val MyDetail      = "my-detail"
        const val Followed      = "follow"
        const val FollowMe      = "follow-me"
    }
}
