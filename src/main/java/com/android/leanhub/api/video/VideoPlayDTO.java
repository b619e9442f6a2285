/*
 * Describes one playable stream of a video as fastjson binds it from a JSON object: its address,
 * timing, encoding, size and encryption details. Almost every value is kept as the raw String the
 * server sent, so numbers such as duration, fps, bitrate and size need parsing by the caller. The
 * aspect ratio is the one exception: it is bound as a Double, so fastjson converts it to a number
 * while filling the object.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

/**
 * 播放地址实体类
 */
@KeepAnnotation
public final class VideoPlayDTO {

    /**
     * 地址链接
     */
    @JSONField(name = "play_url")
    private String playUrl;

    /**
     * 创建时间
     */
    @JSONField(name = "creation_time")
    private String creationTime;
    /**
     * 更新时间
     */
    @JSONField(name = "modification_time")
    private String modificationTime;
    /**
     * 清晰度
     */
    @JSONField(name = "definition")
    private String definition;
    /**
     * 播放格式
     */
    @JSONField(name = "format")
    private String format;
    /**
     * 时长
     */
    @JSONField(name = "duration")
    private String duration;
    /**
     * 帧率
     */
    @JSONField(name = "fps")
    private String fps;
    /**
     * 加密类型
     */
    @JSONField(name = "encrypt_type")
    private String encryptType;
    /**
     * 是否经过加密
     */
    @JSONField(name = "encrypt")
    private String encrypt;
    /**
     * 宽高比
     */
    @JSONField(name = "wh_ratio")
    private Double whRatio;
    /**
     * 码率
     */
    @JSONField(name = "bitrate")
    private String bitrate;
    /**
     * 大小
     */
    @JSONField(name = "size")
    private String size;
    /**
     * 规格
     */
    @JSONField(name = "specification")
    private String specification;
    /**
     * 窄带类型
     */
    @JSONField(name = "narrow_band_type")
    private String narrowBandType;
    /**
     * 地址流水号
     */
    @JSONField(name = "job_id")
    private String jobId;

    public final String getBitrate() {
        return bitrate;
    }

    public final String getCreationTime() {
        return creationTime;
    }

    public final String getDefinition() {
        return definition;
    }

    /**
     * Duration arrives as a string with no unit stated in this class, so a caller must parse it
     * and handle null when the key is missing.
     */
    public final String getDuration() {
        return duration;
    }

    /**
     * encrypt and encryptType are separate keys bound independently, and this class does not tie
     * one to the other, so a reader checking for encryption has to look at both.
     */
    public final String getEncrypt() {
        return encrypt;
    }

    public final String getEncryptType() {
        return encryptType;
    }

    public final String getFormat() {
        return format;
    }

    public final String getFps() {
        return fps;
    }

    /**
     * jobId is stored as a string identifier and is never derived from the other fields here.
     */
    public final String getJobId() {
        return jobId;
    }

    public final String getModificationTime() {
        return modificationTime;
    }

    public final String getNarrowBandType() {
        return narrowBandType;
    }

    /**
     * The play URL is returned exactly as bound, with no encoding, validation or decryption done
     * here.
     */
    public final String getPlayUrl() {
        return playUrl;
    }

    public final String getSize() {
        return size;
    }

    public final String getSpecification() {
        return specification;
    }

    /**
     * Returns a boxed Double that is null when wh_ratio is absent, so unboxing it straight into a
     * double would then throw NullPointerException.
     */
    public final Double getWhRatio() {
        return whRatio;
    }

    public final void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public final void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public final void setDefinition(String definition) {
        this.definition = definition;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public final void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final void setFps(String fps) {
        this.fps = fps;
    }

    public final void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public final void setModificationTime(String modificationTime) {
        this.modificationTime = modificationTime;
    }

    public final void setNarrowBandType(String narrowBandType) {
        this.narrowBandType = narrowBandType;
    }

    public final void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * Accepts null, which callers of getWhRatio must then handle. VideoPushDTO keeps its own
     * wh_ratio as a String, so values cannot be copied across without conversion.
     */
    public final void setWhRatio(Double whRatio) {
        this.whRatio = whRatio;
    }
}
