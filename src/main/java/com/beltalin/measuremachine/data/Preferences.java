/*
 * Settings row that MeasureMachineApp.getPreferences reads as the table's first row, holding size,
 * unit, premium hash, language and flags.
 */
package com.beltalin.measuremachine.data;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = MemaDatabase.class)
public class Preferences extends BaseModel {

    /**
     * Defaults to 0 and has no autoincrement, so new instances all save under key 0.
     */
    @PrimaryKey
    public int Id;

    @Column
    public float Size = 0f;

    @Column
    public boolean IsInCm = true;

    @Column
    public String IsPremiumHash = "";

    @Column
    public boolean WasAlreadyOpened = false;

    @Column
    public String Language = "";

    @Column
    public boolean IsMeasurementAble = false;
}
