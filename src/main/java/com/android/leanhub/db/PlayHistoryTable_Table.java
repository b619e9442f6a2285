/*
 * Maps PlayHistoryTable objects to rows of the SQLite table play_history through DBFlow's
 * ModelAdapter contract, pairing each SQL string with a binder that fills its placeholders in the
 * same column order. id is an AUTOINCREMENT key left out of plain inserts and written back by
 * updateAutoIncrement. The one converted column is isReprint: a nullable Boolean stored as INTEGER
 * by the BooleanConverter taken from the DatabaseHolder at construction. That converter is used by
 * the insert and update binders and by loadFromCursor, and the static isReprint property reaches
 * it through the registered adapter instance.
 */
package com.android.leanhub.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class PlayHistoryTable_Table extends ModelAdapter<PlayHistoryTable> {
	public static final Property<Long> id = new Property<>(PlayHistoryTable.class, "id");
	public static final Property<String> vid = new Property<>(PlayHistoryTable.class, "vid");
	public static final Property<String> videoId = new Property<>(PlayHistoryTable.class, "videoId");
	public static final Property<String> title = new Property<>(PlayHistoryTable.class, "title");
	public static final Property<String> cover = new Property<>(PlayHistoryTable.class, "cover");
	/**
	 * The column is named desc while the model field is description; the binders and
	 * loadFromCursor translate between the two.
	 */
	public static final Property<String> desc = new Property<>(PlayHistoryTable.class, "desc");
	public static final Property<String> whRatio = new Property<>(PlayHistoryTable.class, "whRatio");
	public static final Property<String> like = new Property<>(PlayHistoryTable.class, "like");
	public static final Property<String> dislike = new Property<>(PlayHistoryTable.class, "dislike");
	public static final Property<String> createdAt = new Property<>(PlayHistoryTable.class, "createdAt");
	/**
	 * No adapter instance exists when this static is initialised, so the getter fetches the
	 * adapter registered for the model class from FlowManager at use time and returns its
	 * booleanConverter; that adapter must be a PlayHistoryTable_Table or the cast throws.
	 */
	public static final TypeConvertedProperty<Integer, Boolean> isReprint = new TypeConvertedProperty<>(PlayHistoryTable.class, "isReprint",
																										true, new TypeConvertedProperty.TypeConverterGetter() {
		@Override
		public TypeConverter getTypeConverter(Class<?> modelClass) {
			PlayHistoryTable_Table adapter = (PlayHistoryTable_Table) FlowManager.getInstanceAdapter(modelClass);
			return adapter.booleanConverter;
		}
	});
	public static final Property<String> userId = new Property<>(PlayHistoryTable.class, "userId");
	public static final Property<String> userName = new Property<>(PlayHistoryTable.class, "userName");
	public static final Property<String> userIcon = new Property<>(PlayHistoryTable.class, "userIcon");
	public static final Property<Long> playPosition = new Property<>(PlayHistoryTable.class, "playPosition");
	public static final Property<Long> playTime = new Property<>(PlayHistoryTable.class, "playTime");
	public static final Property<String> isLike = new Property<>(PlayHistoryTable.class, "isLike");
	/**
	 * Ordered as in the CREATE TABLE statement, with id first and isLike last.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, vid, videoId, title, cover, desc, whRatio, like, dislike, createdAt, isReprint,
				userId, userName, userIcon, playPosition, playTime, isLike};
	/**
	 * Set once in the constructor and shared by all binders and by the static isReprint property.
	 */
	private final BooleanConverter booleanConverter;

	public PlayHistoryTable_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		// Looks up whatever converter the holder registered for Boolean and casts it; a converter
		// of another type would throw ClassCastException here.
		booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
	}

	@Override
	public Class<PlayHistoryTable> getModelClass() {
		return PlayHistoryTable.class;
	}

	@Override
	public String getTableName() {
		return "`play_history`";
	}

	@Override
	public PlayHistoryTable newInstance() {
		return new PlayHistoryTable();
	}

	@Override
	public Property getProperty(String columnName) {
		// Backtick-quotes the name first, so "desc" and "`desc`" both return the desc property;
		// unknown names throw.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`id`":
				return id;
			case "`vid`":
				return vid;
			case "`videoId`":
				return videoId;
			case "`title`":
				return title;
			case "`cover`":
				return cover;
			case "`desc`":
				return desc;
			case "`whRatio`":
				return whRatio;
			case "`like`":
				return like;
			case "`dislike`":
				return dislike;
			case "`createdAt`":
				return createdAt;
			case "`isReprint`":
				return isReprint;
			case "`userId`":
				return userId;
			case "`userName`":
				return userName;
			case "`userIcon`":
				return userIcon;
			case "`playPosition`":
				return playPosition;
			case "`playTime`":
				return playTime;
			case "`isLike`":
				return isLike;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public void updateAutoIncrement(PlayHistoryTable model, Number id) {
		// Stores the id SQLite generated after an insert without id, narrowing the Number to long.
		model.id = id.longValue();
	}

	@Override
	public Number getAutoIncrementingId(PlayHistoryTable model) {
		return model.id;
	}

	@Override
	public String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public com.raizlabs.android.dbflow.sql.saveable.ModelSaver<PlayHistoryTable> createSingleModelSaver() {
		return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
	}

	@Override
	public IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public void bindToInsertValues(android.content.ContentValues values, PlayHistoryTable model) {
		values.put("`vid`", model.vid);
		values.put("`videoId`", model.videoId);
		values.put("`title`", model.title);
		values.put("`cover`", model.cover);
		values.put("`desc`", model.description);
		values.put("`whRatio`", model.whRatio);
		values.put("`like`", model.like);
		values.put("`dislike`", model.dislike);
		values.put("`createdAt`", model.createdAt);
		values.put("`isReprint`", model.isReprint != null ? booleanConverter.getDBValue(model.isReprint) : null);
		values.put("`userId`", model.userId);
		values.put("`userName`", model.userName);
		values.put("`userIcon`", model.userIcon);
		values.put("`playPosition`", model.playPosition);
		values.put("`playTime`", model.playTime);
		values.put("`isLike`", model.isLike);
	}

	@Override
	public void bindToContentValues(android.content.ContentValues values, PlayHistoryTable model) {
		// Full-row form: puts id, then every other column via bindToInsertValues.
		values.put("`id`", model.id);
		bindToInsertValues(values, model);
	}

	@Override
	public void bindToInsertStatement(DatabaseStatement statement, PlayHistoryTable model, int start) {
		// Positions run from start+1 to start+16: with start 0, vid is 1 and isLike is 16,
		// matching the sixteen placeholders of getInsertStatementQuery; isReprint always sits at
		// start+10.
		statement.bindStringOrNull(start + 1, model.vid);
		statement.bindStringOrNull(start + 2, model.videoId);
		statement.bindStringOrNull(start + 3, model.title);
		statement.bindStringOrNull(start + 4, model.cover);
		statement.bindStringOrNull(start + 5, model.description);
		statement.bindStringOrNull(start + 6, model.whRatio);
		statement.bindStringOrNull(start + 7, model.like);
		statement.bindStringOrNull(start + 8, model.dislike);
		statement.bindStringOrNull(start + 9, model.createdAt);
		statement.bindNumberOrNull(start + 10, model.isReprint != null ? booleanConverter.getDBValue(model.isReprint) : null);
		statement.bindStringOrNull(start + 11, model.userId);
		statement.bindStringOrNull(start + 12, model.userName);
		statement.bindStringOrNull(start + 13, model.userIcon);
		// playPosition and playTime are primitive longs in the model, so they are bound directly
		// and an unset value is written as 0, not NULL.
		statement.bindLong(start + 14, model.playPosition);
		statement.bindLong(start + 15, model.playTime);
		statement.bindStringOrNull(start + 16, model.isLike);
	}

	@Override
	public void bindToStatement(DatabaseStatement statement, PlayHistoryTable model) {
		// id goes to position 1, and the offset of 1 shifts vid to 2 and isLike to 17, matching
		// the seventeen placeholders of getCompiledStatementQuery.
		int start = 0;
		statement.bindLong(start + 1, model.id);
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public void bindToUpdateStatement(DatabaseStatement statement, PlayHistoryTable model) {
		// Eighteen placeholders: 1 to 17 are the SET list of getUpdateStatementQuery, in CREATE
		// TABLE order, and 18 is the WHERE id, so the row is found and rewritten by the model's
		// current id.
		statement.bindLong(1, model.id);
		statement.bindStringOrNull(2, model.vid);
		statement.bindStringOrNull(3, model.videoId);
		statement.bindStringOrNull(4, model.title);
		statement.bindStringOrNull(5, model.cover);
		statement.bindStringOrNull(6, model.description);
		statement.bindStringOrNull(7, model.whRatio);
		statement.bindStringOrNull(8, model.like);
		statement.bindStringOrNull(9, model.dislike);
		statement.bindStringOrNull(10, model.createdAt);
		// Same null guard as the insert binders, keeping a null isReprint as SQL NULL.
		statement.bindNumberOrNull(11, model.isReprint != null ? booleanConverter.getDBValue(model.isReprint) : null);
		statement.bindStringOrNull(12, model.userId);
		statement.bindStringOrNull(13, model.userName);
		statement.bindStringOrNull(14, model.userIcon);
		statement.bindLong(15, model.playPosition);
		statement.bindLong(16, model.playTime);
		statement.bindStringOrNull(17, model.isLike);
		statement.bindLong(18, model.id);
	}

	@Override
	public void bindToDeleteStatement(DatabaseStatement statement, PlayHistoryTable model) {
		statement.bindLong(1, model.id);
	}

	@Override
	public String getInsertStatementQuery() {
		// Omits id so the key is generated; desc and like are SQL keywords, so the backticks are
		// what let them serve as column names.
		return "INSERT INTO `play_history`(`vid`,`videoId`,`title`,`cover`,`desc`,`whRatio`,`like`,`dislike`,`createdAt`,`isReprint`,`userId`,`userName`,`userIcon`,`playPosition`,`playTime`,`isLike`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public String getCompiledStatementQuery() {
		return "INSERT INTO `play_history`(`id`,`vid`,`videoId`,`title`,`cover`,`desc`,`whRatio`,`like`,`dislike`,`createdAt`,`isReprint`,`userId`,`userName`,`userIcon`,`playPosition`,`playTime`,`isLike`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public String getUpdateStatementQuery() {
		return "UPDATE `play_history` SET `id`=?,`vid`=?,`videoId`=?,`title`=?,`cover`=?,`desc`=?,`whRatio`=?,`like`=?,`dislike`=?,`createdAt`=?,`isReprint`=?,`userId`=?,`userName`=?,`userIcon`=?,`playPosition`=?,`playTime`=?,`isLike`=? WHERE `id`=?";
	}

	@Override
	public String getDeleteStatementQuery() {
		return "DELETE FROM `play_history` WHERE `id`=?";
	}

	@Override
	public String getCreationQuery() {
		// IF NOT EXISTS lets this run on a database that already has the table; isReprint is
		// INTEGER because the converter stores the Boolean as a number.
		return "CREATE TABLE IF NOT EXISTS `play_history`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `vid` TEXT, `videoId` TEXT, `title` TEXT, `cover` TEXT, `desc` TEXT, `whRatio` TEXT, `like` TEXT, `dislike` TEXT, `createdAt` TEXT, `isReprint` INTEGER, `userId` TEXT, `userName` TEXT, `userIcon` TEXT, `playPosition` INTEGER, `playTime` INTEGER, `isLike` TEXT)";
	}

	@Override
	public void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, PlayHistoryTable model) {
		// Columns are read by name, so their order in the cursor does not matter; the
		// single-argument long reads give 0 when a column is absent or NULL.
		model.id = cursor.getLongOrDefault("id");
		model.vid = cursor.getStringOrDefault("vid");
		model.videoId = cursor.getStringOrDefault("videoId");
		model.title = cursor.getStringOrDefault("title");
		model.cover = cursor.getStringOrDefault("cover");
		model.description = cursor.getStringOrDefault("desc");
		model.whRatio = cursor.getStringOrDefault("whRatio");
		model.like = cursor.getStringOrDefault("like");
		model.dislike = cursor.getStringOrDefault("dislike");
		model.createdAt = cursor.getStringOrDefault("createdAt");
		// isReprint is read by hand: getColumnIndex returns -1 when the column is not in the
		// cursor, and both that case and a SQL NULL hand null to the converter, so the model gets
		// whatever the converter maps null to rather than a false default.
		int index_isReprint = cursor.getColumnIndex("isReprint");
		if (index_isReprint != -1 && !cursor.isNull(index_isReprint)) {
			model.isReprint = booleanConverter.getModelValue(cursor.getInt(index_isReprint));
		} else {
			model.isReprint = booleanConverter.getModelValue((Integer) null);
		}
		model.userId = cursor.getStringOrDefault("userId");
		model.userName = cursor.getStringOrDefault("userName");
		model.userIcon = cursor.getStringOrDefault("userIcon");
		model.playPosition = cursor.getLongOrDefault("playPosition");
		model.playTime = cursor.getLongOrDefault("playTime");
		model.isLike = cursor.getStringOrDefault("isLike");
	}

	@Override
	public boolean exists(PlayHistoryTable model, DatabaseWrapper wrapper) {
		// An id of 0 or below means the row was never saved, so this returns false without a
		// query; otherwise a COUNT filtered by getPrimaryConditionClause decides.
		return model.id > 0 && SQLite.selectCountOf()
				.from(PlayHistoryTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public OperatorGroup getPrimaryConditionClause(PlayHistoryTable model) {
		// Filters on id alone; exists builds its query from this clause.
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(id.eq(model.id));
		return clause;
	}
}
