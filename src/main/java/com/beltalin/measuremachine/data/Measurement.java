/*
 * DBFlow table row for one measurement, also used as a Gson model whose JSON keys differ from the
 * column names.
 */
package com.beltalin.measuremachine.data;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

@Table(database = MemaDatabase.class)
public class Measurement extends BaseModel {

    /**
     * Each new object draws a fresh id, including objects that loadFromCursor later fills, which
     * overwrites it.
     */
    @PrimaryKey
    @SerializedName("id")
    public String Id = SessionIdentifierGenerator.nextSessionId();


    @Column
    @SerializedName("server_id")
    public String ServerId;

    @Column
    @SerializedName("mema")
    public float MeMa;

    @Column
    @SerializedName("cm")
    public float Cm;

    @Column
    @SerializedName("inch")
    public float Inch;

    @Column
    @SerializedName("desc")
    public String Desc;

    @Column
    @SerializedName("file")
    public String File;

    @Column
    @SerializedName("text")
    public String Text;

    @Column
    @SerializedName("share_id")
    public String ShareId;

    @Column
    @SerializedName("share_ur")
    public String ShareUrl;

    @Column
    @SerializedName("picture_uri")
    public String PictureUri;

    @Column
    @SerializedName("quest")
    public int QuestId;

    /**
     * Creation time in milliseconds since the epoch, taken when the object is built.
     */
    @Column
    @SerializedName("timestamp")
    public long Timestamp = new Date().getTime();

    @Column
    @SerializedName("security_hash")
    public String SecurityHash;
}
