/*
 * Binds one message-list row for a notification that someone liked a video. The bound ItemBean is
 * cast to MessageHolderBean and its payload is read as DetailVideoLove, which fills the avatar,
 * title, action text, time and thumbnail. The avatar tap goes to onItemEvent with the user-detail
 * action, and onRecycled clears both image views that binding loads into. A non-MessageHolderBean
 * item binds nothing. A missing payload still gets the avatar click.
 */
package com.syvotra.android.leanhub.item.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.api.message.DetailVideoLove
import com.android.leanhub.data.message.MessageHolderBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

/**
 * 消息列表：视频点赞类型
 */
class MimeVideoApplaudItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {

    private val userIcon: ImageView = itemView.findViewById(R.id.user_icon)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val desc: TextView = itemView.findViewById(R.id.desc)
    private val time: TextView = itemView.findViewById(R.id.time)
    private val videoIcon: ImageView = itemView.findViewById(R.id.video_icon)

    override fun setItemData(info: ItemBean, position: Int) {
        (info as? MessageHolderBean)?.let { messageData ->
            messageData.messageData(DetailVideoLove::class.java)?.let {
                //头像
                val option = ImageLoadOptions.Builder().apply {
                    // The avatar is cropped to a circle and skips the memory cache, with the
                    // default head drawable as both placeholder and error image, so an empty or
                    // failing icon URL still shows a head.
                    circle()
                    skipMemoryCache()
                    placeholder(R.drawable.common_img_head52)
                    error(R.drawable.common_img_head52)
                }.build()
                ImageLoader().loadImage(it.icon, option) into userIcon

                //标题
                title.text = it.tit

                //描述内容
                desc.text = it.action_desc

                //时间
                time.text = messageData.createTime(false)

                //视频缩略图
                videoIcon.let { image ->
                    val op = ImageLoadOptions.Builder().apply {
                        // The thumbnail radius comes from the radius_6 dimension as pixels via
                        // getDimension. No placeholder or error image is set, unlike the avatar.
                        radius(currentContext.resources.getDimension(R.dimen.radius_6))
                    }.build()
                    ImageLoader().loadImage(it.video_cover, op) into image
                }
            }

            //如果交互有头像，需要拦截onclick事件
            EventHelper.interceptOnClick(userIcon) {
                onItemEvent("action-go-to-user-detail")
            }
        }
    }

    /**
     * Both image views that setItemData loads into are cleared here, before the holder is bound to
     * another row.
     */
    override fun onRecycled() {
        super.onRecycled()
        ImageLoader.clear(userIcon)
        ImageLoader.clear(videoIcon)
    }
}
