/*
 * Contract for database rows that expose their primary key as a long.
 */
package com.ej.common.db;

public interface DbTable {
    long getPrimaryValue();
}
