/*
 * Keeps a fixed registry from template id strings to the response class and adapter item type used
 * to show that template. The init block fills it by assigning lastTemplateItem once per template,
 * and the setter files each value in mapTemplate under its templateId. getTemplate then answers
 * lookups from that map. Registering a second entry with an id already present would replace the
 * first, and nothing outside init writes to the map.
 */
package com.android.leanhub.data.template

import com.android.leanhub.api.common.VideoDetail
import com.android.leanhub.api.message.DetailCommentLove
import com.android.leanhub.api.message.DetailCommentReply
import com.android.leanhub.api.message.DetailFollow
import com.android.leanhub.api.message.DetailSystem
import com.android.leanhub.api.message.DetailThemeMessage
import com.android.leanhub.api.message.DetailVideoLove
import com.android.leanhub.api.message.DetailVideoReply
import com.android.leanhub.api.message.MessageCircleImageData
import com.android.leanhub.api.message.MessageSquareImageData
import com.android.leanhub.api.search.SearchTopicBean
import com.android.leanhub.api.search.SearchUserDetail
import com.android.leanhub.data.AdapterItemType

import java.util.HashMap

object TemplateManager {

    /**
     * Pairs a template id with the class its data is parsed into; itemType stays null unless set.
     */
    class TemplateMap(var templateId: String, var dataClass: Class<*>) {
        var itemType: AdapterItemType? = null
    }

    /**
     * Keyed by templateId and written only through the lastTemplateItem setter.
     */
    private val mapTemplate = HashMap<String, TemplateMap>()

    // Every assignment also registers the template in mapTemplate
    private var lastTemplateItem: TemplateMap? = null
        set(value) {
            if (value != null) {
                mapTemplate[value.templateId] = value
            }
            // The backing field is set after registration, so after init lastTemplateItem holds
            // the "video" entry.
            field = value
        }

    /**
     * Returns null for a null or empty id and for any id not registered in init, e.g. "unknown".
     */
    fun getTemplate(templateId: String?): TemplateMap? {
        if (templateId.isNullOrEmpty()) return null
        if (mapTemplate.containsKey(templateId)) {
            return mapTemplate[templateId]
        }
        return null
    }

    init {
        lastTemplateItem = TemplateMap("circle", MessageCircleImageData::class.java)
            .apply { itemType = AdapterItemType.ActivityCircleImage }
        lastTemplateItem = TemplateMap("square", MessageSquareImageData::class.java)
            .apply { itemType = AdapterItemType.ActivitySquareImage }
        lastTemplateItem = TemplateMap("temp-detail-comment-reply", DetailCommentReply::class.java)
            .apply { itemType = AdapterItemType.MimeCommentReply }
        lastTemplateItem = TemplateMap("temp-detail-comment", DetailVideoReply::class.java)
            .apply { itemType = AdapterItemType.MimeCommentApplaud }
        lastTemplateItem = TemplateMap("temp-detail-love-comment", DetailCommentLove::class.java)
            .apply { itemType = AdapterItemType.MimeVideoComment }
        lastTemplateItem = TemplateMap("temp-detail-love", DetailVideoLove::class.java)
            .apply { itemType = AdapterItemType.MimeVideoApplaud }
        lastTemplateItem = TemplateMap("temp-detail-follow", DetailFollow::class.java)
            .apply { itemType = AdapterItemType.FollowMessage }
        // Registered without an item type, so getTemplate("temp-detail-system") returns an entry
        // whose itemType is null.
        lastTemplateItem = TemplateMap("temp-detail-system", DetailSystem::class.java)
        lastTemplateItem = TemplateMap("temp-detail-topicSubscribe", DetailThemeMessage::class.java)
            .apply { itemType = AdapterItemType.ThemeMessageItem }
        lastTemplateItem = TemplateMap("up", SearchUserDetail::class.java)
            .apply { itemType = AdapterItemType.SearchUpper }
        lastTemplateItem = TemplateMap("topic", SearchTopicBean::class.java)
            .apply { itemType = AdapterItemType.SearchTheme }
        lastTemplateItem = TemplateMap("video", VideoDetail::class.java)
            .apply { itemType = AdapterItemType.VideoSearchItem }
    }
}
