/*
 * Runs a string through the byte converters selected by a bit mask, with one bit per TransportType
 * and the mask built by merge. The static encode and decode forward to one shared instance.
 * Encoding goes from the lowest bit up and decoding goes down, so each step is undone in reverse
 * order.
 */
package com.ej.net.converte

import java.io.IOException

/**
 * 传输编码
 */
class TransportConverter {
    companion object {

        private val converter = TransportConverter()

        /**
         * 将传入的数据按照传输协议编码
         * @param data 数据
         * @param types 传输协议
         */
        fun encode(data: String?, types: Int): String? {
            return converter.encode(data, types)
        }

        /**
         * 将传入的数据按照传输协议解码
         * @param data 数据
         * @param types 传输协议
         */
        @Throws(IOException::class)
        fun decode(data: String?, types: Int): String? {
            return converter.decode(data, types)
        }

        /**
         * 合并多种传输协议
         * @param args 传输协议 [TransportType]
         */
        fun merge(vararg args: TransportType): Int {
            // For example, merge(Base64, GZIP) is 128 or 64 = 192, and repeating a type changes
            // nothing.
            var value = 0
            for (it in args) {
                value = value or it.code
            }
            return value
        }


    }

    /**
     * Codes are distinct powers of two, which getTypeByIndex relies on to map a bit index back to
     * a type.
     */
    enum class TransportType(val code: Int, internal val converter: IConverter?) {
        Base64(128, Base64Converter()),
        GZIP(64, GZipConverter()),
        Type5(32, null),
        Type4(16, null),
        Type3(8, null),
        Type2(4, null),
        RSA(2, RsaConverter()),
        AES(1, AESConverter())
    }

    /**
     * encode，用于对传过来的数据进行编码
     * @param types 用于表示接口传输的数据 加密方式的状态
     */
    private fun encode(data: String?, types: Int): String? {
        // Null input is returned unchanged.
        return data?.let {
            val charset = Charsets.UTF_8
            var tempData = it.toByteArray(charset)
            (0..TransportType.values().size - 1).forEach {
                getTypeByIndex(it)?.let { type ->
                    if (mathType(type, types)) {
                        type.converter?.let { c ->
                            tempData = c.encode(tempData)
                        }
                    }
                }
            }
            return String(tempData, charset)
        } ?: data
    }

    /**
     * decode，用于对传过来的数据进行解码
     * @param types 用于表示接口传输的数据 加密方式的状态
     */
    @Throws(IOException::class)
    private fun decode(data: String?, types: Int): String? {
        return data?.let {
            val charset = Charsets.UTF_8
            // The loop walks indices 7 down to 0, so with mask 192 the text is Base64-decoded
            // before it is un-gzipped.
            var tempData = it.toByteArray(charset)
            (TransportType.values().size - 1 downTo 0).forEach {
                getTypeByIndex(it)?.let { type ->
                    if (mathType(type, types)) {
                        type.converter?.let { c ->
                            tempData = c.decode(tempData)
                        }
                    }
                }
            }
            return String(tempData, charset)
        } ?: data
    }

    /**
     * 按照用和的方式对比 是否符合传入值
     * @param typeValue 目标值
     * @param types 判断类型 已合并
     */
    private fun mathType(typeValue: TransportType, types: Int): Boolean {
        // True only when all bits of the type's code are set in types.
        return (typeValue.code and types) == typeValue.code
    }

    /**
     * 通过下标获取
     */
    private fun getTypeByIndex(index: Int): TransportType? {
        // Index i maps to code 1 shl i, so 0 gives AES and 7 gives Base64; an index with no
        // matching code returns null.
        val target = if (index > 0) 1 shl index else 1
        for (arg in TransportType.values()) {
            if (target == arg.code)
                return arg
        }
        return null
    }
}
