package com.ej.common

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * JSON解析
 */
@Suppress("unused")
object ORMapping {

    private const val TAG = "CAJson"

    /**
     * JSON解析为实体对象
     */
    @JvmStatic
    fun <T> convertToObject(
        jsonString: String?,
        cls: Class<T>,
        needLog: Boolean = true
    ): T? {
        // Passes needLog through, so the class name is not logged when the caller passes
        // needLog = false.
        print(cls.canonicalName, needLog)
        print(jsonString, needLog)
        return JSONObject.parseObject(jsonString, cls)
    }

    /**
     * 实体对象解析为JSON
     */
    fun convertToJson(obj: Any?, needLog: Boolean = true): String {
        val jsonString: String = JSON.toJSONString(obj)
        print(jsonString, needLog)
        return jsonString
    }

    /**
     * Output still depends on LogAgent, so nothing is printed in release builds.
     */
    fun print(message: String?, needLog: Boolean = true) {
        if (needLog) {
            LogAgent.i(TAG, message)
        }
    }
}

/**
 * JSON解析为实体对象, 解析结果不可为空
 */
fun <T> String.convertToObject(cls: Class<T>): T = ORMapping.convertToObject(this, cls, false)!!
