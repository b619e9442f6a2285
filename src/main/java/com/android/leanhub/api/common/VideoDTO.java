/*
 * Holds one video record bound to JSON by fastjson, with each field tied to a payload key through
 * its @JSONField name. Beside flat String fields for ids, texts, states, counts and times, it
 * nests other DTOs: the uploader as a UserDTO under up, a TopicDTO, one BDInfoDTO plus a list of
 * them, lists of play entries, reads, subtitles and categories, and two single subtitle objects.
 * Every accessor only reads or replaces one field, with no validation, defaults or derived values.
 * Keys missing from the payload leave their fields null, so callers null-check nested objects and
 * lists before use.
 */
package com.android.leanhub.api.common;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.video.BDInfoDTO;
import com.android.leanhub.api.video.TopicDTO;
import com.android.leanhub.api.video.VideoExtReadDTO;
import com.android.leanhub.api.video.VideoPlayDTO;
import com.android.leanhub.api.video.VideoSubTitleDTO;

import annotation.KeepAnnotation;

import java.util.List;

/**
 * 视频
 */
@KeepAnnotation
public final class VideoDTO {
    /**
     * Scalar fields are all String, so numbers, flags and timestamps arrive as text and any
     * parsing or formatting happens in the caller.
     */
    @JSONField(name = "device")
    private String device;

    @JSONField(name = "vid")
    private String vid;

