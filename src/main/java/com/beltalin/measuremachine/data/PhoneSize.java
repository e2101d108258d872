/*
 * Gson model that pairs a phone name with a float size.
 */
package com.beltalin.measuremachine.data;

import com.google.gson.annotations.SerializedName;

public class PhoneSize {

    @SerializedName("phone")
    public String Phone;

    @SerializedName("size")
    public float Size;
}
