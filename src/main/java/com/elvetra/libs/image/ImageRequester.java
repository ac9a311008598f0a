package com.elvetra.libs.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.elvetra.libs.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Asks the camera (request code 291) or an image picker (294) for an image, then keeps it as a
 * file of the app: under its files dir when saveInFiles is true, else under its cache dir.
 */
public class ImageRequester {

    static final int REQUEST_CAPTURE_PICTURE = 291;
    static final int REQUEST_PICK_PICTURE = 294;

    final Activity activity;
    final int requestCode;
    final boolean saveInFiles;
    ImageResultListener listener;

    public ImageRequester(Activity activity, int requestCode, boolean saveInFiles) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.saveInFiles = saveInFiles;
    }

    /** Opens the camera or the picker; the activity hands its result to handleResult. */
    public void request(ImageResultListener listener) {
        this.listener = listener;
        Intent intent = requestCode == REQUEST_CAPTURE_PICTURE ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.onImageError(e.toString());
        }
    }

    /** The camera answers a picture in the extra "data", a picker the image's Uri. */
    public void handleResult(int requestCode, Intent data) {
        File file = new File(saveInFiles ? activity.getFilesDir() : activity.getCacheDir(),
                "image_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_CAPTURE_PICTURE) {
                Bitmap picture = (Bitmap) data.getExtras().get("data");
                FileOutputStream out = new FileOutputStream(file);
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else {
                FileUtils.copyInputStreamToFile(activity.getContentResolver().openInputStream(data.getData()), file);
            }
        } catch (Exception e) {
            listener.onImageError(activity.getString(R.string.image_request_fail));
            return;
        }
        listener.onImageResult(new ImageResult(file.getPath()));
    }
}
