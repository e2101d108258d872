/*
 * Maps Preferences objects to and from the `Preferences` SQLite table for DBFlow's ModelAdapter.
 * It supplies the table's SQL (create, plus an insert with and one without Id), binds model fields
 * to ContentValues or prepared-statement parameters, reads rows back from a Cursor, and builds the
 * Id condition that exists uses. Column keys and property objects come from Preferences_Table, so
 * the column order in the two insert queries, the bind indices and getAllColumnProperties must
 * stay aligned. Booleans are stored as INTEGER 1/0, and the two string fields may be NULL.
 */
package com.beltalin.measuremachine.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Preferences_Adapter extends ModelAdapter<Preferences> {

  /**
   * Creates an instance of adapter for {@link Preferences}
   */
  public Preferences_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Preferences> getModelClass() {
    return Preferences.class;
  }

  @Override
  public final String getTableName() {
    return "`Preferences`";
  }

  @Override
  public final void updateAutoIncrement(Preferences model, Number id) {
    // Writes the row id that SQLite assigned back into the model; the Number is narrowed to int to
    // fit the Id field.
    model.Id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Preferences model) {
    return model.Id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "Id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Preferences_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Preferences model) {

    // Id is left out here so that AUTOINCREMENT assigns it on insert; bindToContentValues adds it
    // when the full row is needed.
    values.put(Preferences_Table.Size.getCursorKey(), model.Size);
    // Booleans become 1 or 0, which matches loadFromCursor, where only the value 1 reads back as
    // true.
    values.put(Preferences_Table.IsInCm.getCursorKey(), model.IsInCm ? 1 : 0);
    // A null string is written as an explicit SQL NULL, and loadFromCursor turns NULL back into
    // null.
    if (model.IsPremiumHash != null) {
      values.put(Preferences_Table.IsPremiumHash.getCursorKey(), model.IsPremiumHash);
    } else {
      values.putNull(Preferences_Table.IsPremiumHash.getCursorKey());
    }

    values.put(Preferences_Table.WasAlreadyOpened.getCursorKey(), model.WasAlreadyOpened ? 1 : 0);
    if (model.Language != null) {
      values.put(Preferences_Table.Language.getCursorKey(), model.Language);
    } else {
      values.putNull(Preferences_Table.Language.getCursorKey());
    }

    values.put(Preferences_Table.IsMeasurementAble.getCursorKey(), model.IsMeasurementAble ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Preferences model) {
    // Puts Id first so that the values describe the complete row, unlike bindToInsertValues.
    values.put(Preferences_Table.Id.getCursorKey(), model.Id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Preferences model, int start) {
    // Parameter indices are 1-based and offset by start, in the same order as the column list of
    // getInsertStatementQuery; with start 0, Size binds to the first ? and IsMeasurementAble to
    // the sixth.
    statement.bindDouble(start + 1, model.Size);
    statement.bindLong(start + 2, model.IsInCm ? 1L : 0L);
    if (model.IsPremiumHash != null) {
      statement.bindString(start + 3, model.IsPremiumHash);
    } else {
      statement.bindNull(start + 3);
    }

    statement.bindLong(start + 4, model.WasAlreadyOpened ? 1L : 0L);
    if (model.Language != null) {
      statement.bindString(start + 5, model.Language);
    } else {
      statement.bindNull(start + 5);
    }

    statement.bindLong(start + 6, model.IsMeasurementAble ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Preferences model) {
    // Id takes the first slot and the other fields shift by start=1, so Size lands at 2 and
    // IsMeasurementAble at 7, matching the seven columns of getCompiledStatementQuery.
    statement.bindLong(1, model.Id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Id is omitted so that the database generates it; the six placeholders line up with
    // bindToInsertStatement at start 0.
    return "INSERT INTO `Preferences`(`Size`,`IsInCm`,`IsPremiumHash`,`WasAlreadyOpened`,`Language`,`IsMeasurementAble`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Preferences`(`Id`,`Size`,`IsInCm`,`IsPremiumHash`,`WasAlreadyOpened`,`Language`,`IsMeasurementAble`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this statement run on every database open without failing once the table
    // exists.
    return "CREATE TABLE IF NOT EXISTS `Preferences`(`Id` INTEGER PRIMARY KEY AUTOINCREMENT,`Size` REAL,`IsInCm` INTEGER,`IsPremiumHash` TEXT,`WasAlreadyOpened` INTEGER,`Language` TEXT,`IsMeasurementAble` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Preferences model) {
    // Each column is found by name. A missing column (-1) or a NULL value falls back to the Java
    // default, so a query returning only some columns still yields a usable model.
    final int id= cursor.getColumnIndex("Id");
    if (id != -1 && !cursor.isNull(id)) {
      model.Id = cursor.getInt(id);
    } else {
      model.Id = 0;
    }

    final int size= cursor.getColumnIndex("Size");
    if (size != -1 && !cursor.isNull(size)) {
      model.Size = cursor.getFloat(size);
    } else {
      model.Size = 0.0F;
    }

    final int isInCm= cursor.getColumnIndex("IsInCm");
    if (isInCm != -1 && !cursor.isNull(isInCm)) {
      // Any stored value other than 1, such as 2, reads as false.
      model.IsInCm = cursor.getInt(isInCm) == 1;
    } else {
      model.IsInCm = false;
    }

    final int isPremiumHash= cursor.getColumnIndex("IsPremiumHash");
    if (isPremiumHash != -1 && !cursor.isNull(isPremiumHash)) {
      model.IsPremiumHash = cursor.getString(isPremiumHash);
    } else {
      model.IsPremiumHash = null;
    }

    final int wasAlreadyOpened= cursor.getColumnIndex("WasAlreadyOpened");
    if (wasAlreadyOpened != -1 && !cursor.isNull(wasAlreadyOpened)) {
      model.WasAlreadyOpened = cursor.getInt(wasAlreadyOpened) == 1;
    } else {
      model.WasAlreadyOpened = false;
    }

    final int language= cursor.getColumnIndex("Language");
    if (language != -1 && !cursor.isNull(language)) {
      model.Language = cursor.getString(language);
    } else {
      model.Language = null;
    }

    final int isMeasurementAble= cursor.getColumnIndex("IsMeasurementAble");
    if (isMeasurementAble != -1 && !cursor.isNull(isMeasurementAble)) {
      model.IsMeasurementAble = cursor.getInt(isMeasurementAble) == 1;
    } else {
      model.IsMeasurementAble = false;
    }

  }

  @Override
  public final boolean exists(Preferences model, DatabaseWrapper wrapper) {
    // An Id of 0 or below is taken as never inserted, because AUTOINCREMENT ids start at 1, and
    // the count query is skipped; otherwise the method counts rows whose Id matches.
    return model.Id > 0 && new Select(Method.count())
    .from(Preferences.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Preferences model) {
    // Builds the single condition Id = model.Id, which exists uses to find this row.
    final ConditionGroup clause = ConditionGroup.clause();
    clause.and(Preferences_Table.Id.eq(model.Id));
    return clause;
  }

  @Override
  public final Preferences newInstance() {
    return new Preferences();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Preferences_Table.getProperty(name);
  }
}
