package com.raizlabs.android.dbflow.config;

/**
 * This is generated code. Please do not modify!.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  /**
   * Registers every database of the app. FlowManager.init creates this class by its name.
   */
  public GeneratedDatabaseHolder() {
    new MemaDatabaseMemaDatabase_Database(this);
  }
}
