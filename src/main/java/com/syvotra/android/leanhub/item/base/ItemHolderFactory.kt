/*
 * Turns adapter item type codes into view holders: each branch of createHolder inflates one row
 * layout and wraps the resulting View in the matching ItemHolder subclass. The constructor is
 * private, so a factory is only built through the companion's get, which keeps one creator per
 * Activity in a map guarded by a lock. remove drops that entry, and a later get for the same
 * Activity builds a fresh factory. The inflater is taken from the Activity when the factory is
 * built, so every holder from one factory inflates with that Activity's context. Type codes with
 * no branch fall back to an empty-list row instead of throwing.
 */
package com.syvotra.android.leanhub.item.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.android.leanhub.data.AdapterItemType
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.item.CategoryItem
import com.syvotra.android.leanhub.item.CommentItem
import com.syvotra.android.leanhub.item.EmptyItem
import com.syvotra.android.leanhub.item.LoadingItem
import com.syvotra.android.leanhub.item.PaddingItem
import com.syvotra.android.leanhub.item.dialog.PopupMenuItem
import com.syvotra.android.leanhub.item.dialog.VideoActionItem
import com.syvotra.android.leanhub.item.init.PreferenceHintItem
import com.syvotra.android.leanhub.item.init.PreferenceSelectedItem
import com.syvotra.android.leanhub.item.init.PreferenceTitleItem
import com.syvotra.android.leanhub.item.message.ActivityCircleItem
import com.syvotra.android.leanhub.item.message.ActivitySquareItem
import com.syvotra.android.leanhub.item.message.FollowMessageItem
import com.syvotra.android.leanhub.item.message.FollowThemeItem
import com.syvotra.android.leanhub.item.message.MimeCommentApplaudItem
import com.syvotra.android.leanhub.item.message.MimeCommentReplyItem
import com.syvotra.android.leanhub.item.message.MimeVideoApplaudItem
import com.syvotra.android.leanhub.item.message.MimeVideoReplyItem
import com.syvotra.android.leanhub.item.message.ThemeMessageItem
import com.syvotra.android.leanhub.item.search.SearchHintItem
import com.syvotra.android.leanhub.item.search.SearchItemGreyline
import com.syvotra.android.leanhub.item.search.SearchNoneItem
import com.syvotra.android.leanhub.item.search.SearchThemeItem
import com.syvotra.android.leanhub.item.search.SearchUpperItem
import com.syvotra.android.leanhub.item.search.VideoSearchItem
import com.syvotra.android.leanhub.item.user.FollowHintItem
import com.syvotra.android.leanhub.item.user.FollowTitleItem
import com.syvotra.android.leanhub.item.user.HScrollingItem
import com.syvotra.android.leanhub.item.user.LoginItem
import com.syvotra.android.leanhub.item.user.MyHeaderItem
import com.syvotra.android.leanhub.item.user.UserFollowItem
import com.syvotra.android.leanhub.item.user.UserHScrollItem
import com.syvotra.android.leanhub.item.user.UserHeaderItem
import com.syvotra.android.leanhub.item.user.WishItem
import com.syvotra.android.leanhub.item.video.HScrollVideoInfoItem
import com.syvotra.android.leanhub.item.video.MyVideoHistoryHItem
import com.syvotra.android.leanhub.item.video.MyVideoHistoryVItem
import com.syvotra.android.leanhub.item.video.VideoInfoItem
import com.syvotra.android.leanhub.item.video.VideoMimeItem
import com.syvotra.android.leanhub.item.video.VideoPlayItem
import com.syvotra.android.leanhub.item.video.VideoPlayPeekItem
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.adapter.ItemHolderCreator

import java.util.WeakHashMap

/**
 * Description:    Item创建工厂类
 */
class ItemHolderFactory private constructor(context: Activity) : ItemHolderCreator() {

