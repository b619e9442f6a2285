/*
 * Binds an uploader search result: a SearchUpperBean fills a round avatar, the name, the fan and
 * video counts and an optional follow button. A nested horizontal list shows the uploader's videos
 * through a DataListAdapter that the holder owns. Events from the nested items and follow clicks
 * all go out through onItemEvent. The follow click reports ActionFollow.
 */
package com.syvotra.android.leanhub.item.search

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.data.search.SearchUpperBean
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.syvotra.android.leanhub.layout.setFollowState
import com.eg.common.ui.adapter.DataListAdapter
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class SearchUpperItem(itemView: View) : ItemHolder(itemView, true) {
    private val icon : ImageView = itemView.findViewById(R.id.user_icon)
    private val name : TextView = itemView.findViewById(R.id.user_name)
    private val followBtn : TextView = itemView.findViewById(R.id.follow_btn)
    private val fansCount : TextView = itemView.findViewById(R.id.fans_count)
    private val videoCount : TextView = itemView.findViewById(R.id.video_count)


    private val listView : RecyclerView = itemView.findViewById(R.id.h_list)
    /**
     * Created once per holder and reused on every bind, so each bind replaces the list contents
     * and does not build a new adapter.
     */
    private val adapter : DataListAdapter = DataListAdapter(ItemHolderFactory.get(itemView.context as Activity))

    override fun setItemData(info: ItemBean, position: Int) {
        val item = info as? SearchUpperBean
        if (item != null) {
            val op = ImageLoadOptions.Builder()
            op.circle()
            op.placeholder(R.drawable.common_img_head52)
            op.error(R.drawable.common_img_head52)
            val loader = ImageLoader()
            loader.loadImage(item.userIcon, op.build()).into(icon)
            name.text = item.userName
            fansCount.text = String.format(itemView.resources.getString(R.string.fans_count), item.followMe)
            videoCount.text = String.format(itemView.resources.getString(R.string.theme_video_count), item.videoCount)
            // The follow button shows only when upperBean is non-null. A null upperBean hides it
            // with GONE, so it takes no space.
            item.upperBean?.let { upper ->
                followBtn.visibility = View.VISIBLE
                setFollowState(followBtn, upper)
            } ?: let {
                followBtn.visibility = View.GONE
            }
            // Must run before the adapter is filled, so the RecyclerView is attached and laid out
            // horizontally the first time.
            init()
            // This local shadows the videoCount field. A null list counts as 0 and hides the row.
            val videoCount = item.hScrollVideoList?.size ?: 0
            if (videoCount > 0) {
                adapter.setTemplateGroup(item.templateName)
                adapter.clearAndAll(item.hScrollVideoList)
                listView.visibility = View.VISIBLE
            } else {
                listView.visibility = View.GONE
            }
        }
        // Set on every bind, even when info is not a SearchUpperBean, so the button always reports
        // ActionFollow from the current holder.
        EventHelper.interceptOnClick(followBtn) {
            onItemEvent(ActionFollow)
        }
    }

    private fun init() {
        // This guard makes the setup run once per holder. Without it, each rebind would add
        // another VLinePadding, and the offsets would stack.
        if (listView.adapter == adapter) {
            return
        }
        adapter.setItemEventListener(this::onItemEvent)
        adapter.setHorizontalLayout(listView)
        listView.adapter = adapter
        listView.addItemDecoration(VLinePadding())
    }

    override fun onRecycled() {
        super.onRecycled()
        ImageLoader.clear(icon)
    }

    /**
     * Gives every item left padding and gives the last item right padding as well, so the row has
     * equal margins at both ends.
     */
    private class VLinePadding : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val leftPadding = view.resources.getDimension(R.dimen.padding_left_right).toInt()
            // Index of the last item. With 5 items this is 4, so position 4 gets both sides. With
            // a null adapter it falls back to 0.
            val count = parent.adapter?.itemCount?.minus(1) ?: 0
            // the last item also gets padding on its right side
            if (parent.getChildAdapterPosition(view) == count) {
                outRect.left = leftPadding
                outRect.right = leftPadding
            } else {
                outRect.left = leftPadding
            }
        }

    }

    companion object {
        /**
         * Event key that the follow button sends through onItemEvent.
         */
        const val ActionFollow = "search-upper-follow";
    }
}
