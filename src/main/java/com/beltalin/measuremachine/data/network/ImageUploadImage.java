/*
 * Gson-mapped reply of the raw image upload, giving the stored image's share URL, id and security
 * hash.
 */
package com.beltalin.measuremachine.data.network;

import com.google.gson.annotations.SerializedName;

public class ImageUploadImage {
    @SerializedName("share_url")
    public String Url;
    @SerializedName("id")
    public String Id;
    @SerializedName("security_hash")
    public String SecurityHash;
}
