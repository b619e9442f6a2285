/*
 * Updates the signed-in user's profile and privacy settings on the server. Each profile setter
 * copies the cached gender, birth, slogan and user name from DataCache, replaces one of them and
 * sends all four through save. Nothing is sent when no profile is cached. Privacy settings travel
 * as integer codes, and getPrivacy and setPlayConfig share one auto-play mapping, so a value
 * written by one reads back the same through the other.
 */
package com.android.leanhub.control.user

import android.content.Context
import android.content.Intent

import com.android.leanhub.api.common.SimpleResp
import com.android.leanhub.api.user.PrivacyResp
import com.android.leanhub.control.login.LoginExecutor
import com.android.leanhub.data.DataCache
import com.android.leanhub.player.AutoPlayConfig
import com.android.leanhub.rpc.RequestBean
import com.ej.common.LogAgent
import com.ej.common.broadcast.BroadCastUtils
import com.ej.net.biz.IRequestListener

class UserSettingExecutor: LoginExecutor() {
    /**
     * Sends one PUT bracketed by onStart and onFinish on the listener. On success it calls
     * userDetail and, inside its block, sends the local "action_user_info_update" broadcast.
     * Exceptions are logged, and onFinish still runs.
     */
    private fun save(context: Context,
                     gender: String?,
                     birth: String?,
                     slogan: String?,
                     userName: String,
                     avatar: String?,
                     listener: IRequestListener,
                     api: String = "/user/api/v1/me"){
        onStart(listener)
        val input = RequestBean<SimpleResp>()
        val paramStr = StringBuffer()
        addParams(paramStr, "gender", gender)
        addParams(paramStr, "birth", birth)
        addParams(paramStr, "slogan", slogan)
        addParams(paramStr, "user_name", userName)

        input.inputData = paramStr
        input.apiName = api
        input.method = RequestBean.RequestMethod.PUT
        input.clsResponse = SimpleResp::class.java
        try {
            requestCatching(input, callback = { _, _ ->
                userDetail{
                    BroadCastUtils.sendLocal(context, Intent("action_user_info_update"))
                }
            })
        }catch (e: Exception){
            LogAgent.e("LoginExecutor", e)
        }
        onFinish(listener)
    }

    fun saveNickName(context: Context,
                     content: String?,
                     listener: IRequestListener,
                     callback:()->Unit){
        // A null nickname returns before any request and without calling callback.
        if (content == null){
            return
        }
        val user = DataCache.INSTANCE.userDetail
        if (user != null) {
            save(context, user.gender, user.birth, user.slogan, content, user.userIcon, listener)
            // Runs as soon as save returns, with no check that the update succeeded.
            callback()
        }
    }

    fun saveSlogan(context: Context,
                   content: String?,
                   listener: IRequestListener,
                   callback:()->Unit) {
        val user = DataCache.INSTANCE.userDetail
        if (user != null) {
            // Sends the same field set as the other setters, but to the slogan endpoint instead of
            // the default "/user/api/v1/me".
            save(
                context,
                user.gender,
                user.birth,
                content,
                user.userName,
                user.userIcon,
                listener,
                "/user/api/v1/me/slogan"
            )
            callback()
        }
    }

    fun saveBirth(context: Context, content: String, listener: IRequestListener, callback:(String)->Unit){
        val user = DataCache.INSTANCE.userDetail
        if (user != null){
            save(context, user.gender, content, user.slogan, user.userName, user.userIcon, listener)
            callback(content)
        }
    }

    fun saveGender(context: Context, content: String, listener: IRequestListener, callback:(String)->Unit){
        val user = DataCache.INSTANCE.userDetail
        if (user != null){
            save(context, content, user.birth,
                user.slogan, user.userName, user.userIcon, listener)
            callback(content)
        }
    }

    fun setPrivacy(name: String,
                   value: Int,
                   listener: IRequestListener?){
        val input = RequestBean<SimpleResp>()
        val paramStr = StringBuffer()
        // The setting name goes as "column" and its code as "type"; the reply is ignored by the
        // empty callback.
        addParams(paramStr, "column", name)
        addParams(paramStr, "type", value.toString())

        input.inputData = paramStr
        input.apiName = "/user/api/v1/private"
        input.clsResponse = SimpleResp::class.java
        requestCatching(input, callback = { _, _ ->

        })
    }

    /**
     * Fetches the privacy settings and applies them to DataCache before passing the gender and
     * birth flags to callback.
     */
    fun getPrivacy(listener: IRequestListener?, callback: (Map<String, Boolean>)->Unit){
        onStart(listener)
        val input = RequestBean<PrivacyResp>()
        input.apiName = "/user/api/v1/privates"
        input.method = RequestBean.RequestMethod.GET
        input.clsResponse = PrivacyResp::class.java
        // History is closed only when history_rember is 0, and each flag is true only for a value
        // of 1. A null response therefore leaves history open and yields two false flags.
        requestCatching(input, listener, callback = { _, it ->

            when (it?.auto_preview) {
                2 -> {
                    DataCache.INSTANCE.saveAutoPlay(AutoPlayConfig.Wifi)
                }

                3 -> {
                    DataCache.INSTANCE.saveAutoPlay(AutoPlayConfig.None)
                }

                1 -> {
                    DataCache.INSTANCE.saveAutoPlay(AutoPlayConfig.All)
                }

                else -> {
                    DataCache.INSTANCE.saveAutoPlay(AutoPlayConfig.All)
                }
            }

            DataCache.INSTANCE.closeHistory(it?.history_rember == 0)

            val map = HashMap<String, Boolean>()
            map["gender"] = (it?.gender == 1)
            map["birth"] = (it?.birth == 1)
            callback(map)

        })
        onFinish(listener)
    }

    /**
     * Saves the choice locally first, then sends it using the codes getPrivacy reads back: Wifi is
     * 2, All is 1, and anything else, such as None, is 3.
     */
    fun setPlayConfig(config: AutoPlayConfig){
        DataCache.INSTANCE.saveAutoPlay(config)
        when(config){
            AutoPlayConfig.Wifi->{
                setPrivacy("auto_preview", 2, null)
            }
            AutoPlayConfig.All->{
                setPrivacy("auto_preview", 1, null)
            }
            else->{
                setPrivacy("auto_preview", 3, null)
            }
        }
    }

    fun swithHistoy(){
        // If history is currently closed, newState is false and code 1 is sent, reopening it on
        // the server.
        val newState = !DataCache.INSTANCE.isCloseHistory()
        DataCache.INSTANCE.closeHistory(newState)
        // history_rember == 0 means history is closed
        setPrivacy("history_rember", if(newState) 0 else 1, null)
    }
}
