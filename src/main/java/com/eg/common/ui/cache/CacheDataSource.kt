/*
 * Keeps one value store that several named owners share, plus two indexes: for each key, the
 * owners that reference it, and for each owner, the keys it holds. A value stays stored while at
 * least one owner still references its key. Dropping the last reference, through a single remove
 * or through clearing an owner, also drops the value. put, remove and the owner form of clear each
 * update both indexes together.
 */
package com.eg.common.ui.cache

class CacheDataSource<T> {
    private val mLock = Any()

    private val allCache = HashMap<String, T>()
    private val mapDataReference = HashMap<String, HashSet<String>>()
    private val mapOwnerData = HashMap<String, HashSet<String>>()

    internal fun put(owner: String, key: String, value: T) {
        synchronized(mLock) {
            // Any earlier value for the key is overwritten, so the latest put wins for every owner
            // that shares the key.
            allCache[key] = value
            var dataReference = mapDataReference[key]
            if (dataReference == null) {
                dataReference = HashSet()
            }
            mapDataReference[key] = dataReference
            dataReference.add(owner)
            var set = mapOwnerData[owner]
            if (set == null) {
                set = HashSet()
            }
            mapOwnerData[owner] = set
            set.add(key)
        }
    }

    internal fun remove(owner: String, key: String) {
        val dataReference = mapDataReference[key]
        dataReference?.remove(owner)
        if (dataReference?.size == 0) {
            mapDataReference.remove(key)
            allCache.remove(key)
        }

        val ownerData = mapOwnerData[owner]
        ownerData?.remove(key)
        if (ownerData?.size == 0) {
            mapOwnerData.remove(owner)
        }
    }

    fun get(key: String?): T? {
        return allCache[key]
    }

    fun containsKey(key: String?): Boolean {
        // A missing key and a stored null both read as null, so a key mapped to null counts as not
        // contained.
        return get(key) != null
    }

    internal fun clear() {
        allCache.clear()
        mapDataReference.clear()
        mapOwnerData.clear()
    }

    internal fun clear(owner: String?) {
        synchronized(mLock) {
            val ownerData = mapOwnerData[owner]
            if (ownerData != null) {
                // For each key the owner held, the owner is removed from that key's reference set.
                // A key whose set becomes empty loses its cached value too.
                for (mId in ownerData) {
                    val dataReference = mapDataReference[mId]
                    dataReference?.remove(owner)
                    if (dataReference?.size == 0) {
                        mapDataReference.remove(mId)
                        allCache.remove(mId)
                    }

                }
                mapOwnerData.remove(owner)
            }
        }
    }
}
