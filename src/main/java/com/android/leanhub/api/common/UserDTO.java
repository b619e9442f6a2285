/*
 * Holds one user record read from and written to JSON by fastjson, with each private field bound
 * to a payload key through its @JSONField name. There is no logic here: every member is a final
 * getter or setter that returns or replaces one field, and nothing is checked, trimmed or
 * converted on the way. All 24 fields are String, so ids, counts, flags and dates reach callers as
 * text they must parse themselves. A field whose key was absent from the payload stays null,
 * because no field has an initializer.
 */
package com.android.leanhub.api.common;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

/**
 * 用户
 */
@KeepAnnotation
public final class UserDTO {
    /**
     * Held as text, so callers compare ids with equals on the string rather than as numbers; null
     * means the payload carried no uid.
     */
    @JSONField(name = "uid")//用户id
    private String uid;

    @JSONField(name = "email")//邮箱
    private String email;

    @JSONField(name = "phone")//手机号
    private String phone;

    @JSONField(name = "user_name")//昵称
    private String user_name;

    @JSONField(name = "avatar_url")//用户头像
    private String avatar_url;

    @JSONField(name = "bg_img_url")//用户中心主页背景图
    private String bg_img_url;

    @JSONField(name = "slogan")//用户签名
    private String slogan;

    @JSONField(name = "gender")//性别
    private String gender;

    @JSONField(name = "birth")//出生日期
    private String birth;

    /**
     * web_me_req and web_me_url are separate keys stored in separate fields, so setting one leaves
     * the other unchanged.
     */
    @JSONField(name = "web_me_req")//用户主页(我)请求地址
    private String web_me_req;

    @JSONField(name = "web_me_url")//用户主页(我)
    private String web_me_url;

    @JSONField(name = "verified")//认证信息
    private String verified;

    /**
     * my_follow is a different key from my_follow_num further down; both are stored independently
     * and nothing here keeps them consistent.
     */
    @JSONField(name = "my_follow")
    private String my_follow;

    /**
     * Follower counts are kept as String, so a caller that sums or compares them must parse first
     * and handle null or non-numeric text itself.
     */
    @JSONField(name = "follow_me_num")
    private String follow_me_num;

    @JSONField(name = "my_forbidden")
    private String my_forbidden;

    @JSONField(name = "auth_icon")//认证icon
    private String authIcon;

    @JSONField(name = "auth_color")//认证颜色
    private String authColor;

    @JSONField(name = "auth_title")//认证标题
    private String authTitle;

    @JSONField(name = "my_follow_num")
    private String my_follow_num;

    /**
     * role and user_type are two distinct keys with no relation enforced between them in this
     * class.
     */
    @JSONField(name = "role")//用户角色
    private String role;

    @JSONField(name = "user_type")//用户类型
    private String user_type;

    /**
     * work_num maps to workNum; like the other counters it is text and may be null when the key is
     * missing.
     */
    @JSONField(name = "work_num")
    private String workNum;


    /**
     * The is_like key is stored in bLike and exposed through getBLike and setBLike. It is a String
     * rather than a boolean, so a test of this flag has to compare text and treat null as its own
     * case.
     */
    @JSONField(name = "is_like")
    private String bLike;


    @JSONField(name = "is_dislike")
    private String bDislike;

    /**
     * Both the class and every accessor are final, so no subclass can change how a value is read
     * or stored; each getter returns the field as held and each setter overwrites it without
     * checks.
     */
    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getUser_name() {
        return user_name;
    }

    public final void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public final String getAvatar_url() {
        return avatar_url;
    }

    public final void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public final String getBg_img_url() {
        return bg_img_url;
    }

    public final void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public final String getSlogan() {
        return slogan;
    }

    public final void setSlogan(String slogan) {
        this.slogan = slogan;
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

    public final String getWeb_me_req() {
        return web_me_req;
    }

    public final void setWeb_me_req(String web_me_req) {
        this.web_me_req = web_me_req;
    }

    public final String getWeb_me_url() {
        return web_me_url;
    }

    public final void setWeb_me_url(String web_me_url) {
        this.web_me_url = web_me_url;
    }

    public final String getVerified() {
        return verified;
    }

    public final void setVerified(String verified) {
        this.verified = verified;
    }

    public final String getMy_follow() {
        return my_follow;
    }

    public final void setMy_follow(String my_follow) {
        this.my_follow = my_follow;
    }

    public final String getFollow_me_num() {
        return follow_me_num;
    }

    public final void setFollow_me_num(String follow_me_num) {
        this.follow_me_num = follow_me_num;
    }

    public final String getMy_forbidden() {
        return my_forbidden;
    }

    public final void setMy_forbidden(String my_forbidden) {
        this.my_forbidden = my_forbidden;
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

    public final String getAuthTitle() {
        return authTitle;
    }

    public final void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public final String getMy_follow_num() {
        return my_follow_num;
    }

    public final void setMy_follow_num(String my_follow_num) {
        this.my_follow_num = my_follow_num;
    }

    public final String getRole() {
        return role;
    }

    public final void setRole(String role) {
        this.role = role;
    }

    public final String getUser_type() {
        return user_type;
    }

    public final void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public final String getWorkNum() {
        return workNum;
    }

    public final void setWorkNum(String workNum) {
        this.workNum = workNum;
    }

    public final String getBLike() {
        return bLike;
    }

    public final void setBLike(String bLike) {
        this.bLike = bLike;
    }

    public final String getBDislike() {
        return bDislike;
    }

    public final void setBDislike(String bDislike) {
        this.bDislike = bDislike;
    }
}
