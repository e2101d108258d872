/*
 * Registers the Measurement, Preferences and Quest models with a DBFlow database definition and
 * fixes its settings: no foreign keys, stored on disk rather than in memory, no backup and no
 * consistency checks. The name and version are taken from MemaDatabase.
 */
package com.raizlabs.android.dbflow.config;

import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.Measurement_Adapter;
import com.beltalin.measuremachine.data.MemaDatabase;
import com.beltalin.measuremachine.data.Preferences;
import com.beltalin.measuremachine.data.Preferences_Adapter;
import com.beltalin.measuremachine.data.Quest;
import com.beltalin.measuremachine.data.Quest_Adapter;

/**
 * This is generated code. Please do not modify!.
 */
public final class MemaDatabaseMemaDatabase_Database extends DatabaseDefinition {
  /**
   * Each model is first mapped to this definition in the holder, then added to models, indexed by
   * its table name and given an adapter. Each adapter is built with the same holder and this
   * definition.
   */
  public MemaDatabaseMemaDatabase_Database(DatabaseHolder holder) {
    super();
    holder.putDatabaseForTable(Measurement.class, this);
    holder.putDatabaseForTable(Preferences.class, this);
    holder.putDatabaseForTable(Quest.class, this);
    models.add(Measurement.class);
    modelTableNames.put("Measurement", Measurement.class);
    modelAdapters.put(Measurement.class, new Measurement_Adapter(holder, this));
    models.add(Preferences.class);
    modelTableNames.put("Preferences", Preferences.class);
    modelAdapters.put(Preferences.class, new Preferences_Adapter(holder, this));
    models.add(Quest.class);
    modelTableNames.put("Quest", Quest.class);
    modelAdapters.put(Quest.class, new Quest_Adapter(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return MemaDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return MemaDatabase.VERSION;
  }

  @Override
  public final String getDatabaseName() {
    return MemaDatabase.NAME;
  }
}
