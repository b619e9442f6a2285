/*
 * Constants for the demo database's name and schema version number.
 */
package com.ej.common.db.demo;

public class DemoDatabase {
    static final String DbName = "app_demo_db";
    static final int Version = 2;
}
