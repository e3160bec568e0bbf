/*
 * Loads an image from a Uri through Coil at a requested size and passes the result to an
 * ImageOperationCallback through an ImagePickerTarget. processImage stores the quality, callback
 * and Uri, reads the EXIF orientation, then enqueues an asynchronous request. Only the
 * loadRawImage flag is written to a Parcel and restored from it.
 */
package com.calberio.core.util.imagepicker;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.exifinterface.media.ExifInterface;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.calberio.log.Timber;
import com.calberio.sdk.tools.AppExecutors;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageProcessor<T> implements Parcelable {

    private boolean        loadRawImage;
    private AppExecutors   executors;
    private Uri            imageUri;
    private int            quality;
    private ImageOperationCallback<T> callback;

    ImageProcessor(boolean raw) {
        loadRawImage = raw;
        executors = AppExecutors.getInstance();
    }

    void processImage(Context context, Uri imageUri, int size, int quality, ImageOperationCallback<T> callback) {
        // A null Uri reports failure with a null exception and returns before any field is stored.
        // The callback must be non-null here.
        if (imageUri == null) {
            callback.onFailure(null);

            return;
        }

        this.quality = quality;
        this.callback = callback;
        this.imageUri = imageUri;

        // Lit l'orientation EXIF de l'image (la valeur n'est pas utilisée)
        try {
            try (InputStream stream = context.getContentResolver().openInputStream(imageUri)) {
              ExifInterface ei = new ExifInterface(stream);
              ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            }
        } catch (FileNotFoundException e) {
            Timber.e(e);
        } catch (IOException e) {
            Timber.e(e);

            if (callback != null) {
                callback.onFailure(e);
            }
        }

        // allowHardware(false) keeps the decoded bitmap in software memory, so its pixels can be
        // read. The target is given 100 rather than the quality argument.
        ImageRequest request = new ImageRequest.Builder(context)
                .allowHardware(false)
                .data(imageUri)
                .size(size)
                .target(new ImagePickerTarget<>(callback, 100, imageUri))
                .build();
        ImageLoader imageLoader = Coil.imageLoader(request.getContext());
        // enqueue is asynchronous, so processImage returns before the target is invoked.
        imageLoader.enqueue(request);
    }

    /**
     * Restores only the raw flag, so executors stays null, unlike in the package-private
     * constructor.
     */
    private ImageProcessor(Parcel in) {
        loadRawImage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one byte, 1 for true and 0 for false, which the Parcel constructor reads back as
        // a nonzero check.
        dest.writeByte((byte) (loadRawImage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageProcessor> CREATOR = new Creator<ImageProcessor>() {
        @Override
        public ImageProcessor createFromParcel(Parcel in) {
            return new ImageProcessor(in);
        }

        @Override
        public ImageProcessor[] newArray(int size) {
            return new ImageProcessor[size];
        }
    };
}