    /**
     * Shared by every caller in the process, so the cache and its lock are the only state that
     * crosses Activities.
     */
    companion object {
        /**
         * Single monitor for every read and write of map; WeakHashMap is not synchronized itself,
         * so both get and remove enter this block before touching it.
         */
        private val mLock = Any()
        /**
         * Keys are compared with equals, which Activity does not override, so each Activity
         * instance gets its own entry and its own factory even when two instances are of the same
         * class.
         */
        private val map = WeakHashMap<Activity, ItemHolderCreator>()

        /**
         * As an operator, this lets callers write ItemHolderFactory[activity]. Two calls with the
         * same Activity return the same instance until remove is called for it; the next call
         * after that constructs a new factory with a new inflater.
         */
        operator fun get(context: Activity): ItemHolderCreator {
            synchronized(mLock) {
                // On a cache miss the constructor runs inside the lock, so two threads asking for
                // the same Activity at once cannot end up with two different factories.
                val factory = map[context] ?: ItemHolderFactory(context)
                // This runs on a hit as well; putting the same value back leaves the entry
                // unchanged, and lookup and insert stay in one locked step.
                map.put(context, factory)
                return factory
            }
        }

        /**
         * Removing an Activity that has no entry does nothing; it takes the same lock as get, so
         * it cannot interleave with a lookup halfway through.
         */
        fun remove(context: Activity) {
            synchronized(mLock) {
                map.remove(context)
            }
        }
    }

