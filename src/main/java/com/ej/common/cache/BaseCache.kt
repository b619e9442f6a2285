/*
 * Memory cache that loads values on demand: read serves from an LruCache and, on a miss, asks the
 * subclass to createData and then stores the result. Capacity and entry weight come from the
 * overridable getCacheSize and sizeOf, and each entry that leaves the cache is passed to
 * removeData.
 */
package com.ej.common.cache

import android.os.Build
import android.util.LruCache
import com.ej.common.LogAgent

abstract class BaseCache<Key, Value> {
    protected val TAG: String = "Cache"
    private val cache: LruCache<Key, Value>

    init {
        val cacheSize = getCacheSize()
        cache = DataCache(getCacheSize())
        LogAgent.i(TAG, "cache max size $cacheSize")
    }

    fun resize(size: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cache.resize(size)
    }

    protected fun read(key: Key): Value? {
        try {
            var data: Value? = cache.get(key)
            if (data == null) {
                // A miss creates, writes and re-reads the value, so if the trim in write drops it
                // the caller gets null; exceptions also yield null.
                data = createData(key)
                if (data != null)
                    write(key, data)
                data = cache.get(key)
            }
            return data
        } catch (e: Exception) {
            LogAgent.e("CacheError", e)
        }
        return null
    }

    fun deleteCache(key: Key) {
        cache.remove(key)
    }

    protected fun write(key: Key, value: Value) {
        this.cache.put(key, value)
        cache.trimToSize(getCacheSize())
    }

    protected open fun getCacheSize(): Int {
        val maxMemory: Int = Runtime.getRuntime().freeMemory().toInt()
        // A quarter of the currently free heap in bytes, recomputed on each write; with the
        // default weight of 1 this counts entries, e.g. 8,000,000 free bytes allow 2,000,000
        // entries.
        val cacheSize = maxMemory / 4
        return cacheSize
    }

    protected open fun sizeOf(key: Key, value: Value): Int {
        return 1
    }

    protected abstract fun removeData(key: Key, value: Value)

    protected abstract fun createData(key: Key): Value

    private inner class DataCache(maxSize: Int) : LruCache<Key, Value>(maxSize) {

        override fun sizeOf(key: Key, value: Value): Int {
            var size = this@BaseCache.sizeOf(key, value)
            if (size > 1)
                return size
            size = super.sizeOf(key, value)
            return size
        }

        /**
         * LruCache calls this for evictions, explicit removes and replaced keys alike.
         */
        override fun entryRemoved(evicted: Boolean, key: Key, oldValue: Value, newValue: Value?) {
            removeData(key, oldValue)
        }
    }

}
