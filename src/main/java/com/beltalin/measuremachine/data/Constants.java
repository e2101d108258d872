/*
 * Holds the base URL of the remote web service as a constant.
 */
package com.beltalin.measuremachine.data;

public class Constants {

    public static final String SERVICE_BASE_URL = "https://www.service.example";
}
