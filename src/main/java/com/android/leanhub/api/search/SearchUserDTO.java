package com.android.leanhub.api.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.VideoDTO;

import annotation.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class SearchUserDTO {

    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "user_name")
    private String userName;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "email")
    private String email;
    @JSONField(name = "avatar_url")
    private String avatarUrl;
    @JSONField(name = "bg_img_url")
    private String bgImgUrl;
    @JSONField(name = "my_follow_num")
    private String myFollowNum;
    @JSONField(name = "follow_me_num")
    private String followMeNum;
    @JSONField(name = "gender")
    private String gender;
    @JSONField(name = "birth")
    private String birth;
    @JSONField(name = "slogan")
    private String slogan;
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "user_type")
    private String user_type;
    @JSONField(name = "role")
    private String role;
    @JSONField(name = "verified")
    private String verified;
    @JSONField(name = "auth_title")
    private String authTitle;
    @JSONField(name = "auth_icon")
    private String authIcon;
    @JSONField(name = "auth_color")
    private String authColor;
    @JSONField(name = "my_follow")
    private String myFollow;
    @JSONField(name = "huser_name")
    private String hUserName;
    @JSONField(name = "work_num")
    private String workNum;
    @JSONField(name = "video_nums")
    private String videoNums;
    @JSONField(name = "flag")
    private String flag;
    @JSONField(name = "videos")
    private List<VideoDTO> videos;

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getBgImgUrl() {
        return bgImgUrl;
    }

    public final void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public final String getMyFollowNum() {
        return myFollowNum;
    }

    public final void setMyFollowNum(String myFollowNum) {
        this.myFollowNum = myFollowNum;
    }

    public final String getFollowMeNum() {
        return followMeNum;
    }

    public final void setFollowMeNum(String followMeNum) {
        this.followMeNum = followMeNum;
    }

    public final String getGender() {
        return gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getBirth() {
        return birth;
    }

    public final void setBirth(String birth) {
        this.birth = birth;
    }

    public final String getSlogan() {
        return slogan;
    }

    public final void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getUser_type() {
        return user_type;
    }

    public final void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public final String getRole() {
        return role;
    }

    public final void setRole(String role) {
        this.role = role;
    }

    public final String getVerified() {
        return verified;
    }

    public final void setVerified(String verified) {
        this.verified = verified;
    }

    public final String getAuthTitle() {
        return authTitle;
    }

    public final void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public final String getAuthIcon() {
        return authIcon;
    }

    public final void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public final String getAuthColor() {
        return authColor;
    }

    public final void setAuthColor(String authColor) {
        this.authColor = authColor;
    }

    public final String getMyFollow() {
        return myFollow;
    }

    public final void setMyFollow(String myFollow) {
        this.myFollow = myFollow;
    }

    public final String gethUserName() {
        return hUserName;
    }

    public final void sethUserName(String hUserName) {
        this.hUserName = hUserName;
    }

    public final String getWorkNum() {
        return workNum;
    }

    public final void setWorkNum(String workNum) {
        this.workNum = workNum;
    }

    public final String getVideoNums() {
        return videoNums;
    }

    public final void setVideoNums(String videoNums) {
        this.videoNums = videoNums;
    }

    public final String getFlag() {
        return flag;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final List<VideoDTO> getVideos() {
        return videos;
    }

    public final void setVideos(List<VideoDTO> videos) {
        this.videos = videos;
    }
}
