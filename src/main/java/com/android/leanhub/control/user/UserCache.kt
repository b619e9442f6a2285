/*
 * Caches user profiles in memory and persists them to a local UserTable through DbManager.
 * getItemFromDb looks in memory first and falls back to the row matched by user_id, adding what it
 * finds to memory; save writes a bean back as an insert-or-update of that row. convertToBean and
 * save copy the same fields in opposite directions (avatar to userIcon, bgImage to userBg,
 * verifySate to verified), so a field added to one must be added to the other.
 */
package com.android.leanhub.control.user

import com.android.leanhub.base.cache.CommonUserCache
import com.android.leanhub.base.cache.UserCacheManager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.user.UserBean
import com.android.leanhub.db.UserTable
import com.android.leanhub.db.UserTable_Table
import com.android.leanhub.path.UserPathHelper
import com.eg.common.ui.cache.CacheDataSource
import com.ej.common.db.DbManager
import com.raizlabs.android.dbflow.sql.language.OperatorGroup

class UserCache(cacheName: String,
                ds: CacheDataSource<UserBean>)
    : CommonUserCache(cacheName, ds) {
    //attribute
    companion object {
        /**
         * The instance is looked up from UserCacheManager under the name user-cache on every
         * access; the cast throws if that entry is missing or is not a UserCache.
         */
        val INSTANCE: UserCache
            get() {
                return UserCacheManager.INSTANCE.getCache("user-cache") as UserCache
            }
    }

    internal fun getItemFromDb(key: String?): UserBean? {
        var result = getItemBean(key)
        if (null == result) {
            result = readDiskCache(key)

            result?.let {
                addData(it, false)
            }
        }

        return result
    }

    /**
     * Each bean gets the user-header item type and follow-list paths built from its itemId.
     */
    override fun processData(bean: UserBean) {
        //item type
        bean.addItemType(AdapterItemType.UserHeader.typeCode, "user-header")

        //other
        bean.apply {
            this.myFollowUrl = UserPathHelper.pathFollowedList(itemId)
            this.followMeUrl = UserPathHelper.pathFollowMeList(itemId)
        }
    }

    override fun save(bean: UserBean) {
        val clause = OperatorGroup.clause(UserTable_Table.user_id.eq(bean.itemId))
        // An existing row for the same user id is reused, so saving updates it instead of adding a
        // duplicate row.
        val table = DbManager.INSTANCE.select(UserTable::class.java, clause).querySingle()
                ?: UserTable()

        table.apply {
            this.uid = bean.itemId
            this.userName = bean.userName
            this.avatar = bean.userIcon
            this.bgImage = bean.userBg
            this.birth = bean.birth
            this.email = bean.email
            this.phone = bean.phone
            this.verifySate = bean.verified
            this.slogan = bean.slogan
            this.gender = bean.gender
            this.myFollowCount = bean.myFollowCount
            this.followMeCount = bean.followMeCount
            this.followState = bean.followState
            this.updateTime = bean.updateTime
        }
        DbManager.INSTANCE.save(table)
    }

    override fun readDiskCache() {
        // Only rows whose is_follow equals "1" are loaded, newest update_time first, since the
        // false argument sorts descending.
        val clause = OperatorGroup.clause(UserTable_Table.is_follow.eq("1"))
        val tables = DbManager.INSTANCE.select(UserTable::class.java, clause)
            .orderBy(UserTable_Table.update_time, false)
            .queryList()
        for (table in tables) {
            val bean = convertToBean(table)
            addData(bean, false)
        }
    }

    private fun readDiskCache(key: String?): UserBean? {
        var result: UserBean? = null
        // A null key skips the query and yields null.
        if (null != key) {
            val clause = OperatorGroup.clause(UserTable_Table.user_id.eq(key))
            val table = DbManager.INSTANCE.select(UserTable::class.java, clause).querySingle()
            if (null != table) {
                result = convertToBean(table)
            }
        }

        return result
    }

    private fun convertToBean(table: UserTable): UserBean {
        return UserBean(table.uid).apply {
            this.userName = table.userName
            this.userIcon = table.avatar
            this.userBg = table.bgImage
            this.birth = table.birth
            this.email = table.email
            this.phone = table.phone
            this.verified = table.verifySate
            this.slogan = table.slogan
            this.gender = table.gender
            this.myFollowCount = table.myFollowCount
            this.followMeCount = table.followMeCount
            this.followState = table.followState
            this.updateTime = table.updateTime
        }
    }
}
