/*
 * User profile list item built either from a full UserDetail or from a follow-list entry, and
 * refreshed in place by merging another UserBean. The follow relation is kept as a string code:
 * "1" means followed, "2" means follows me and "3" means mutual. Each of these flags reads true
 * only while DataCache reports a login. Counts are stored as ints and exposed formatted through
 * FormatUtils.
 */
package com.android.leanhub.data.user

import com.android.leanhub.api.common.UserDetail
import com.android.leanhub.api.user.FollowListResp
import com.android.leanhub.data.DataCache
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.utils.FormatUtils

class UserBean(itemId: String) : ItemBean(itemId) {

    private var mName: String? = null

    /**
     * Never returns null: an unset name reads as an empty string.
     */
    var userName: String
        get() = mName ?: ""
        set(value) {
            mName = value
        }

    var userIcon: String? = null
        internal set

    var userBg: String? = null
        internal set

    var birth: String? = null
        internal set

    var email: String? = null
        internal set

    var phone: String? = null
        internal set

    var verified: Int = 0
        internal set

    var slogan: String? = null
        internal set

    var gender: String? = null
        internal set

    val followCount: String
        get() = FormatUtils.formDecimal(myFollowCount)

    val followMe: String
        get() = FormatUtils.formDecimal(followMeCount)

    val isFollowed: Boolean
        get() = followState == "1" && DataCache.INSTANCE.isLogin()

    val isFollowMe: Boolean
        get() = followState == "2" && DataCache.INSTANCE.isLogin()

    val isFollowMutual: Boolean
        get() = followState == "3" && DataCache.INSTANCE.isLogin()

    var myFollowUrl: String? = null
        internal set

    var followMeUrl: String? = null
        internal set

    internal var myFollowCount: Int = 0

    internal var followMeCount: Int = 0

    internal var mVideoCount: Int = 0

    internal var followState: String? = null

    internal var updateTime: Long = 0

    internal var webMeUrl: String? = null

    internal var webMeArgs: String? = null

    // Toggles our own follow: "0" <-> "1" and "2" <-> "3"
    internal fun changeFollowState() {
        // Unknown or null codes fall back to "0", so toggling twice from null gives "1".
        followState = when (followState) {
            "0" -> "1"
            "1" -> "0"
            "2" -> "3"
            "3" -> "2"
            else -> "0"
        }
    }

    /**
     * Copies each listed field from the other bean, nulls included, so the incoming profile
     * replaces this one's; myFollowUrl, followMeUrl and mVideoCount are not copied.
     */
    override fun mergeBean(item: ItemBean) {
        super.mergeBean(item)
        if (item is UserBean) {
            this.userName = item.userName
            this.userIcon = item.userIcon
            this.userBg = item.userBg
            this.birth = item.birth
            this.email = item.email
            this.phone = item.phone
            this.verified = item.verified
            this.slogan = item.slogan
            this.gender = item.gender
            this.myFollowCount = item.myFollowCount
            this.followMeCount = item.followMeCount
            this.followState = item.followState
            this.updateTime = item.updateTime
            this.webMeUrl = item.webMeUrl
            this.webMeArgs = item.webMeArgs
        }
    }

    companion object {
        internal fun parse(f: UserDetail?): UserBean? {
            // A missing detail or empty uid yields null because the uid becomes the itemId.
            if (f == null || f.uid.isNullOrEmpty()) {
                return null
            }
            return UserBean(f.uid).apply {
                userName = f.user_name
                userIcon = f.avatar_url
                userBg = f.bg_img_url
                birth = f.birth
                email = f.email
                phone = f.phone
                verified = f.verified
                slogan = f.slogan
                gender = f.gender
                myFollowCount = f.my_follow_num
                followMeCount = f.follow_me_num
                // The relation is stored via toString so the string comparisons in isFollowed and
                // the other flags apply.
                followState = f.my_follow.toString()
                webMeUrl = f.web_me_url
                webMeArgs = f.web_me_req
                // Stamps the parse time; a merge carries this stamp over to the target bean.
                updateTime = System.currentTimeMillis()
            }
        }

        fun parse(b: FollowListResp.ListBean?): UserBean? {
            // Only a null friend_uid is rejected here; an empty one still produces a bean.
            if (b == null || b.friend_uid == null) return null
            val uid = b.friend_uid
            // Follow-list entries fill only icon, name, relation and slogan; the counts stay 0 and
            // the other fields stay null.
            val u = UserBean(uid).apply {
                userIcon = b.avatar_url
                userName = b.user_name
                followState = b.relation
                slogan = b.slogan
            }
            return u
        }
    }
}
