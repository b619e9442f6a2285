package com.ej.common.db

import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener
import java.util.Arrays

/**
 * SQLCipher解密数据库
 */
class SQLCipherHelperImpl : SQLCipherOpenHelper{
    constructor(databaseDefinition: DatabaseDefinition?, helperListener: DatabaseHelperListener?):super(databaseDefinition, helperListener)


    override fun getCipherSecret(): String {
        val cipherKey = ByteArray(32)
        Arrays.fill(cipherKey, 0.toByte())


        return String(cipherKey, Charsets.UTF_8)
    }

}
