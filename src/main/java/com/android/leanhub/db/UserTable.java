/*
 * Holds one user's profile as public mutable fields; id is the DbTable primary value, and
 * updateTime is a boxed Long so it can be null, unlike the int counters.
 */
package com.android.leanhub.db;

import com.ej.common.db.DbTable;

public class UserTable implements DbTable {
	@Override
	public long getPrimaryValue() {
		return id;
	}

	public long id;

	public String uid;
	public String userName;
	public String avatar;
	public String phone;
	public String email;
	public String gender;
	public String birth;
	public String slogan;
	public String bgImage;
	public int followMeCount;
	public int myFollowCount;
	public String followState;
	public int verifySate;
	public Long updateTime;

}