    /**
     * The only thing taken from the constructor's Activity; the Activity itself is not kept in a
     * field.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Each branch calls inflate with attachToRoot false, so parent only supplies layout params and
     * the new view is returned unattached for the caller to add. Example: a Loading type code
     * inflates item_loading and returns LoadingItem wrapping that view. The first branch whose
     * code matches wins, so a code listed twice would only ever reach the earlier branch.
     */
    override fun createHolder(itemType: Int, parent: ViewGroup): ItemHolder {
        return when (itemType) {
            // Video
            AdapterItemType.VideoPlayItem.typeCode -> {
                layoutInflater.inflate(R.layout.item_video_play, parent, false)
                        .run {
                            VideoPlayItem(this)
                        }
            }
            // The item_video_info layout inflated here is also used by the VideoSearchItem branch
            // below, so edits to that layout affect both row kinds.
            AdapterItemType.VideoInfoItem.typeCode -> {
                layoutInflater.inflate(R.layout.item_video_info, parent, false)
                        .run {
                            VideoInfoItem(this)
                        }
            }
            // Same layout as VideoInfoItem; only the holder class differs, so the difference
            // between the two rows lives entirely in the holder code.
            AdapterItemType.VideoSearchItem.typeCode -> {
                layoutInflater.inflate(R.layout.item_video_info, parent, false)
                        .run {
                            VideoSearchItem(this)
                        }
            }
            AdapterItemType.VideoPlayPeekItem.typeCode -> {
                layoutInflater.inflate(R.layout.item_video_play_peek, parent, false)
                        .run {
                            VideoPlayPeekItem(this)
                        }
            }
            // Container
            AdapterItemType.Loading.typeCode -> {
                // Loading, Padding, Comment and NoMore are the container rows shared by lists of
                // any content kind.
                layoutInflater.inflate(R.layout.item_loading, parent, false)
                        .run {
                            LoadingItem(this)
                        }
            }

            AdapterItemType.Padding.typeCode -> {
                layoutInflater.inflate(R.layout.item_padding, parent, false)
                        .run {
                            PaddingItem(this)
                        }
            }
            AdapterItemType.Comment.typeCode -> {
                layoutInflater.inflate(R.layout.item_comment, parent, false)
                        .run {
                            CommentItem(this)
                        }
            }
            // NoMore and the else branch both return EmptyItem, but with different layouts,
            // item_no_more here and item_list_empty there.
            AdapterItemType.NoMore.typeCode -> {
                layoutInflater.inflate(R.layout.item_no_more, parent, false)
                        .run {
                            EmptyItem(this)
                        }
            }

            // Both activity message types inflate item_message and differ only in holder class, so
            // that layout has to serve both.
            AdapterItemType.ActivityCircleImage.typeCode -> {
                layoutInflater.inflate(R.layout.item_message, parent, false)
                        .run {
                            ActivityCircleItem(this, true)
                        }
            }

            // Passes true as the second argument, like most of the two-argument holders in this
            // block.
            AdapterItemType.ActivitySquareImage.typeCode -> {
                layoutInflater.inflate(R.layout.item_message, parent, false)
                        .run {
                            ActivitySquareItem(this, true)
                        }
            }
            AdapterItemType.LoginItem.typeCode -> {
                layoutInflater.inflate(R.layout.item_login, parent, false)
                        .run {
                            LoginItem(this)
                        }
            }
            AdapterItemType.Category.typeCode -> {
                layoutInflater.inflate(R.layout.item_category, parent, false)
                        .run {
                            CategoryItem(this, true)
                        }
            }
            AdapterItemType.UserFollow.typeCode -> {
                layoutInflater.inflate(R.layout.item_user, parent, false)
                        .run {
                            UserFollowItem(this, true)
                        }
            }
            AdapterItemType.UserHeader.typeCode -> {
                layoutInflater.inflate(R.layout.item_user_header, parent, false)
                        .run {
                            UserHeaderItem(this, true)
                        }
            }
            AdapterItemType.FollowMessage.typeCode -> {
                layoutInflater.inflate(R.layout.item_follow_message, parent, false)
                        .run {
                            FollowMessageItem(this, true)
                        }
            }

            AdapterItemType.MimeVideoApplaud.typeCode -> {
                layoutInflater.inflate(R.layout.item_mime_video_applaud, parent, false)
                        .run {
                            MimeVideoApplaudItem(this, true)
                        }
            }
            AdapterItemType.MimeVideoComment.typeCode -> {
                layoutInflater.inflate(R.layout.item_mime_comment_applaund, parent, false)
                        .run {
                            MimeCommentApplaudItem(this, true)
                        }
            }
            // item_mime_reply is inflated here and again in the next branch, each wrapped by a
            // different holder class.
            AdapterItemType.MimeCommentReply.typeCode -> {
                layoutInflater.inflate(R.layout.item_mime_reply, parent, false)
                        .run {
                            MimeCommentReplyItem(this, true)
                        }
            }

            AdapterItemType.MimeCommentApplaud.typeCode -> {
                layoutInflater.inflate(R.layout.item_mime_reply, parent, false)
                        .run {
                            MimeVideoReplyItem(this, true)
                        }
            }
            // Passes false as the second constructor argument, as the MyHeader branch does; most
            // other two-argument holders here pass true.
            AdapterItemType.HScrolling.typeCode -> {
                layoutInflater.inflate(R.layout.item_h_scrolling, parent, false)
                        .run {
                            HScrollingItem(this, false)
                        }
            }
            // Uses its own item_user_h_scrolling layout rather than the item_h_scrolling layout of
            // the branch above.
            AdapterItemType.UserHScrolling.typeCode -> {
                layoutInflater.inflate(R.layout.item_user_h_scrolling, parent, false)
                        .run {
                            UserHScrollItem(this, true)
                        }
            }
            AdapterItemType.MyHeader.typeCode -> {
                layoutInflater.inflate(R.layout.item_my_header, parent, false)
                        .run {
                            MyHeaderItem(this, false)
                        }
            }
            AdapterItemType.SearchHint.typeCode -> {
                layoutInflater.inflate(R.layout.item_search_hint, parent, false)
                        .run {
                            SearchHintItem(this)
                        }
            }
            AdapterItemType.SearchNone.typeCode -> {
                layoutInflater.inflate(R.layout.item_search_none, parent, false)
                        .run {
                            SearchNoneItem(this)
                        }
            }
            // The MyVideoInfoItem code maps to VideoMimeItem with the item_video_mime layout, not
            // to the item_video_info layout used by VideoInfoItem.
            AdapterItemType.MyVideoInfoItem.typeCode -> {
                layoutInflater.inflate(R.layout.item_video_mime, parent, false)
                        .run {
                            VideoMimeItem(this)
                        }
            }
            AdapterItemType.FollowTitleItem.typeCode -> {
                layoutInflater.inflate(R.layout.item_follow_title, parent, false)
                        .run {
                            FollowTitleItem(this)
                        }
            }
            AdapterItemType.FollowHintItem.typeCode -> {
                layoutInflater.inflate(R.layout.item_follow_hint, parent, false)
                        .run {
                            FollowHintItem(this)
                        }
            }
            AdapterItemType.FollowThemeItem.typeCode -> {
                layoutInflater.inflate(R.layout.item_theme_followed, parent, false)
                        .run {
                            FollowThemeItem(this)
                        }
            }
            AdapterItemType.ThemeMessageItem.typeCode -> {
                layoutInflater.inflate(R.layout.item_theme_message, parent, false)
                        .run {
                            ThemeMessageItem(this)
                        }
            }
            // The search rows (upper, theme, grey line) each have their own layout, while the
            // search hint and search none rows appear earlier.
            AdapterItemType.SearchUpper.typeCode -> {
                layoutInflater.inflate(R.layout.item_search_upper, parent, false)
                        .run {
                            SearchUpperItem(this)
                        }
            }
            AdapterItemType.VideoHScrollInfo.typeCode -> {
                layoutInflater.inflate(R.layout.item_h_scroll_video_info, parent, false)
                        .run {
                            HScrollVideoInfoItem(this)
                        }
            }
            AdapterItemType.SearchTheme.typeCode -> {
                layoutInflater.inflate(R.layout.item_search_theme, parent, false)
                        .run {
                            SearchThemeItem(this)
                        }
            }
            // The GreyLine code is answered with a holder from the search package.
            AdapterItemType.GreyLine.typeCode -> {
                layoutInflater.inflate(R.layout.item_search_greyline, parent, false)
                        .run {
                            SearchItemGreyline(this)
                        }
            }
            // The video action grid row sits among the dialog holders imported from the dialog
            // package, next to PopupMenuItem.
            AdapterItemType.VideoAction.typeCode -> {
                layoutInflater.inflate(R.layout.item_video_action_grid, parent, false)
                        .run {
                            VideoActionItem(this)
                        }
            }

            // Four type codes share one branch: speed, subtitle and track choices are shown with
            // the same vertical select row as a plain popup menu. A new selection type can reuse
            // this row by adding its code to this list.
            AdapterItemType.VideoSpeed.typeCode, AdapterItemType.VideoSubTitle.typeCode, AdapterItemType.VideoTrack.typeCode,
            AdapterItemType.PopupMenu.typeCode -> {
                layoutInflater.inflate(R.layout.item_dialog_v_select, parent, false)
                        .run {
                            PopupMenuItem(this)
                        }
            }
            // The same PopupMenuItem class is built here over item_full_h_cancel, so any change to
            // how PopupMenuItem reads its view has to fit both this layout and
            // item_dialog_v_select.
            AdapterItemType.PopupCancel.typeCode -> {
                layoutInflater.inflate(R.layout.item_full_h_cancel, parent, false)
                        .run {
                            PopupMenuItem(this)
                        }
            }
            // Horizontal and vertical watch-history rows use separate layouts and separate holder
            // classes, chosen purely by type code.
            AdapterItemType.HistoryVideoH.typeCode -> {
                layoutInflater.inflate(R.layout.item_my_h_history, parent, false)
                        .run {
                            MyVideoHistoryHItem(this)
                        }
            }
            AdapterItemType.HistoryVideoV.typeCode -> {
                layoutInflater.inflate(R.layout.item_my_v_history, parent, false)
                        .run {
                            MyVideoHistoryVItem(this)
                        }
            }
            // The three preference row types come from the init package, each with its own layout.
            AdapterItemType.PreferenceHint.typeCode -> {
                layoutInflater.inflate(R.layout.item_preference_hint, parent, false)
                        .run {
                            PreferenceHintItem(this)
                        }
            }
            AdapterItemType.PreferenceTitle.typeCode -> {
                layoutInflater.inflate(R.layout.item_preference_title, parent, false)
                        .run {
                            PreferenceTitleItem(this)
                        }
            }
            AdapterItemType.PreferenceSelected.typeCode -> {
                layoutInflater.inflate(R.layout.item_preference_selected, parent, false)
                        .run {
                            PreferenceSelectedItem(this)
                        }
            }
            // Wish is the last explicitly mapped type; any code added to AdapterItemType needs a
            // branch above the else to get a real row.
            AdapterItemType.Wish.typeCode -> {
                layoutInflater.inflate(R.layout.item_wish, parent, false)
                        .run {
                            WishItem(this)
                        }
            }
            else -> {
                // Any unmatched code, including one added to AdapterItemType without a branch
                // here, renders as an EmptyItem over item_list_empty, so a missing mapping shows
                // up as a blank row rather than an exception.
                layoutInflater.inflate(R.layout.item_list_empty, parent, false)
                        .run {
                            EmptyItem(this)
                        }
            }
        }
    }

}
