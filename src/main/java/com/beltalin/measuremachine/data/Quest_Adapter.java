/*
 * Connects Quest objects with the `Quest` table for DBFlow and carries writes and deletes through
 * to the quest's measurements. Id is a plain INTEGER primary key that the model supplies rather
 * than an auto-increment column, so both insert queries include Id and Timestamp and both bind
 * paths write the same values. Loading a row also calls Quest.getMeasurements, so each quest read
 * runs a second query for its measurements. Every save, insert, update and delete first applies
 * the same operation to each measurement from getMeasurements, then to the quest itself.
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
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Quest_Adapter extends ModelAdapter<Quest> {

  /**
   * Creates an instance of adapter for {@link Quest}
   */
  public Quest_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Quest> getModelClass() {
    return Quest.class;
  }

  @Override
  public final String getTableName() {
    return "`Quest`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Quest_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Quest model) {

    // Id is included because the table does not generate it; a reused Id hits the primary key
    // constraint on insert.
    values.put(Quest_Table.Id.getCursorKey(), model.Id);
    values.put(Quest_Table.Timestamp.getCursorKey(), model.Timestamp);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Quest model) {
    // Identical to the insert values because no generated column needs to be excluded.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Quest model, int start) {
    // With start 0, passed by bindToStatement, Id binds to the first ? and Timestamp to the
    // second.
    statement.bindLong(start + 1, model.Id);
    statement.bindLong(start + 2, model.Timestamp);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Quest model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Quest`(`Id`,`Timestamp`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Quest`(`Id`,`Timestamp`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Id is the primary key without AUTOINCREMENT, so its value always comes from the model.
    return "CREATE TABLE IF NOT EXISTS `Quest`(`Id` INTEGER,`Timestamp` INTEGER, PRIMARY KEY(`Id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Quest model) {
    // A missing or NULL column falls back to 0.
    final int id= cursor.getColumnIndex("Id");
    if (id != -1 && !cursor.isNull(id)) {
      model.Id = cursor.getInt(id);
    } else {
      model.Id = 0;
    }

    final int timestamp= cursor.getColumnIndex("Timestamp");
    if (timestamp != -1 && !cursor.isNull(timestamp)) {
      model.Timestamp = cursor.getLong(timestamp);
    } else {
      model.Timestamp = 0L;
    }

    // Id is assigned above before this runs, which matters because getMeasurements queries by
    // this.Id; each loaded quest costs one extra query.
    model.getMeasurements();
  }

  @Override
  public final boolean exists(Quest model, DatabaseWrapper wrapper) {
    // There is no Id > 0 guard, unlike the auto-increment adapter, so a quest with Id 0 is still
    // looked up.
    return new Select(Method.count())
    .from(Quest.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Quest model) {
    final ConditionGroup clause = ConditionGroup.clause();
    clause.and(Quest_Table.Id.eq(model.Id));
    return clause;
  }

  @Override
  public final void delete(Quest model) {
    // Measurements are deleted before the quest row. getMeasurements may query the database here
    // when the cache is null or empty.
    if (model.getMeasurements() != null) {
      for (BaseModel backref  : model.getMeasurements()) {
        backref.delete();
      }
    }
    // Clears the cache so that a later getMeasurements refetches rather than returning the deleted
    // objects.
    model.measurements = null;
    
    super.delete(model);
  }

  @Override
  public final void delete(Quest model, DatabaseWrapper wrapper) {
    // Same cascade as delete(Quest), but it passes the given wrapper to each measurement's delete.
    if (model.getMeasurements() != null) {
      for (BaseModel backref  : model.getMeasurements()) {
        backref.delete(wrapper);
      }
    }
    model.measurements = null;
    
    super.delete(model, wrapper);
  }

  @Override
  public final void save(Quest model) {
    // Each measurement is saved through its own model before the quest is saved.
    if (model.getMeasurements() != null) {
      for (BaseModel backref  : model.getMeasurements()) {
        backref.save();
      }
    }
    super.save(model);
  }

  @Override
  public final void insert(Quest model) {
    // Inserts the measurements first and then the quest row; there is no rollback between the two
    // steps in this method.
    if (model.getMeasurements() != null) {
      for (BaseModel backref  : model.getMeasurements()) {
        backref.insert();
      }
    }
    super.insert(model);
  }

  @Override
  public final void update(Quest model) {
    // Updates each measurement first and then the quest row.
    if (model.getMeasurements() != null) {
      for (BaseModel backref  : model.getMeasurements()) {
        backref.update();
      }
    }
    super.update(model);
  }

  @Override
  public final void save(Quest model, DatabaseWrapper wrapper) {
    // Wrapper variant of save that hands the same wrapper to every measurement.
    if (model.getMeasurements() != null) {
      for (BaseModel backref  : model.getMeasurements()) {
        backref.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void insert(Quest model, DatabaseWrapper wrapper) {
    // Wrapper variant of insert, with the measurements inserted before the quest.
    if (model.getMeasurements() != null) {
      for (BaseModel backref  : model.getMeasurements()) {
        backref.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void update(Quest model, DatabaseWrapper wrapper) {
    // Wrapper variant of update, with the measurements updated before the quest.
    if (model.getMeasurements() != null) {
      for (BaseModel backref  : model.getMeasurements()) {
        backref.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  @Override
  public final Quest newInstance() {
    return new Quest();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Quest_Table.getProperty(name);
  }
}
