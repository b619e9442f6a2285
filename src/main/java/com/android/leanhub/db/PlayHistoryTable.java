/*
 * Plain record of one played video, with its author and playback progress, kept in public fields;
 * getPrimaryValue exposes id as the DbTable key.
 */
package com.android.leanhub.db;

import com.ej.common.db.DbTable;

public class PlayHistoryTable implements DbTable {

	@Override
	public long getPrimaryValue() {
		return id;
	}

	public long id;

	public String vid;
	public String videoId;
	public String title;
	public String cover;
	// stored in the "desc" column
	public String description;
	public String whRatio;
	public String like;
	public String dislike;
	public String createdAt;
	public Boolean isReprint;
	public String userId;
	public String userName;
	public String userIcon;

	public long playPosition;
	public long playTime;
	public String isLike;
}
