/*
 * Thin layer over DBFlow: initDBFlow rebuilds FlowManager from a DbInitHolder, and the other
 * methods wrap SQLite query builders and model adapters for DbTable classes. transaction runs a
 * caller-supplied DbTransactionOperator over a list of models inside one database transaction and
 * reports the outcome through its callbacks.
 */
package com.ej.common.db

import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.structure.BaseModel
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction

class DbManager {

    companion object {
        const val TAG = "DbManager"
        val INSTANCE: DbManager = DbManager()
    }

    fun initDBFlow(holder: DbInitHolder) {
        // Any earlier setup is closed first, so calling again replaces it; if no context is
        // available, DBFlow stays closed.
        FlowManager.close()
        holder.getContext()?.let {
            val flowConfig = FlowConfig.Builder(it)
                .openDatabasesOnInit(false)
            holder.addDatabases(flowConfig)
            FlowManager.init(flowConfig.build())
        }
    }


    fun <Table : DbTable> select(tabCls: Class<Table>, op: OperatorGroup): Where<Table> {
        return SQLite.select().from(tabCls).where(op)
    }

    fun <Table : DbTable> select(tabCls: Class<Table>): From<Table> {
        return SQLite.select().from(tabCls)
    }

    fun <Table : DbTable> delete(model: Table): Boolean {
        return FlowManager.getModelAdapter<Table>(model.javaClass).delete(model)
    }

    /**
     * With no operator group, every row of the table is deleted.
     */
    fun <Table : DbTable> delete(tabCls: Class<Table>, op: OperatorGroup? = null) {
        if (op != null) {
            SQLite.delete(tabCls).where(op).execute()
        } else {
            SQLite.delete(tabCls).execute()
        }
    }


    fun <Table : DbTable> save(model: Table) {
        val adapter = FlowManager.getModelAdapter<Table>(model.javaClass)
        // A positive primaryValue means update; zero or negative means insert.
        if (model.primaryValue > 0L)
            adapter.update(model)
        else
            adapter.insert(model)
    }

    fun transaction(dbCls: Class<*>, operator: DbTransactionOperator) {
        // Each model from getAllTables goes to onProcess inside one transaction; executeSync runs
        // it on the calling thread, so the callbacks fire before this returns.
        FlowManager.getDatabase(dbCls).beginTransactionAsync(
            ProcessModelTransaction.Builder<BaseModel>(
                object : ProcessModelTransaction.ProcessModel<BaseModel> {
                    override fun processModel(model: BaseModel, wrapper: DatabaseWrapper) =
                        operator.onProcess(model)
                })
                .addAll(operator.getAllTables()).build()
        )
            .error { transaction, error ->
                transaction.cancel()
                // On error the transaction is cancelled first, then onFail receives the throwable.
                operator.onFail(error)
            }
            .success {
                operator.onSuccess()
            }.build().executeSync()
    }


    interface DbTransactionOperator {
        fun onFail(error: Throwable)
        fun onProcess(tableModel: BaseModel)
        fun getAllTables(): List<BaseModel>
        fun onSuccess()
    }
}
