/*
 * Shares a link to a measurement, first registering it on the server through MemaApi when it has
 * no share id yet. A measurement with a picture is uploaded as a raw image, and the returned id
 * and security hash are then used to update the server record; one without a picture is created
 * directly. Both paths end in handleMeasurementCreation, which stores the server's id, hash and
 * share URL, saves the measurement and opens a share chooser. Requests run on the io scheduler,
 * deliver results on the main thread, and are grouped in a subscription set that onDestroy
 * cancels.
 */
package com.beltalin.measuremachine.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.network.GeneralResponse;
import com.beltalin.measuremachine.data.network.ImageUploadImage;
import com.beltalin.measuremachine.net.MemaApi;
import com.beltalin.measuremachine.net.MemaService;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ShareActivity extends BaseActivity {

    private CompositeSubscription mSubscriptions;
    /**
     * The network callbacks read and update this field, not the saveBeforeShare argument, so it
     * has to hold the measurement being shared before that call.
     */
    protected Measurement mMeasurement;
    private MemaApi mMemaService;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMemaService = MemaService.createMemaApi();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks no longer touch the dialog or start
        // activities once the screen is gone; the dialog is dismissed only if one was ever
        // created.
        mSubscriptions.unsubscribe();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected void saveBeforeShare(final Measurement measurement) {
        // A non-empty ShareId means the server already knows this measurement, so the stored link
        // is shared without any network call.
        if (measurement.ShareId != null && !measurement.ShareId.equals("")) {
            share(measurement.ShareUrl);
        } else {
            // One dialog covers the whole request chain, and every callback path, success or
            // error, dismisses it.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle("Processing");
            mProgressDialog.setMessage("Wait while processing image...");
            mProgressDialog.show();

            if (measurement.PictureUri != null && !measurement.PictureUri.equals("")) {
                Timber.tag("saveBeforeShare");
                Timber.d("Uploading file with url %s", measurement.PictureUri);

                // PictureUri holds a local file path here, and the file is sent as the request
                // body with a generic image media type.
                File photoFile = new File(measurement.PictureUri);
                RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), photoFile);

                mSubscriptions.add(mMemaService.uploadRawImage(fbody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ImageUploadImage>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onNext(ImageUploadImage imageUploadImage) {
                        handleImageUploaded(imageUploadImage);
                    }
                }));
            } else {
                mSubscriptions.add(mMemaService.createMeasurement(mMeasurement).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {
                        handleMeasurementCreation(generalResponse);
                    }
                }));
            }
        }
    }

    /**
     * Second step of the picture path: copies the upload's id and security hash onto the
     * measurement and sends the full measurement to update that server record.
     */
    private void handleImageUploaded(ImageUploadImage imageUploadImage) {
        mMeasurement.ServerId = imageUploadImage.Id;
        mMeasurement.SecurityHash = imageUploadImage.SecurityHash;
        mSubscriptions.add(mMemaService.updateMeasurement(mMeasurement.ServerId, mMeasurement.SecurityHash, mMeasurement).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralResponse>() {
            @Override
            public void onCompleted() {
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.dismiss();
            }

            @Override
            public void onNext(GeneralResponse generalResponse) {
                handleMeasurementCreation(generalResponse);
            }
        }));
    }

    protected void handleMeasurementCreation(GeneralResponse generalResponse) {
        mProgressDialog.dismiss();
        // ShareId takes the server id, so a later saveBeforeShare on this measurement goes
        // straight to sharing.
        mMeasurement.SecurityHash = generalResponse.SecurityHash;
        mMeasurement.ServerId = generalResponse.Id;
        mMeasurement.ShareId = generalResponse.Id;
        mMeasurement.ShareUrl = generalResponse.ShareUrl;
        // Persists the new server fields through saveMeasurement from BaseActivity before the
        // chooser opens.
        saveMeasurement(mMeasurement);
        share(mMeasurement.ShareUrl);
    }

    private void share(String shareUrl) {
        // Sends the link as plain text through the system chooser, so the user picks the target
        // app.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(shareIntent, "Share link using"));
    }

}
