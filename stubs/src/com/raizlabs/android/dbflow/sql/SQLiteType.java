// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.sql;

/** A column type for SQL such as ALTER TABLE ... ADD COLUMN. */
public enum SQLiteType {
    TEXT
}
