/*
 * DBFlow row for the message_info table in DbLeanHub, keyed by an id that the caller supplies.
 */
package com.android.leanhub.db;

import com.ej.common.db.DbTable;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;

@Table(database = DbLeanHub.class, name = "message_info")
public class MessageTable implements DbTable {

    /**
     * The key is not auto-incremented, so callers must set id. Inserting a second row with the
     * same id replaces the first under DbLeanHub's REPLACE conflict rule.
     */
    @PrimaryKey
    @Column
    public long id;

    @Column
    public String topItem;

    @Column
    public String messageId;

    /**
     * Boxed Longs, so these columns can be null when unset, unlike id.
     */
    @Column
    public Long lastUseTime, orderCode;

    @Column
    public String templateId;

    @Column
    public String showData;

    @Column
    public String actionUrl;

    @Override
    public long getPrimaryValue() {
        return id;
    }
}
