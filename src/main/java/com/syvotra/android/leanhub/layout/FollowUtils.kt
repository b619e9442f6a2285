/*
 * Styles a follow-state label from a UserBean's flags, taking the first match in the order mutual,
 * followed, follows-me, none.
 */
package com.syvotra.android.leanhub.layout

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.user.UserBean
import com.syvotra.android.leanhub.R

fun setFollowState(view:TextView,info:UserBean){
    // Reset first, since the last branch may have hidden this same view on an earlier call.
    view.visibility = View.VISIBLE


    if(info.isFollowMutual)
    {
        view.setBackgroundResource(R.drawable.bg_followed)
        view.setTextColor (view.resources.getColor(R.color.color_6E6E88))
        view.setText(R.string.state_follow_mutual)
    }else if(info.isFollowed){
        view.setBackgroundResource(R.drawable.bg_followed)
        view.setTextColor (view.resources.getColor( R.color.color_6E6E88))
        view.setText(R.string.state_followed)
    }else if(info.isFollowMe){
        view.setBackgroundResource(R.drawable.bg_follow)
        view.setTextColor (Color.WHITE)
        view.setText(R.string.state_follow_none)
    }else{
        // With no relation either way, the label is hidden only when the user is the current one
        // from DataCache; other users get the same style as the follows-me case.
        if(info.itemId == DataCache.INSTANCE.userId){
            view.visibility = View.GONE
            return@setFollowState
        }

        view.setBackgroundResource(R.drawable.bg_follow)
        view.setTextColor (Color.WHITE)
        view.setText(R.string.state_follow_none)

    }

}
