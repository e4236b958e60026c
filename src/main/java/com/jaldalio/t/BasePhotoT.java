/*
 * Runs a pick, show and upload chain: pickPhoto asks the system for an image, and onActivityResult
 * decodes it, shows it through setBitmap, JPEG-encodes it into photoData and starts the upload
 * task. doTask sends those bytes off the main thread, and taskDone passes the returned url to
 * setImageResponse or toasts the error. Subclasses override the two empty setters; photoData is
 * the state the result handler and the background task share, so it is always set before
 * executeWeb is called.
 */
package com.jaldalio.t;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.android.http.HttpResult;
import com.jaldalio.core.HttpService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A screen that picks a photo from the gallery, shows it (setBitmap) and uploads it
 * (setImageResponse gets the uploaded image's url).
 */
public class BasePhotoT extends BaseT {

    private static final int REQUEST_PICK_PHOTO = 1101;
    private static final int TASK_UPLOAD_PHOTO = 1101;

    private byte[] photoData;

    /** Opens the gallery; anchorRootViewId is the screen's root the choice belongs to. */
    protected void pickPhoto(int anchorRootViewId) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(pick, REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick that carries a content uri proceeds; a cancelled picker or an
        // empty result does nothing.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bm = readBitmap(data.getData());
            if (bm == null) {
                toast(gl("Could not read this photo", "Impossible de lire cette photo"));
                return;
            }
            setBitmap(bm);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 85 of 100; what gets uploaded is this re-encoded JPEG, not the original
            // file's bytes.
            bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
            photoData = out.toByteArray();
            executeWeb(TASK_UPLOAD_PHOTO, DEFAULT_TASK_TEXT);
        }
    }

    private Bitmap readBitmap(Uri uri) {
        // Try-with-resources closes the stream; any failure, including an unreadable or missing
        // uri, becomes null and leads to the caller's toast.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The picked photo. */
    public void setBitmap(Bitmap bm) {
    }

    /** The url of the uploaded photo. */
    public void setImageResponse(String uploadedUrl) {
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (TASK_UPLOAD_PHOTO == id) {
            return HttpService.uploadImg(photoData);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        if (TASK_UPLOAD_PHOTO == id) {
            if (r != null && r.isSuccess()) {
                // The payload is cast to String, so a successful upload result must carry the url
                // as its payload.
                setImageResponse((String) r.payload);
            } else {
                toast(r == null ? DEFAULT_HTTP_ERROR : r.returnMsg);
            }
        }
        super.taskDone(id, r);
    }
}
