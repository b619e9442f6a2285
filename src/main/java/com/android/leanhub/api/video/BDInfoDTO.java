/*
 * Describes one item record parsed from JSON: an id, title, description, images, a type, a share
 * link, counts, update-time strings, flag strings and the item's list of videos. Every field,
 * counts and flags included, is a String or list reference, so nothing is parsed or validated here
 * and any absent key leaves null. The same type fills the detail wrapper, each list in the square
 * payload and the bd_list of the chosen payload, so a key change here affects all of them.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.VideoDTO;

import f.b_2;

import java.util.List;

@b_2
public final class BDInfoDTO {
    /**
     * is_collect, is_invalid and is_select are strings, not booleans, so callers compare their
     * text and must handle null; this class defines no set of valid values.
     */
    @JSONField(name = "is_collect")
    private String bCollect;
    @JSONField(name = "is_invalid")
    private String bInvalid;
    @JSONField(name = "is_select")
    private String bSelect;
    @JSONField(name = "bd_id")
    private String bdId;
    /**
     * Play and video counts arrive as strings, so a value like "12" must go through
     * Integer.parseInt before arithmetic, and that call throws on null or non-numeric text.
     */
    @JSONField(name = "bd_play_num")
    private String bdPlayNum;
    @JSONField(name = "bd_video_num")
    private String bdVideoNum;
    /**
     * bd_update_at and v_updated_at are two separate update-time strings kept raw; the field
     * video_updated_at reads the key v_updated_at, so the annotation name, not the field name,
     * decides the binding.
     */
    @JSONField(name = "bd_update_at")
    private String bd_update_at;
    /**
     * Bound to the key background even though the field is named bgImage.
     */
    @JSONField(name = "background")
    private String bgImage;
    @JSONField(name = "collect_num")
    private String collectNum;
    @JSONField(name = "desc")
    private String desc;
    @JSONField(name = "img")
    private String img;
    /**
     * invalid_msg is independent of is_invalid here; nothing ties the message to the flag.
     */
    @JSONField(name = "invalid_msg")
    private String invalidMsg;
    @JSONField(name = "share_url")
    private String share_url;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "update_video_num")
    private String update_video_num;
    @JSONField(name = "v_updated_at")
    private String video_updated_at;
    /**
     * Null when videos is absent; the getter returns the stored list, not a copy.
     */
    @JSONField(name = "videos")
    private List<VideoDTO> videos;

    public final String getBCollect() {
        return this.bCollect;
    }

    public final String getBInvalid() {
        return this.bInvalid;
    }

    public final String getBSelect() {
        return this.bSelect;
    }

    public final String getBdId() {
        return this.bdId;
    }

    public final String getBdPlayNum() {
        return this.bdPlayNum;
    }

    public final String getBdVideoNum() {
        return this.bdVideoNum;
    }

    public final String getBd_update_at() {
        return this.bd_update_at;
    }

    public final String getBgImage() {
        return this.bgImage;
    }

    public final String getCollectNum() {
        return this.collectNum;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getInvalidMsg() {
        return this.invalidMsg;
    }

    public final String getShare_url() {
        return this.share_url;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUpdate_video_num() {
        return this.update_video_num;
    }

    public final String getVideo_updated_at() {
        return this.video_updated_at;
    }

    public final List<VideoDTO> getVideos() {
        return this.videos;
    }

    public final void setBCollect(String bCollect) {
        this.bCollect = bCollect;
    }

    public final void setBInvalid(String bInvalid) {
        this.bInvalid = bInvalid;
    }

    public final void setBSelect(String bSelect) {
        this.bSelect = bSelect;
    }

    public final void setBdId(String bdId) {
        this.bdId = bdId;
    }

    public final void setBdPlayNum(String bdPlayNum) {
        this.bdPlayNum = bdPlayNum;
    }

    public final void setBdVideoNum(String bdVideoNum) {
        this.bdVideoNum = bdVideoNum;
    }

    public final void setBd_update_at(String bd_update_at) {
        this.bd_update_at = bd_update_at;
    }

    public final void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public final void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setInvalidMsg(String invalidMsg) {
        this.invalidMsg = invalidMsg;
    }

    public final void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUpdate_video_num(String update_video_num) {
        this.update_video_num = update_video_num;
    }

    public final void setVideo_updated_at(String video_updated_at) {
        this.video_updated_at = video_updated_at;
    }

    public final void setVideos(List<VideoDTO> videos) {
        this.videos = videos;
    }
}
