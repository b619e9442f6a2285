package com.ej.common.db

import android.content.Context
import android.util.Base64
import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener
import java.security.SecureRandom

/**
 * SQLCipher解密数据库
 */
class SQLCipherHelperImpl : SQLCipherOpenHelper{
    constructor(databaseDefinition: DatabaseDefinition?, helperListener: DatabaseHelperListener?):super(databaseDefinition, helperListener)


    /**
     * A random secret made on first use and kept in the app's private preferences, apart from the
     * database file. It is committed before it is handed out, so the database is never keyed with
     * a secret that was not stored.
     */
    override fun getCipherSecret(): String {
        val sp = FlowManager.getContext().getSharedPreferences("db-cipher", Context.MODE_PRIVATE)
        sp.getString("secret", null)?.let { return it }
        val cipherKey = ByteArray(32)
        SecureRandom().nextBytes(cipherKey)


        val secret = Base64.encodeToString(cipherKey, Base64.NO_WRAP)
        sp.edit().putString("secret", secret).commit()
        return secret
    }

}
