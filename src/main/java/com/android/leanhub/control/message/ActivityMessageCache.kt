/*
 * Keeps the single shared list of activity message entries, stores each entry as a MessageTable
 * row and builds the list shown on screen. processData, the base cache's per-bean hook, turns
 * short action keys into page paths and picks an item type from the bean's template. save and
 * fillDbData convert between a bean and a row whose display fields are packed into one JSON
 * string. readDiskCache loads pinned rows first, then the others. onClick marks an entry as read
 * and writes it back, and fillShowList adds a login prompt and padding after the base items.
 */
package com.android.leanhub.control.message

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.message.ActivityMessageBean
import com.android.leanhub.data.template.TemplateManager
import com.android.leanhub.db.MessageTable
import com.android.leanhub.db.MessageTable_Table
import com.android.leanhub.path.MessagePathHelper
import com.android.leanhub.path.VideoPathHelper
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache
import com.ej.common.db.DbManager
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.OrderBy
import org.json.JSONObject

/**
 * The private constructor makes INSTANCE the only instance, so ActivityMessageLoader and every
 * other caller share one list and one pager.
 */
class ActivityMessageCache private constructor() : ListDataCache<ActivityMessageBean>("activity-message-cache", CacheDataSource()) {
    companion object {
        val INSTANCE = ActivityMessageCache()
    }

    /**
     * Both items are built once and reused on every show-list build; padding is the same object
     * added twice in fillShowList.
     */
    private val loginBean = ItemBean("item-login-on-message-list").apply { addItemType(AdapterItemType.LoginItem.typeCode) }
    private val padding = ItemBean("item_message_bottom_padding").apply { addItemType(AdapterItemType.Padding.typeCode) }

    override fun processData(bean: ActivityMessageBean) {
        // Short action keys from the server are replaced with app page paths. For example,
        // "collect" becomes the collected-video list path, and "activity" and "publish" both
        // become the follow-up video list path. Any other key, including an existing path, is kept
        // unchanged.
        bean.actionUrl = when(bean.actionUrl) {
            "follow"                -> MessagePathHelper.getPathFollowMessage()  // 关注
            "topicSubscribe"        -> MessagePathHelper.getPathThemeMessage()   // 专题
            "system"                -> "/page/message_detail_list?list_type=system" // 系统通知
            "activity","publish"    -> VideoPathHelper.getPathFollowUpVideoList()// 活动，发布新视频
            "collect"               -> VideoPathHelper.getPathCollectVideoList()  // 收藏
            "comment_love"          -> "/page/comment_and_applaud"          // 评论获得点赞
            else                    -> bean.actionUrl
        }
        // If the template id is unknown, the item falls back to the ActivityCircleImage type.
        bean.addItemType((TemplateManager.getTemplate(bean.templateId)?.itemType ?: AdapterItemType.ActivityCircleImage).typeCode)
    }

    override fun save(bean: ActivityMessageBean) {
        val op = OperatorGroup.clause(MessageTable_Table.message_id.eq(bean.itemId))
        // The row is looked up by message id so that saving an existing entry updates its row
        // instead of inserting a duplicate; a new MessageTable is created only when no row
        // matches.
        val item = DbManager.INSTANCE.select(MessageTable::class.java, op).querySingle() ?: MessageTable()
        item.messageId = bean.itemId
        item.templateId = bean.templateId
        item.orderCode = bean.orderCode
        item.lastUseTime = bean.lastUseTime
        item.actionUrl = bean.actionUrl

        // The keys written here must match the ones fillDbData reads back: "count" holds unRead
        // and "time" holds dateTime.
        val obj = JSONObject()
        obj.put("title", bean.title)
        obj.put("icon", bean.icon)
        obj.put("content", bean.content)
        obj.put("count", bean.unRead)
        obj.put("time", bean.dateTime)
        item.showData = obj.toString()
        DbManager.INSTANCE.save(item)
    }

    override fun readDiskCache() {
        // Rows whose top_item column is the string "true" are added first, most recently used
        // first. All other rows follow, by order_code descending. The order of the two fillDbData
        // calls sets the order of the list.
        val op = OperatorGroup.clause(MessageTable_Table.top_item.eq("true"))
        fillDbData(DbManager.INSTANCE.select(MessageTable::class.java, op)
                .orderBy(OrderBy.fromProperty(MessageTable_Table.last_use_time).descending())
                .queryList())
        val op1 = OperatorGroup.clause(MessageTable_Table.top_item.isNot("true"))
        fillDbData(DbManager.INSTANCE.select(MessageTable::class.java, op1)
                .orderBy(OrderBy.fromProperty(MessageTable_Table.order_code).descending())
                .queryList())
    }

    override fun clearData() {
        super.clearData()
        // Removes every MessageTable row after the in-memory list, so a later readDiskCache finds
        // nothing.
        DbManager.INSTANCE.delete(MessageTable::class.java, null)
    }

    /**
     * A null or unknown id does nothing. Setting lastUseTime to now puts a pinned entry at the top
     * on the next disk read. unRead drops to zero, and save persists both values.
     */
    internal fun onClick(id: String?) {
        val it = getItemBean(id)
        if (it != null) {
            it.lastUseTime = System.currentTimeMillis()
            it.unRead = 0
            it.openRefresh()
            save(it)
        }
    }

    private fun fillDbData(list: List<MessageTable>) {
        for (item in list) {
            val bean = ActivityMessageBean(item.messageId)
            bean.templateId = item.templateId
            bean.orderCode = item.orderCode
            bean.lastUseTime = item.lastUseTime
            bean.actionUrl = item.actionUrl
            // getInt/getLong throw if a key is missing, so every row must have been written by
            // save. save leaves out a null title, icon or content, which read back as null.
            val it = JSONObject(item.showData)
            bean.title = it.optString("title", null)
            bean.icon = it.optString("icon", null)
            bean.content = it.optString("content", null)
            bean.unRead = it.getInt("count")
            bean.dateTime = it.getLong("time")
            addData(bean)
        }
    }

    /**
     * ActivityMessageLoader casts the pager to TurnPageHolder, so this must keep returning one.
     */
    override fun createPager(): IPager = TurnPageHolder(this)

    override fun fillShowList(showList: MutableList<ItemBean>) {
        super.fillShowList(showList)
        // The login prompt is shown only while the user is logged out, and it always comes after
        // the cached entries.
        if (DataCache.INSTANCE.isLogin().not()) {
            showList.add(loginBean)
        }
        showList.add(padding)
        showList.add(padding)
    }

}
