/*
 * Maps MessageTable objects to rows of the SQLite table message_info through DBFlow's ModelAdapter
 * contract. Each SQL string is paired with a binder that fills its placeholders in the same column
 * order. The id column is an AUTOINCREMENT key: plain inserts leave it out and updateAutoIncrement
 * writes the generated value back, while the compiled insert, update, delete and exists paths all
 * carry it. Reads go through loadFromCursor, and getPrimaryConditionClause builds the id filter
 * that exists relies on.
 */
package com.android.leanhub.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class MessageTable_Table extends ModelAdapter<MessageTable> {
	/**
	 * One Property per column, used when building typed queries; the string is the raw column
	 * name, so the model field actionUrl is addressed here as action_path.
	 */
	public static final Property<Long> id = new Property<>(MessageTable.class, "id");
	public static final Property<String> message_id = new Property<>(MessageTable.class, "message_id");
	public static final Property<String> template_id = new Property<>(MessageTable.class, "template_id");
	public static final Property<String> show_data = new Property<>(MessageTable.class, "show_data");
	public static final Property<Long> order_code = new Property<>(MessageTable.class, "order_code");
	public static final Property<String> action_path = new Property<>(MessageTable.class, "action_path");
	public static final Property<String> top_item = new Property<>(MessageTable.class, "top_item");
	public static final Property<Long> last_use_time = new Property<>(MessageTable.class, "last_use_time");
	/**
	 * Ordered as in the CREATE TABLE statement, with id first.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, message_id, template_id, show_data, order_code, action_path, top_item, last_use_time};

	public MessageTable_Table(DatabaseDefinition database) {
		super(database);
	}

	@Override
	public Class<MessageTable> getModelClass() {
		return MessageTable.class;
	}

	@Override
	public String getTableName() {
		return "`message_info`";
	}

	@Override
	public MessageTable newInstance() {
		return new MessageTable();
	}

	@Override
	public Property getProperty(String columnName) {
		// Normalises the name to its backtick form, so "id" and "`id`" both resolve to the same
		// Property; any name not in this table, including one from another table, falls through to
		// the exception.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`id`":
				return id;
			case "`message_id`":
				return message_id;
			case "`template_id`":
				return template_id;
			case "`show_data`":
				return show_data;
			case "`order_code`":
				return order_code;
			case "`action_path`":
				return action_path;
			case "`top_item`":
				return top_item;
			case "`last_use_time`":
				return last_use_time;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public void updateAutoIncrement(MessageTable model, Number id) {
		model.id = id.longValue();
	}

	@Override
	public Number getAutoIncrementingId(MessageTable model) {
		return model.id;
	}

	@Override
	public String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public com.raizlabs.android.dbflow.sql.saveable.ModelSaver<MessageTable> createSingleModelSaver() {
		return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
	}

	@Override
	public IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public void bindToInsertValues(android.content.ContentValues values, MessageTable model) {
		values.put("`message_id`", model.messageId);
		values.put("`template_id`", model.templateId);
		values.put("`show_data`", model.showData);
		values.put("`order_code`", model.orderCode);
		values.put("`action_path`", model.actionUrl);
		values.put("`top_item`", model.topItem);
		values.put("`last_use_time`", model.lastUseTime);
	}

	@Override
	public void bindToContentValues(android.content.ContentValues values, MessageTable model) {
		// Full-row form: id first, then the same seven columns as the insert set.
		values.put("`id`", model.id);
		bindToInsertValues(values, model);
	}

	@Override
	public void bindToInsertStatement(DatabaseStatement statement, MessageTable model, int start) {
		// Positions run from start+1 to start+7; with start 0 they fill the seven placeholders of
		// getInsertStatementQuery in column order, so reordering here without reordering that
		// string would put values in the wrong columns.
		statement.bindStringOrNull(start + 1, model.messageId);
		statement.bindStringOrNull(start + 2, model.templateId);
		statement.bindStringOrNull(start + 3, model.showData);
		statement.bindNumberOrNull(start + 4, model.orderCode);
		statement.bindStringOrNull(start + 5, model.actionUrl);
		statement.bindStringOrNull(start + 6, model.topItem);
		statement.bindNumberOrNull(start + 7, model.lastUseTime);
	}

	@Override
	public void bindToStatement(DatabaseStatement statement, MessageTable model) {
		// id takes position 1, and the offset of 1 moves message_id to 2 and last_use_time to 8,
		// lining up with the eight placeholders of getCompiledStatementQuery.
		int start = 0;
		statement.bindLong(start + 1, model.id);
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public void bindToUpdateStatement(DatabaseStatement statement, MessageTable model) {
		// Nine placeholders: positions 1 to 8 are the SET list of getUpdateStatementQuery and
		// position 9 is its WHERE id, so the model's current id is written both as the new value
		// and as the row selector.
		statement.bindLong(1, model.id);
		statement.bindStringOrNull(2, model.messageId);
		statement.bindStringOrNull(3, model.templateId);
		statement.bindStringOrNull(4, model.showData);
		statement.bindNumberOrNull(5, model.orderCode);
		statement.bindStringOrNull(6, model.actionUrl);
		statement.bindStringOrNull(7, model.topItem);
		statement.bindNumberOrNull(8, model.lastUseTime);
		statement.bindLong(9, model.id);
	}

	@Override
	public void bindToDeleteStatement(DatabaseStatement statement, MessageTable model) {
		statement.bindLong(1, model.id);
	}

	@Override
	public String getInsertStatementQuery() {
		// No id column, so the AUTOINCREMENT key is generated; pairs with bindToInsertStatement at
		// start 0.
		return "INSERT INTO `message_info`(`message_id`,`template_id`,`show_data`,`order_code`,`action_path`,`top_item`,`last_use_time`) VALUES (?,?,?,?,?,?,?)";
	}

	@Override
	public String getCompiledStatementQuery() {
		return "INSERT INTO `message_info`(`id`,`message_id`,`template_id`,`show_data`,`order_code`,`action_path`,`top_item`,`last_use_time`) VALUES (?,?,?,?,?,?,?,?)";
	}

	@Override
	public String getUpdateStatementQuery() {
		return "UPDATE `message_info` SET `id`=?,`message_id`=?,`template_id`=?,`show_data`=?,`order_code`=?,`action_path`=?,`top_item`=?,`last_use_time`=? WHERE `id`=?";
	}

	@Override
	public String getDeleteStatementQuery() {
		return "DELETE FROM `message_info` WHERE `id`=?";
	}

	@Override
	public String getCreationQuery() {
		// IF NOT EXISTS lets this run against a database that already has the table without
		// failing.
		return "CREATE TABLE IF NOT EXISTS `message_info`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `message_id` TEXT, `template_id` TEXT, `show_data` TEXT, `order_code` INTEGER, `action_path` TEXT, `top_item` TEXT, `last_use_time` INTEGER)";
	}

	@Override
	public void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor, MessageTable model) {
		model.id = cursor.getLongOrDefault("id");
		model.messageId = cursor.getStringOrDefault("message_id");
		model.templateId = cursor.getStringOrDefault("template_id");
		model.showData = cursor.getStringOrDefault("show_data");
		// Passing null as the default lets orderCode stay null for a missing or NULL column
		// instead of becoming a number.
		model.orderCode = cursor.getLongOrDefault("order_code", null);
		model.actionUrl = cursor.getStringOrDefault("action_path");
		model.topItem = cursor.getStringOrDefault("top_item");
		model.lastUseTime = cursor.getLongOrDefault("last_use_time", null);
	}

	@Override
	public boolean exists(MessageTable model, DatabaseWrapper wrapper) {
		// An id of zero or below is treated as never saved and answers false without touching the
		// database; otherwise a count query filtered by getPrimaryConditionClause decides.
		return model.id > 0 && SQLite.selectCountOf()
				.from(MessageTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public OperatorGroup getPrimaryConditionClause(MessageTable model) {
		// Matches on id alone, the table's only key column.
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(id.eq(model.id));
		return clause;
	}
}