    @JSONField(name = "uid")
    private String uid;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "desc")
    private String desc;

    @JSONField(name = "cover")
    private String cover;

    @JSONField(name = "friends_count")
    private String friendsCount;

    @JSONField(name = "flag")
    private String flag;

    @JSONField(name = "tags")
    private String tags;

     /**
      * category_id is stored apart from the categories list below; both can be set independently
      * and this class does nothing to keep them matching.
      */
     @JSONField(name = "category_id")
    private String categoryId;

    /**
     * topic_id and the nested topic object are separate keys, so a topic id can be present while
     * topic is null, or the reverse.
     */
    @JSONField(name = "topic_id")
    private String topicId;

    @JSONField(name = "type")
    private String type;

    @JSONField(name = "check")
    private String check;

    @JSONField(name = "transcode")
    private String transcode;

    @JSONField(name = "schedule")
    private String schedule;

    /**
     * status, is_invalid and invalid_msg are three independent fields; nothing here derives one
     * from another, so a caller reading invalidMsg checks it for null itself.
     */
    @JSONField(name = "status")
    private String status;//视频状态

    @JSONField(name = "is_invalid")
    private String bInvalid; //是否有效

    @JSONField(name = "invalid_msg")
    private String invalidMsg;//失败原因

    @JSONField(name = "is_reprint")//是否允许转载
    private String bReprint;

    /**
     * The width-to-height ratio is kept as raw text; a layout that needs a number has to parse it
     * and decide what to do with null or unparsable input.
     */
    @JSONField(name = "wh_ratio")//宽高比
    private String whRatio;

    @JSONField(name = "duration")//播放时长
    private String duration;

    @JSONField(name = "current_time")
    private String currentTime;

    /**
     * htitle is a separate key from title and is stored in its own field.
     */
    @JSONField(name = "htitle")
    private String hTitle;

    @JSONField(name = "topic")//话题
    private TopicDTO topic;

    @JSONField(name = "trace_id")
    private String traceId;

    @JSONField(name = "trace_info")
    private String traceInfo;

    @JSONField(name = "is_visible")//是否可见
    private String bVisible;

    @JSONField(name = "is_favorited")//是否收藏
    private String bFavorited;

    @JSONField(name = "created_at")
    private String createdAt;

    @JSONField(name = "share_url")
    private String shareUrl;

    @JSONField(name = "deleted_at")
    private String deletedAt;

    @JSONField(name = "published_at")
    private String publishedAt;

    @JSONField(name = "watch_at")//观看时间
    private String watchAt;

    @JSONField(name = "recommend_at")
    private String recommendAt;

    /**
     * bd holds a single BDInfoDTO while join_bds holds a list of the same type; the two are filled
     * from different keys and are not linked here.
     */
    @JSONField(name = "bd")
    private BDInfoDTO bdInfo;

    @JSONField(name = "join_bds")
    private List<BDInfoDTO>  bdList;

    @JSONField(name = "up")
    private UserDTO up;

    /**
     * The play key is read into playUrlList, so the Java name differs from the payload key; the
     * list stays null when the key is absent.
     */
    @JSONField(name = "play")
    private List<VideoPlayDTO> playUrlList;

    @JSONField(name = "reads")
    private List<VideoExtReadDTO> reads;

    /**
     * Three subtitle fields share VideoSubTitleDTO: the subtitles list, lastSubTitle and
     * autoSubTitle. Nothing in this class ties the two single objects to entries of the list.
     */
    @JSONField(name = "subtitles")//字幕信息
    private List<VideoSubTitleDTO> subtitles;

    @JSONField(name = "last_subtitle")//最后的字幕
    private VideoSubTitleDTO lastSubTitle;

    /**
     * Like, dislike and share counts are text; a caller that increments one locally must parse,
     * add and write back a String, treating null as a separate case.
     */
    @JSONField(name = "dislike")
    private String dislike;//点踩数量

    @JSONField(name = "like")
    private String like;//点赞数量

    @JSONField(name = "share")
    private String share;//分享数量

    @JSONField(name = "watcher_count")
    private String watcherCount;

    @JSONField(name = "play_count")
    private String playCount;//播放量

    @JSONField(name = "auto_subtitle")//自动字幕
    private VideoSubTitleDTO autoSubTitle;

    /**
     * CategoryDTO is used without an import, so it resolves from this same package.
     */
    @JSONField(name = "categories")
    private List<CategoryDTO> categories;//分类


    /**
     * is_like and is_dislike are the same key names UserDTO maps to bLike and bDislike, but this
     * video's values live in likeSate and disLikeState, separate from those of the nested up user.
     */
    @JSONField(name = "is_like")//点赞
    private String likeSate;

    @JSONField(name = "is_dislike")//点踩
    private String disLikeState;

    /**
     * Class and accessors are final, so these plain field reads and writes cannot be overridden.
     */
    public final String getDevice() {
        return device;
    }

    public final void setDevice(String device) {
        this.device = device;
    }

    public final String getVid() {
        return vid;
    }

    public final void setVid(String vid) {
        this.vid = vid;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getCover() {
        return cover;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final String getFriendsCount() {
        return friendsCount;
    }

    public final void setFriendsCount(String friendsCount) {
        this.friendsCount = friendsCount;
    }

    public final String getFlag() {
        return flag;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final String getTags() {
        return tags;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getCheck() {
        return check;
    }

    public final void setCheck(String check) {
        this.check = check;
    }

    public final String getTranscode() {
        return transcode;
    }

    public final void setTranscode(String transcode) {
        this.transcode = transcode;
    }

    public final String getSchedule() {
        return schedule;
    }

    public final void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getBInvalid() {
        return bInvalid;
    }

    public final void setBInvalid(String bInvalid) {
        this.bInvalid = bInvalid;
    }

    public final String getInvalidMsg() {
        return invalidMsg;
    }

    public final void setInvalidMsg(String invalidMsg) {
        this.invalidMsg = invalidMsg;
    }

    public final String getBReprint() {
        return bReprint;
    }

    public final void setBReprint(String bReprint) {
        this.bReprint = bReprint;
    }

    public final String getWhRatio() {
        return whRatio;
    }

    public final void setWhRatio(String whRatio) {
        this.whRatio = whRatio;
    }

    public final String getDuration() {
        return duration;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public final String getTraceId() {
        return traceId;
    }

    public final void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public final String getTraceInfo() {
        return traceInfo;
    }

    public final void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public final String getBVisible() {
        return bVisible;
    }

    public final void setBVisible(String bVisible) {
        this.bVisible = bVisible;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    public final void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final String getDeletedAt() {
        return deletedAt;
    }

    public final void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public final String getPublishedAt() {
        return publishedAt;
    }

    public final void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public final String getWatchAt() {
        return watchAt;
    }

    public final void setWatchAt(String watchAt) {
        this.watchAt = watchAt;
    }

    public final String getRecommendAt() {
        return recommendAt;
    }

    public final void setRecommendAt(String recommendAt) {
        this.recommendAt = recommendAt;
    }

    public final BDInfoDTO getBdInfo() {
        return bdInfo;
    }

    public final void setBdInfo(BDInfoDTO bdInfo) {
        this.bdInfo = bdInfo;
    }

    public final List<BDInfoDTO> getBdList() {
        return bdList;
    }

    /**
     * The list is stored by reference as given, so later changes the caller makes to that list
     * show through this object.
     */
    public final void setBdList(List<BDInfoDTO> bdList) {
        this.bdList = bdList;
    }

    public final UserDTO getUp() {
        return up;
    }

    public final void setUp(UserDTO up) {
        this.up = up;
    }

    /**
     * Returns the held list itself, not a copy; adding or removing entries through the result
     * changes this object's play list.
     */
    public final List<VideoPlayDTO> getPlayUrlList() {
        return playUrlList;
    }

    public final void setPlayUrlList(List<VideoPlayDTO> playUrlList) {
        this.playUrlList = playUrlList;
    }

    public final List<VideoExtReadDTO> getReads() {
        return reads;
    }

    public final void setReads(List<VideoExtReadDTO> reads) {
        this.reads = reads;
    }

    public final List<VideoSubTitleDTO> getSubtitles() {
        return subtitles;
    }

    public final void setSubtitles(List<VideoSubTitleDTO> subtitles) {
        this.subtitles = subtitles;
    }

    public final VideoSubTitleDTO getLastSubTitle() {
        return lastSubTitle;
    }

    public final void setLastSubTitle(VideoSubTitleDTO lastSubTitle) {
        this.lastSubTitle = lastSubTitle;
    }

    /**
     * Setter comes before getter for the counters from here on; call order does not matter, since
     * each method touches only its own field.
     */
    public final void setDislike(String dislike) {
         this.dislike = dislike;
    }

    public final String getDislike() {
         return dislike;
    }

    public final void setLike(String like) {
        this.like = like;
    }

    public final String getLike() {
       return like;
    }

    public final void setShare(String share) {
        this.share = share;
    }

    public final String getShare() {
        return share;
    }

    public final String getWatcherCount() {
        return watcherCount;
    }

    public final void setWatcherCount(String watcherCount) {
         this.watcherCount = watcherCount;
    }

    public final String getPlayCount() {
         return playCount;
    }

    public final void setPlayCount(String playCount) {
         this.playCount = playCount;
    }

    /**
     * May return null when the payload had no auto_subtitle key, independently of whether
     * subtitles or lastSubTitle are set.
     */
    public final VideoSubTitleDTO getAutoSubTitle() {
         return autoSubTitle;
    }

    public final void setAutoSubTitle(VideoSubTitleDTO autoSubTitle) {
        this.autoSubTitle = autoSubTitle;
    }

    public final String getCurrentTime() {
        return currentTime;
    }

    public final void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final TopicDTO getTopic() {
        return topic;
    }

    public final void setTopic(TopicDTO topic) {
        this.topic = topic;
    }

    public final List<CategoryDTO> getCategories() {
        return categories;
    }

    public final void setCategories(List<CategoryDTO> categories) {
        this.categories = categories;
    }

    /**
     * The accessor name follows the field likeSate, while the payload key it carries is is_like.
     */
    public final String getLikeSate() {
        return likeSate;
    }

    public final void setLikeSate(String likeSate) {
        this.likeSate = likeSate;
    }

    public final String getDisLikeState() {
        return disLikeState;
    }

    public final void setDisLikeState(String disLikeState) {
        this.disLikeState = disLikeState;
    }

    /**
     * Returns the is_favorited text as received; a caller treating it as a flag must compare
     * strings and handle null.
     */
    public final String getBFavorited() {
        return bFavorited;
    }

    public final void setBFavorited(String bFavorited) {
        this.bFavorited = bFavorited;
    }
}
