/*
 * DBFlow row for the category_info table in DbLeanHub, with an auto-incremented id and several
 * string columns.
 */
package com.android.leanhub.db;

import com.ej.common.db.DbTable;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;

@Table(database = DbLeanHub.class, name = "category_info")
public class CategoryTable implements DbTable {

    /**
     * Starts at 0L so getPrimaryValue can unbox a value before the first save assigns the real
     * key.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    public Long id = 0L;

    @Column
    public String typeId, iconUrl, typeName, parentId;
    @Column
    public Long updateTime;
    @Column
    public String childType;

    @Override
    public long getPrimaryValue() {
        return id;
    }
}
