/*
 * Binds a FollowTitleBean into a clickable title row: the title text plus an up or down arrow
 * chosen from isExpand. Before passing a click to the base holder, it swaps the action name for
 * FollowExpand.
 */
package com.syvotra.android.leanhub.item.user

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.user.FollowTitleBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class FollowTitleItem(itemView: View) : ItemHolder(itemView,true) {

    private val titleView: TextView = itemView.findViewById(R.id.follow_title)
    private val expandView: ImageView = itemView.findViewById(R.id.follow_expand)

    override fun setItemData(info: ItemBean, position: Int) {
        // A bean of any other type returns early and keeps the row's old title and arrow.
        val item:FollowTitleBean = info as? FollowTitleBean?:return
        titleView.text = item.title
        val expandImg = if (item.isExpand){
            R.drawable.common_icon_up
        }else{
            R.drawable.common_icon_down
        }
        expandView.setImageResource(expandImg)
    }

    override fun onItemEvent(action: String, position: Int, data: Any?): Boolean {
      // A click on the title is forwarded as the expand action
      return if (action == "on-click"){
          super.onItemEvent(FollowExpand, position, data)
      }else{
          super.onItemEvent(action, position, data)
      }
    }

    companion object{
        /**
         * Action name that listeners receive for a title click in place of on-click.
         */
        const val FollowExpand = "follow_title_expand"
    }
}
