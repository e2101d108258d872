/*
 * Maps Measurement objects to and from SQLite rows for DBFlow. It supplies the table name and the
 * creation and insert SQL, binds each field to ContentValues or to prepared-statement slots, reads
 * rows back from a cursor, and identifies a row by Id alone. The fourteen columns appear in the
 * same order in the SQL strings, in the statement slot numbers and in
 * Measurement_Table.getAllColumnProperties, so adding or moving a column means changing all of
 * them together. Null strings become SQL NULL, while primitive fields are always written.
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

public final class Measurement_Adapter extends ModelAdapter<Measurement> {

    public Measurement_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        
        super(databaseDefinition);
    }

    @Override
    public final Class<Measurement> getModelClass() {
        return Measurement.class;
    }

    @Override
    public final String getTableName() {
        // Backticks let a name such as Desc, which is an SQL keyword, be used as an identifier.
        return "`Measurement`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Measurement_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Measurement model) {

        // A null string is written with putNull so the key is still present. The float, int and
        // long fields below have no null case.
        if (model.Id != null) {
            values.put(Measurement_Table.Id.getCursorKey(), model.Id);
        } else {
            values.putNull(Measurement_Table.Id.getCursorKey());
        }

        if (model.ServerId != null) {
            values.put(Measurement_Table.ServerId.getCursorKey(), model.ServerId);
        } else {
            values.putNull(Measurement_Table.ServerId.getCursorKey());
        }

        values.put(Measurement_Table.MeMa.getCursorKey(), model.MeMa);
        values.put(Measurement_Table.Cm.getCursorKey(), model.Cm);
        values.put(Measurement_Table.Inch.getCursorKey(), model.Inch);

        if (model.Desc != null) {
            values.put(Measurement_Table.Desc.getCursorKey(), model.Desc);
        } else {
            values.putNull(Measurement_Table.Desc.getCursorKey());
        }

        if (model.File != null) {
            values.put(Measurement_Table.File.getCursorKey(), model.File);
        } else {
            values.putNull(Measurement_Table.File.getCursorKey());
        }

        if (model.Text != null) {
            values.put(Measurement_Table.Text.getCursorKey(), model.Text);
        } else {
            values.putNull(Measurement_Table.Text.getCursorKey());
        }

        if (model.ShareId != null) {
            values.put(Measurement_Table.ShareId.getCursorKey(), model.ShareId);
        } else {
            values.putNull(Measurement_Table.ShareId.getCursorKey());
        }

        if (model.ShareUrl != null) {
            values.put(Measurement_Table.ShareUrl.getCursorKey(), model.ShareUrl);
        } else {
            values.putNull(Measurement_Table.ShareUrl.getCursorKey());
        }

        if (model.PictureUri != null) {
            values.put(Measurement_Table.PictureUri.getCursorKey(), model.PictureUri);
        } else {
            values.putNull(Measurement_Table.PictureUri.getCursorKey());
        }

        values.put(Measurement_Table.QuestId.getCursorKey(), model.QuestId);
        values.put(Measurement_Table.Timestamp.getCursorKey(), model.Timestamp);

        if (model.SecurityHash != null) {
            values.put(Measurement_Table.SecurityHash.getCursorKey(), model.SecurityHash);
        } else {
            values.putNull(Measurement_Table.SecurityHash.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, Measurement model) {
        // Updates write the same full column set as inserts, including Id.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Measurement model, int start) {

        // Slot numbers are 1-based and offset by start. With start 0, Id binds to slot 1 and
        // SecurityHash to slot 14, which matches the fourteen placeholders in
        // getInsertStatementQuery.
        if (model.Id != null) {
            statement.bindString(start + 1, model.Id);
        } else {
            statement.bindNull(start + 1);
        }

        if (model.ServerId != null) {
            statement.bindString(start + 2, model.ServerId);
        } else {
            statement.bindNull(start + 2);
        }

        // The float is widened to double when bound, so 0.1f is stored as about 0.10000000149
        // rather than exactly 0.1.
        statement.bindDouble(start + 3, model.MeMa);
        statement.bindDouble(start + 4, model.Cm);
        statement.bindDouble(start + 5, model.Inch);

        if (model.Desc != null) {
            statement.bindString(start + 6, model.Desc);
        } else {
            statement.bindNull(start + 6);
        }

        if (model.File != null) {
            statement.bindString(start + 7, model.File);
        } else {
            statement.bindNull(start + 7);
        }

        if (model.Text != null) {
            statement.bindString(start + 8, model.Text);
        } else {
            statement.bindNull(start + 8);
        }

        if (model.ShareId != null) {
            statement.bindString(start + 9, model.ShareId);
        } else {
            statement.bindNull(start + 9);
        }

        if (model.ShareUrl != null) {
            statement.bindString(start + 10, model.ShareUrl);
        } else {
            statement.bindNull(start + 10);
        }

        if (model.PictureUri != null) {
            statement.bindString(start + 11, model.PictureUri);
        } else {
            statement.bindNull(start + 11);
        }

        // QuestId is widened from int to long for binding.
        statement.bindLong(start + 12, model.QuestId);
        statement.bindLong(start + 13, model.Timestamp);

        if (model.SecurityHash != null) {
            statement.bindString(start + 14, model.SecurityHash);
        } else {
            statement.bindNull(start + 14);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Measurement model) {
        // Binds the whole row starting at slot 1.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Measurement`(`Id`,`ServerId`,`MeMa`,`Cm`,`Inch`,`Desc`,`File`," +
                "`Text`,`ShareId`,`ShareUrl`,`PictureUri`,`QuestId`,`Timestamp`,`SecurityHash`) VALUES " +
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Identical to getInsertStatementQuery. Both must stay in step with the slot order in
        // bindToInsertStatement.
        return "INSERT INTO `Measurement`(`Id`,`ServerId`,`MeMa`,`Cm`,`Inch`,`Desc`,`File`," +
                "`Text`,`ShareId`,`ShareUrl`,`PictureUri`,`QuestId`,`Timestamp`,`SecurityHash`) VALUES " +
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Id is a TEXT primary key without autoincrement, so each row's key comes from the
        // Measurement field default or from whatever the caller sets.
        return "CREATE TABLE IF NOT EXISTS `Measurement`(`Id` TEXT,`ServerId` TEXT,`MeMa` REAL," +
                "`Cm` REAL,`Inch` REAL,`Desc` TEXT,`File` TEXT,`Text` TEXT,`ShareId` TEXT,`ShareUrl` TEXT," +
                "`PictureUri` TEXT,`QuestId` INTEGER,`Timestamp` INTEGER,`SecurityHash` TEXT, PRIMARY KEY(`Id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Measurement model) {

        // getColumnIndex returns -1 when the cursor lacks the column, for example under a narrower
        // projection. That case and SQL NULL both reset the field to null or zero, so a reused
        // model never keeps stale values.
        int index = cursor.getColumnIndex("Id");
        if(index != -1 && !cursor.isNull(index)) {
            model.Id = cursor.getString(index);
        }
        else {
            // This overrides the id generated when the Measurement was constructed.
            model.Id = null;
        }

        index = cursor.getColumnIndex("ServerId");
        if(index != -1 && !cursor.isNull(index)) {
            model.ServerId = cursor.getString(index);
        }
        else {
            model.ServerId = null;
        }

        index = cursor.getColumnIndex("MeMa");
        if(index != -1 && !cursor.isNull(index)) {
            model.MeMa = cursor.getFloat(index);
        }
        else {
            model.MeMa = 0f;
        }

        index = cursor.getColumnIndex("Cm");
        if(index != -1 && !cursor.isNull(index)) {
            model.Cm = cursor.getFloat(index);
        }
        else {
            model.Cm = 0f;
        }

        index = cursor.getColumnIndex("Inch");
        if(index != -1 && !cursor.isNull(index)) {
            model.Inch = cursor.getFloat(index);
        }
        else {
            model.Inch = 0f;
        }

        index = cursor.getColumnIndex("Desc");
        if(index != -1 && !cursor.isNull(index)) {
            model.Desc = cursor.getString(index);
        }
        else {
            model.Desc = null;
        }

        index = cursor.getColumnIndex("File");
        if(index != -1 && !cursor.isNull(index)) {
            model.File = cursor.getString(index);
        }
        else {
            model.File = null;
        }

        index = cursor.getColumnIndex("Text");
        if(index != -1 && !cursor.isNull(index)) {
            model.Text = cursor.getString(index);
        }
        else {
            model.Text = null;
        }

        index = cursor.getColumnIndex("ShareId");
        if(index != -1 && !cursor.isNull(index)) {
            model.ShareId = cursor.getString(index);
        }
        else {
            model.ShareId = null;
        }

        index = cursor.getColumnIndex("ShareUrl");
        if(index != -1 && !cursor.isNull(index)) {
            model.ShareUrl = cursor.getString(index);
        }
        else {
            model.ShareUrl = null;
        }

        index = cursor.getColumnIndex("PictureUri");
        if(index != -1 && !cursor.isNull(index)) {
            model.PictureUri = cursor.getString(index);
        }
        else {
            model.PictureUri = null;
        }

        index = cursor.getColumnIndex("QuestId");
        if(index != -1 && !cursor.isNull(index)) {
            model.QuestId = cursor.getInt(index);
        }
        else {
            model.QuestId = 0;
        }

        index = cursor.getColumnIndex("Timestamp");
        if(index != -1 && !cursor.isNull(index)) {
            model.Timestamp = cursor.getLong(index);
        }
        else {
            // A missing timestamp becomes 0, not the creation time the field initializer would
            // have given.
            model.Timestamp = 0;
        }

        index = cursor.getColumnIndex("SecurityHash");
        if(index != -1 && !cursor.isNull(index)) {
            model.SecurityHash = cursor.getString(index);
        }
        else {
            model.SecurityHash = null;
        }
    }

    @Override
    public final boolean exists(Measurement model, DatabaseWrapper wrapper) {
        // Counts the rows whose Id equals the model's; any count above zero means the row exists.
        return new Select(Method.count()).from(Measurement.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Measurement model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Measurement_Table.Id.eq(model.Id));
        return clause;
    }

    @Override
    public final Measurement newInstance() {
        // A fresh instance gets a new id and the current time from its field initializers.
        // loadFromCursor then overwrites both.
        return new Measurement();
    }

    @Override
    public final BaseProperty getProperty(String fieldName) {
        // Delegates to the table class, which throws on an unknown column name.
        return Measurement_Table.getProperty(fieldName);
    }

}
