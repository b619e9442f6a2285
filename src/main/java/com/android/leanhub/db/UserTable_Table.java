/*
 * Maps `UserTable` objects to rows of the SQLite table `user_info` through the DBFlow
 * `ModelAdapter` contract. The static `Property` constants name each column for query building,
 * and `getProperty` resolves a raw column name back to one of them. Insert paths leave out `id` so
 * SQLite assigns it, and the generated key is written back to the model through
 * `updateAutoIncrement`. Each bind method fills `?` placeholders by position, so its index order
 * must match the column order of the matching query string. `loadFromCursor` performs the reverse
 * mapping from a cursor row to the model.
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

public final class UserTable_Table extends ModelAdapter<UserTable> {
  /**
   * Primary key column. It is the only column used by `getPrimaryConditionClause`, the delete
   * statement and the WHERE part of the update statement.
   */
  public static final Property<Long> id = new Property<Long>(UserTable.class, "id");

  public static final Property<String> user_id = new Property<String>(UserTable.class, "user_id");

  public static final Property<String> userName = new Property<String>(UserTable.class, "userName");

  public static final Property<String> avatar = new Property<String>(UserTable.class, "avatar");

  public static final Property<String> bg_img = new Property<String>(UserTable.class, "bg_img");

  public static final Property<String> birth = new Property<String>(UserTable.class, "birth");

  public static final Property<String> email = new Property<String>(UserTable.class, "email");

  public static final Property<String> phone = new Property<String>(UserTable.class, "phone");

  public static final Property<Integer> verifySate = new Property<Integer>(UserTable.class, "verifySate");

  public static final Property<String> slogan = new Property<String>(UserTable.class, "slogan");

  public static final Property<String> gender = new Property<String>(UserTable.class, "gender");

  public static final Property<Integer> my_follow_num = new Property<Integer>(UserTable.class, "my_follow_num");

  public static final Property<Integer> follow_me_num = new Property<Integer>(UserTable.class, "follow_me_num");

  public static final Property<String> is_follow = new Property<String>(UserTable.class, "is_follow");

  /**
   * This is the only numeric column that can hold NULL: it is bound with `bindNumberOrNull` and
   * read back with a default of null rather than 0.
   */
  public static final Property<Long> update_time = new Property<Long>(UserTable.class, "update_time");

  /**
   * Listed in the same column order as the CREATE TABLE statement, and returned as-is by
   * `getAllColumnProperties`.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,user_id,userName,avatar,bg_img,birth,email,phone,verifySate,slogan,gender,my_follow_num,follow_me_num,is_follow,update_time};

  public UserTable_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserTable> getModelClass() {
    return UserTable.class;
  }

  @Override
  public final String getTableName() {
    return "`user_info`";
  }

  @Override
  public final UserTable newInstance() {
    return new UserTable();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backticks are added when missing, so both "email" and "`email`" become "`email`" and match
    // the quoted case labels below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`userName`": {
        return userName;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`bg_img`": {
        return bg_img;
      }
      case "`birth`": {
        return birth;
      }
      case "`email`": {
        return email;
      }
      case "`phone`": {
        return phone;
      }
      case "`verifySate`": {
        return verifySate;
      }
      case "`slogan`": {
        return slogan;
      }
      case "`gender`": {
        return gender;
      }
      case "`my_follow_num`": {
        return my_follow_num;
      }
      case "`follow_me_num`": {
        return follow_me_num;
      }
      case "`is_follow`": {
        return is_follow;
      }
      case "`update_time`": {
        return update_time;
      }
      // An unknown column throws instead of returning null, so a name from another table fails
      // right away.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(UserTable model, Number id) {
    // Called with the key SQLite generated for a new row; the `Number` is narrowed with
    // `longValue` to fit the model's `id`.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(UserTable model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the backticked names used in the query strings and `ContentValues` keys.
    return "id";
  }

  @Override
  public final ModelSaver<UserTable> createSingleModelSaver() {
    // This saver suits a table with an auto-increment key: inserts leave `id` out, and the new key
    // reaches the model through `updateAutoIncrement`.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, UserTable model) {
    // Several model fields differ from their column names (`uid` goes to `user_id`, `bgImage` to
    // `bg_img`, `myFollowCount` to `my_follow_num`, `followState` to `is_follow`). `id` is omitted
    // so that an insert lets SQLite pick the key.
    contentValues.put("`user_id`", model.uid);
    contentValues.put("`userName`", model.userName);
    contentValues.put("`avatar`", model.avatar);
    contentValues.put("`bg_img`", model.bgImage);
    contentValues.put("`birth`", model.birth);
    contentValues.put("`email`", model.email);
    contentValues.put("`phone`", model.phone);
    contentValues.put("`verifySate`", model.verifySate);
    contentValues.put("`slogan`", model.slogan);
    contentValues.put("`gender`", model.gender);
    contentValues.put("`my_follow_num`", model.myFollowCount);
    contentValues.put("`follow_me_num`", model.followMeCount);
    contentValues.put("`is_follow`", model.followState);
    contentValues.put("`update_time`", model.updateTime);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, UserTable model) {
    // Puts `id` first and then reuses the insert mapping, giving every column including the key.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserTable model, int start) {
    // Indexes run from 1 to 14 plus `start`. With `start` 0 they fill the 14 placeholders of
    // `getInsertStatementQuery`. `bindToStatement` passes 1, which shifts them to 2 through 15,
    // after `id` at index 1.
    statement.bindStringOrNull(1 + start, model.uid);
    statement.bindStringOrNull(2 + start, model.userName);
    statement.bindStringOrNull(3 + start, model.avatar);
    statement.bindStringOrNull(4 + start, model.bgImage);
    statement.bindStringOrNull(5 + start, model.birth);
    statement.bindStringOrNull(6 + start, model.email);
    statement.bindStringOrNull(7 + start, model.phone);
    // Integer columns are bound with `bindLong`, while text columns use `bindStringOrNull`, which
    // writes NULL for a null string.
    statement.bindLong(8 + start, model.verifySate);
    statement.bindStringOrNull(9 + start, model.slogan);
    statement.bindStringOrNull(10 + start, model.gender);
    statement.bindLong(11 + start, model.myFollowCount);
    statement.bindLong(12 + start, model.followMeCount);
    statement.bindStringOrNull(13 + start, model.followState);
    statement.bindNumberOrNull(14 + start, model.updateTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserTable model) {
    // `id` takes index 1, and the offset of 1 passed below shifts the remaining 14 columns to
    // indexes 2 through 15. Together they match the 15 placeholders of
    // `getCompiledStatementQuery`.
    int start = 0;
    statement.bindLong(1 + start, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserTable model) {
    // The update statement has 16 placeholders: the 15 SET values in column order, then `id` again
    // at index 16 for the WHERE clause.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.uid);
    statement.bindStringOrNull(3, model.userName);
    statement.bindStringOrNull(4, model.avatar);
    statement.bindStringOrNull(5, model.bgImage);
    statement.bindStringOrNull(6, model.birth);
    statement.bindStringOrNull(7, model.email);
    statement.bindStringOrNull(8, model.phone);
    statement.bindLong(9, model.verifySate);
    statement.bindStringOrNull(10, model.slogan);
    statement.bindStringOrNull(11, model.gender);
    statement.bindLong(12, model.myFollowCount);
    statement.bindLong(13, model.followMeCount);
    statement.bindStringOrNull(14, model.followState);
    statement.bindNumberOrNull(15, model.updateTime);
    statement.bindLong(16, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserTable model) {
    // Binds the single `WHERE id=?` placeholder of `getDeleteStatementQuery`.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has 14 placeholders and no `id`, matching `bindToInsertStatement` when `start` is 0.
    return "INSERT INTO `user_info`(`user_id`,`userName`,`avatar`,`bg_img`,`birth`,`email`,`phone`,`verifySate`,`slogan`,`gender`,`my_follow_num`,`follow_me_num`,`is_follow`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has 15 placeholders including `id`, matching `bindToStatement`.
    return "INSERT INTO `user_info`(`id`,`user_id`,`userName`,`avatar`,`bg_img`,`birth`,`email`,`phone`,`verifySate`,`slogan`,`gender`,`my_follow_num`,`follow_me_num`,`is_follow`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `user_info` SET `id`=?,`user_id`=?,`userName`=?,`avatar`=?,`bg_img`=?,`birth`=?,`email`=?,`phone`=?,`verifySate`=?,`slogan`=?,`gender`=?,`my_follow_num`=?,`follow_me_num`=?,`is_follow`=?,`update_time`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `user_info` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // `IF NOT EXISTS` makes repeated runs harmless. `AUTOINCREMENT` on `id` is what the
    // auto-increment saver relies on to generate keys.
    return "CREATE TABLE IF NOT EXISTS `user_info`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `userName` TEXT, `avatar` TEXT, `bg_img` TEXT, `birth` TEXT, `email` TEXT, `phone` TEXT, `verifySate` INTEGER, `slogan` TEXT, `gender` TEXT, `my_follow_num` INTEGER, `follow_me_num` INTEGER, `is_follow` TEXT, `update_time` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserTable model) {
    // Each value is read by column name, so the column order of the cursor does not matter. A
    // missing or NULL column gives the type's default, such as 0 or null, except `update_time`,
    // which explicitly defaults to null.
    model.id = cursor.getLongOrDefault("id");
    model.uid = cursor.getStringOrDefault("user_id");
    model.userName = cursor.getStringOrDefault("userName");
    model.avatar = cursor.getStringOrDefault("avatar");
    model.bgImage = cursor.getStringOrDefault("bg_img");
    model.birth = cursor.getStringOrDefault("birth");
    model.email = cursor.getStringOrDefault("email");
    model.phone = cursor.getStringOrDefault("phone");
    model.verifySate = cursor.getIntOrDefault("verifySate");
    model.slogan = cursor.getStringOrDefault("slogan");
    model.gender = cursor.getStringOrDefault("gender");
    model.myFollowCount = cursor.getIntOrDefault("my_follow_num");
    model.followMeCount = cursor.getIntOrDefault("follow_me_num");
    model.followState = cursor.getStringOrDefault("is_follow");
    model.updateTime = cursor.getLongOrDefault("update_time",null);
  }

  @Override
  public final boolean exists(UserTable model, DatabaseWrapper wrapper) {
    // An `id` of 0 or below returns false without querying, so a model that was never saved counts
    // as absent. For `id` 7, it runs a COUNT with `WHERE id = 7` and checks whether any data comes
    // back.
    return model.id > 0 && SQLite.selectCountOf()
    .from(UserTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserTable model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only the primary key identifies a row; the other columns play no part in matching.
    clause.and(id.eq(model.id));
    return clause;
  }
}
