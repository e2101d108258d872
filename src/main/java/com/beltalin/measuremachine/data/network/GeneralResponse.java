/*
 * Gson-mapped reply of the measurement endpoints, carrying a result code, a message, and a
 * measurement's id, security hash and share URL.
 */
package com.beltalin.measuremachine.data.network;

import com.google.gson.annotations.SerializedName;

public class GeneralResponse {
    @SerializedName("result")
    public int Result;
    @SerializedName("message")
    public String Message;
    @SerializedName("security_hash")
    public String SecurityHash;
    @SerializedName("id")
    public String Id;
    @SerializedName("url")
    public String ShareUrl;
}
