/*
 * Demo table row with a nullable id, a name, a numeric gender and an email.
 */
package com.ej.common.db.demo;

public class DemoTable {
    public Long id;
    public String name;
    public int gender;
    public String email;
}
