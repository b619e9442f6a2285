/*
 * Enumerates share targets, each carrying the fixed type string exposed through its type property.
 */
package com.android.leanhub.biz.args

enum class ShareType(val type: String) {
    BlogShare("weibo-share"),               // 微博分享
    ShareWxZone("share-pic"),               // 朋友圈
    ShareWx("share-url"),                   // 微信
    ShareWxMini("miniwechat"),              // 小程序
    ShareQQZone("share-qqzone"),            // QQ空间
    ShareQQFriend("share-qqfriend");        // QQ好友
}
