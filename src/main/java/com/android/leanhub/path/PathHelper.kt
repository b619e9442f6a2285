/*
 * Holds the navigation keys and route paths for the login and web pages; nothing here is computed.
 */
package com.android.leanhub.path

object PathHelper {

    /**
     * 跳转用key
     */

    const val KeyName = "name"
    const val KeyUrl = "url"


    /**
     * 静默登录
     */
    const val PathAuth = "/page/auth_login"

    /**
     * 验证码登录
     */
    const val PathLoginCode = "/page/code_login"

    const val PathWeb = "/page/web"
}
