/*
 * Network failure carrying a ResultType category, either given directly or looked up from a
 * numeric code. The overridden message returns the category's text, while realMessage gives the
 * detail string passed to the constructor. Both constructors log these two strings.
 */
package com.ej.net.biz

import com.ej.common.LogAgent

class NetException : Exception {

    companion object{
        private const val TAG = "NetException"
    }

    enum  class ResultType(val bizCode:Int,val message:String) {
        Success(200,"success"),
        ErrorRequestMethod(400, "请求方式错误"),
        GatewayParseError(401, "网关校验失败（解密失败）"),
        NoPermission(403, "没有权限"),
        NotFound(404, "请求地址错误"),
        ErrorRequest(405, "请求方式错误"),
        ParseAddressError(500, "服务地址解析失败、网关配置错误"),
        NoService(502, "找不到对应的服务"),
        TimeOut(504, "网关超时"),
        BizFail(801, "业务错误"),
        AppError(802, "客户端错误"),
        DataError(803, "数据出错"),
        OtherError(1024, "未知错误")

    }

    var resultType : ResultType? = null
        private set
    override val message: String?
        get() = resultType?.message

    val realMessage: String?
        get() = super.message

    private var resultCode = ResultType.Success.bizCode

    constructor(type: ResultType,msg : String ? = null) : super(msg){
        resultType = type
        LogAgent.e(TAG, resultType?.message)
        LogAgent.e(TAG, msg)
    }

    constructor(code : Int,msg : String? = null) : super(msg){
        resultType = ResultType.OtherError
        // This is a linear scan for the first entry whose bizCode equals code. For example, 404
        // gives NotFound, while 999 matches nothing and keeps OtherError.
        for(element in ResultType.values()){
            if (element.bizCode == code) {
                resultType = element
                break
            }
        }
        resultCode = code
        LogAgent.e(TAG, resultType?.message)
        LogAgent.e(TAG, msg)
    }
}
