/*
 * Retrofit declaration of the measurement web API: create, read, update and delete a measurement
 * sent as a body, and upload a raw picture as multipart. Each endpoint is declared twice, once
 * returning a Call to execute or enqueue and once returning an RxJava Observable, with identical
 * paths and parameters. Update and delete need the measurement id and a security hash in the path,
 * while a read needs only the id.
 */
package com.beltalin.measuremachine.net;

import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.network.GeneralResponse;
import com.beltalin.measuremachine.data.network.ImageUploadImage;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

public interface MemaApi {

    // region update measurement
    @PUT("/api/measure/{mid}/{hash}")
    Call<GeneralResponse> putUpdateMeasurement(@Path("mid") String mid,
                                               @Path("hash") String hash,
                                               @Body Measurement measurement);
    /**
     * Same PUT as putUpdateMeasurement, so a path change must be made in both declarations.
     */
    @PUT("/api/measure/{mid}/{hash}")
    Observable<GeneralResponse> updateMeasurement(@Path("mid") String mid,
                                               @Path("hash") String hash,
                                               @Body Measurement measurement);

    // endregion

    // region single measurement
    @GET("/api/measure/{mid}")
    Observable<GeneralResponse> measurement(@Path("mid") String mid);

    /**
     * Call twin of measurement(), sharing its path.
     */
    @GET("/api/measure/{mid}")
    Call<GeneralResponse> getMeasurement(@Path("mid") String mid);
    // endregion

    // region delete measurement
    @DELETE("/api/measure/{mid}/{hash}")
    Call<GeneralResponse> delDeleteMeasurement(@Path("mid") String mid,
                                               @Path("hash") String hash);

    @DELETE("/api/measure/{mid}/{hash}")
    Observable<GeneralResponse> deleteMeasurement(@Path("mid") String mid,
                                                  @Path("hash") String hash);

    // endregion

    // region create measurement
    @POST("/api/measure")
    Call<GeneralResponse> postCreateMeasurement(@Body Measurement measurement);

    @POST("/api/measure")
    Observable<GeneralResponse> createMeasurement(@Body Measurement measurement);
    // endregion

    // region upload raw picture
    @Multipart
    @POST("/api/measure/upload_raw")
    Call<ImageUploadImage> postUploadRawImage(
            @Part("photo\"; filename=\"image.png\" ") RequestBody photo);

    /**
     * The part name closes the quoted name and appends a filename parameter, so the part's
     * Content-Disposition names the part photo with filename image.png, whatever the body holds.
     */
    @Multipart
    @POST("/api/measure/upload_raw")
    Observable<ImageUploadImage> uploadRawImage(
            @Part("photo\"; filename=\"image.png\" ") RequestBody photo);
    // endregion
}
