package com.beltalin.measuremachine.net;

import com.beltalin.measuremachine.data.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the MemaApi client. The base url is Constants.SERVICE_BASE_URL unless the system
 * property "mema.service.url" is set, which points the app at another server (e.g. MemaServer).
 */
public class MemaService {

    public static final String SERVICE_URL_PROPERTY = "mema.service.url";

    public static MemaApi createMemaApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(SERVICE_URL_PROPERTY, Constants.SERVICE_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(MemaApi.class);
    }
}
