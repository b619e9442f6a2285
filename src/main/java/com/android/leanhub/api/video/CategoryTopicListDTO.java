/*
 * Wraps a list of topic entries parsed from JSON under category_topic. Each entry carries a topic
 * id and name, a description, icon and background strings, a type, a cnt string and an
 * is_attention flag string. Nothing is converted, so counts and flags stay text and absent keys
 * leave null. The nested entry class is static, so entries are created without an outer instance.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

import java.util.List;

@b_2
public final class CategoryTopicListDTO {
    /**
     * Null when category_topic is missing; the getter returns the stored list reference.
     */
    @JSONField(name = "category_topic")
    private List<CategoryTopicDTO> categoryTopic;

    @b_2
    public static final class CategoryTopicDTO {
        /**
         * is_attention arrives as a string flag and this class defines no true or false values, so
         * callers compare its text and must allow for null.
         */
        @JSONField(name = "is_attention")
        private String bAttention;
        /**
         * cnt is a count held as text, so it must be parsed before arithmetic, for example "15" to
         * 15; Integer.parseInt throws NumberFormatException on null or non-digit text.
         */
        @JSONField(name = "cnt")
        private String cnt;
        @JSONField(name = "desc")
        private String desc;
        @JSONField(name = "topic_background")
        private String topicBackground;
        @JSONField(name = "topic_icon")
        private String topicIcon;
        @JSONField(name = "topic_id")
        private String topicId;
        @JSONField(name = "topic_name")
        private String topicName;
        @JSONField(name = "type")
        private String type;

        public final String getBAttention() {
            return this.bAttention;
        }

        public final String getCnt() {
            return this.cnt;
        }

        public final String getDesc() {
            return this.desc;
        }

        public final String getTopicBackground() {
            return this.topicBackground;
        }

        public final String getTopicIcon() {
            return this.topicIcon;
        }

        public final String getTopicId() {
            return this.topicId;
        }

        public final String getTopicName() {
            return this.topicName;
        }

        public final String getType() {
            return this.type;
        }

        public final void setBAttention(String bAttention) {
            this.bAttention = bAttention;
        }

        public final void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public final void setDesc(String desc) {
            this.desc = desc;
        }

        public final void setTopicBackground(String topicBackground) {
            this.topicBackground = topicBackground;
        }

        public final void setTopicIcon(String topicIcon) {
            this.topicIcon = topicIcon;
        }

        public final void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public final void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }

    public final List<CategoryTopicDTO> getCategoryTopic() {
        return this.categoryTopic;
    }

    public final void setCategoryTopic(List<CategoryTopicDTO> categoryTopic) {
        this.categoryTopic = categoryTopic;
    }
}
