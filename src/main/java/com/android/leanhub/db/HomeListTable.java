/*
 * In-memory row for the home list cache. HomeListTable_Table copies these public fields to and
 * from home_list_cache, using id as the key.
 */
package com.android.leanhub.db;

import com.ej.common.db.DbTable;

public class HomeListTable implements DbTable {

    public long id;

    public String vid, videoId, title, cover, description, whRatio, like, dislike, createdAt, isReprint;
    public String userId, userName, userIcon;
    public String tag;
    public Long duration;

    @Override
    public long getPrimaryValue() {
        return id;
    }
}
