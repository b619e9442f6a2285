/*
 * Maps HomeListTable objects to and from the `home_list_cache` SQLite table for DBFlow. Static
 * Property objects name each column, and the overrides supply SQL strings along with the code that
 * binds model fields to their placeholders or reads them back from a cursor. Each binder's
 * parameter order must match the column order of its query string, so adding a column means
 * editing the property list, every binder, every query and loadFromCursor together. SQLite assigns
 * id on insert, and the adapter copies it back into the model. Two columns differ from their field
 * names: `desc` holds description and `user_id` holds userId.
 */
package com.android.leanhub.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class HomeListTable_Table extends ModelAdapter<HomeListTable> {
  public static final Property<Long> id = new Property<Long>(HomeListTable.class, "id");

  public static final Property<String> vid = new Property<String>(HomeListTable.class, "vid");

  public static final Property<String> videoId = new Property<String>(HomeListTable.class, "videoId");

  public static final Property<String> title = new Property<String>(HomeListTable.class, "title");

  public static final Property<String> cover = new Property<String>(HomeListTable.class, "cover");

  /**
   * The column is named desc while the model field is description; bindToInsertValues,
   * bindToInsertStatement, bindToUpdateStatement and loadFromCursor all translate between the two
   * names.
   */
  public static final Property<String> desc = new Property<String>(HomeListTable.class, "desc");

  public static final Property<String> whRatio = new Property<String>(HomeListTable.class, "whRatio");

  public static final Property<String> like = new Property<String>(HomeListTable.class, "like");

  public static final Property<String> dislike = new Property<String>(HomeListTable.class, "dislike");

  public static final Property<String> createdAt = new Property<String>(HomeListTable.class, "createdAt");

  public static final Property<String> isReprint = new Property<String>(HomeListTable.class, "isReprint");

  /**
   * Pairs with the model field userId, not a field named user_id.
   */
  public static final Property<String> user_id = new Property<String>(HomeListTable.class, "user_id");

  public static final Property<String> userName = new Property<String>(HomeListTable.class, "userName");

  public static final Property<String> userIcon = new Property<String>(HomeListTable.class, "userIcon");

  public static final Property<String> tag = new Property<String>(HomeListTable.class, "tag");

  public static final Property<Long> duration = new Property<Long>(HomeListTable.class, "duration");

  /**
   * The order matches the column order of getCreationQuery and getCompiledStatementQuery, with id
   * first and duration last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,vid,videoId,title,cover,desc,whRatio,like,dislike,createdAt,isReprint,user_id,userName,userIcon,tag,duration};

  public HomeListTable_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<HomeListTable> getModelClass() {
    return HomeListTable.class;
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, and it differs from the class name, so code looking up the table
    // must use this string.
    return "`home_list_cache`";
  }

  @Override
  public final HomeListTable newInstance() {
    return new HomeListTable();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either vid or `vid`. Both become `vid` and reach the same
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`vid`": {
        return vid;
      }
      case "`videoId`": {
        return videoId;
      }
      case "`title`": {
        return title;
      }
      case "`cover`": {
        return cover;
      }
      case "`desc`": {
        return desc;
      }
      case "`whRatio`": {
        return whRatio;
      }
      case "`like`": {
        return like;
      }
      case "`dislike`": {
        return dislike;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`isReprint`": {
        return isReprint;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`userName`": {
        return userName;
      }
      case "`userIcon`": {
        return userIcon;
      }
      case "`tag`": {
        return tag;
      }
      case "`duration`": {
        return duration;
      }
      // Any name outside the sixteen columns ends here. For example, the field name description
      // quotes to `description`, matches no case and throws.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(HomeListTable model, Number id) {
    // Receives the key SQLite generated and stores it as a long, so later updates and deletes on
    // this model target that row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(HomeListTable model) {
    // An id of 0 means the model has not been saved, and exists relies on that.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<HomeListTable> createSingleModelSaver() {
    // This saver inserts without an id and hands the generated key back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<HomeListTable>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HomeListTable model) {
    values.put("`vid`", model.vid);
    values.put("`videoId`", model.videoId);
    values.put("`title`", model.title);
    values.put("`cover`", model.cover);
    values.put("`desc`", model.description);
    values.put("`whRatio`", model.whRatio);
    values.put("`like`", model.like);
    values.put("`dislike`", model.dislike);
    values.put("`createdAt`", model.createdAt);
    values.put("`isReprint`", model.isReprint);
    values.put("`user_id`", model.userId);
    values.put("`userName`", model.userName);
    values.put("`userIcon`", model.userIcon);
    values.put("`tag`", model.tag);
    values.put("`duration`", model.duration);
  }

  @Override
  public final void bindToContentValues(ContentValues values, HomeListTable model) {
    // Writes id before delegating, so this variant carries the full row including its key.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HomeListTable model,
      int start) {
    // Placeholders start at start + 1. With start 0 these fill the fifteen placeholders of
    // getInsertStatementQuery; bindToStatement passes 1, so the same fields land in slots 2 to 16.
    statement.bindStringOrNull(1 + start, model.vid);
    statement.bindStringOrNull(2 + start, model.videoId);
    statement.bindStringOrNull(3 + start, model.title);
    statement.bindStringOrNull(4 + start, model.cover);
    statement.bindStringOrNull(5 + start, model.description);
    statement.bindStringOrNull(6 + start, model.whRatio);
    statement.bindStringOrNull(7 + start, model.like);
    statement.bindStringOrNull(8 + start, model.dislike);
    statement.bindStringOrNull(9 + start, model.createdAt);
    statement.bindStringOrNull(10 + start, model.isReprint);
    statement.bindStringOrNull(11 + start, model.userId);
    statement.bindStringOrNull(12 + start, model.userName);
    statement.bindStringOrNull(13 + start, model.userIcon);
    statement.bindStringOrNull(14 + start, model.tag);
    // Numeric binding stores a null duration as SQL NULL instead of failing on the boxed Long.
    statement.bindNumberOrNull(15 + start, model.duration);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HomeListTable model) {
    // Slot 1 is id in getCompiledStatementQuery, which lists id before the fifteen other columns,
    // so the shifted insert binding fills the rest.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HomeListTable model) {
    // Slots 1 to 16 follow the SET list of getUpdateStatementQuery. Slot 17 feeds the WHERE
    // clause, so the row is both matched and rewritten with the same id.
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
    statement.bindStringOrNull(11, model.isReprint);
    statement.bindStringOrNull(12, model.userId);
    statement.bindStringOrNull(13, model.userName);
    statement.bindStringOrNull(14, model.userIcon);
    statement.bindStringOrNull(15, model.tag);
    statement.bindNumberOrNull(16, model.duration);
    statement.bindLong(17, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HomeListTable model) {
    // The single placeholder matches WHERE `id`=? in getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    // There is no id column here, so SQLite assigns the key; the fifteen placeholders line up with
    // bindToInsertStatement at start 0.
    return "INSERT INTO `home_list_cache`(`vid`,`videoId`,`title`,`cover`,`desc`,`whRatio`,`like`,`dislike`,`createdAt`,`isReprint`,`user_id`,`userName`,`userIcon`,`tag`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `home_list_cache`(`id`,`vid`,`videoId`,`title`,`cover`,`desc`,`whRatio`,`like`,`dislike`,`createdAt`,`isReprint`,`user_id`,`userName`,`userIcon`,`tag`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seventeen placeholders in total: sixteen SET values and one id in WHERE, as bound by
    // bindToUpdateStatement.
    return "UPDATE `home_list_cache` SET `id`=?,`vid`=?,`videoId`=?,`title`=?,`cover`=?,`desc`=?,`whRatio`=?,`like`=?,`dislike`=?,`createdAt`=?,`isReprint`=?,`user_id`=?,`userName`=?,`userIcon`=?,`tag`=?,`duration`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `home_list_cache` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // desc and like are SQL keywords, which is why every column name in these queries is wrapped
    // in backticks.
    return "CREATE TABLE IF NOT EXISTS `home_list_cache`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `vid` TEXT, `videoId` TEXT, `title` TEXT, `cover` TEXT, `desc` TEXT, `whRatio` TEXT, `like` TEXT, `dislike` TEXT, `createdAt` TEXT, `isReprint` TEXT, `user_id` TEXT, `userName` TEXT, `userIcon` TEXT, `tag` TEXT, `duration` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HomeListTable model) {
    // Reads by column name rather than position, so the cursor's column order does not matter.
    model.id = cursor.getLongOrDefault("id");
    model.vid = cursor.getStringOrDefault("vid");
    model.videoId = cursor.getStringOrDefault("videoId");
    model.title = cursor.getStringOrDefault("title");
    model.cover = cursor.getStringOrDefault("cover");
    // Reads the desc column back into description, mirroring the write side.
    model.description = cursor.getStringOrDefault("desc");
    model.whRatio = cursor.getStringOrDefault("whRatio");
    model.like = cursor.getStringOrDefault("like");
    model.dislike = cursor.getStringOrDefault("dislike");
    model.createdAt = cursor.getStringOrDefault("createdAt");
    model.isReprint = cursor.getStringOrDefault("isReprint");
    model.userId = cursor.getStringOrDefault("user_id");
    model.userName = cursor.getStringOrDefault("userName");
    model.userIcon = cursor.getStringOrDefault("userIcon");
    model.tag = cursor.getStringOrDefault("tag");
    // The explicit null default keeps a stored NULL duration as null in the model instead of
    // turning it into a number.
    model.duration = cursor.getLongOrDefault("duration", null);
  }

  @Override
  public final boolean exists(HomeListTable model, DatabaseWrapper wrapper) {
    // Short-circuits on id <= 0, so an unsaved model with id 0 is reported as absent without a
    // query. Otherwise it checks whether any row has that id.
    return model.id > 0
    && SQLite.selectCountOf()
    .from(HomeListTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HomeListTable model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are identified by id alone, the same key the update and delete queries match in their
    // WHERE clauses.
    clause.and(id.eq(model.id));
    return clause;
  }
}
