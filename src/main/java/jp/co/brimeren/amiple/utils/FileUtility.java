/*
 * Image-file helpers for picking and capturing photos. getPathFromUri copies a content Uri's
 * stream into a new file named by MediaUtils, so callers always get a real file path.
 * getBitmapFromFilePath reads the EXIF orientation, decodes the file subsampled against the screen
 * width, then rotates the pixels upright. getOutputMediaFileUriContent gives a camera target as a
 * file Uri below Android N and a FileProvider content Uri from N on. saveImageToFile writes a
 * bitmap as PNG and then recycles it.
 */
package jp.co.brimeren.amiple.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.android.gms.common.util.IOUtils;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.brimeren.amiple.commonlib.Constant;

/**
 * Static util methods for content resolver uri and file path.
 */
public class FileUtility {
    /**
     * Buffer size for the stream in saveImageToFile.
     */
    public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; //32kb
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    /**
     * PNG is lossless, so Android ignores this quality value for that format.
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 100;
    /**
     * Copy content uri stream to target file.
     * @param context
     * @param uri
     * @param target
     */
    private static void copy(Context context, Uri uri, File target) {
        InputStream inputStream = null;
        OutputStream out = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            // When the resolver yields no stream, nothing is written, yet getPathFromUri still
            // returns the target path.
            if (inputStream == null) return;

            out = new FileOutputStream(target);
            IOUtils.copyStream(inputStream, out);

            // Closing here and again in finally is harmless; the finally calls also cover the
            // exception path.
            inputStream.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(inputStream);
            IoUtils.closeSilently(out);
        }
    }

    public static Bitmap getBitmapFromFilePath(Context context, String path) {
        int scaleW = Constant.SCREEN_WIDTH;
        int scaleH = Constant.SCREEN_WIDTH;
        // Returns null until Constant.SCREEN_WIDTH holds a positive value, which also keeps the
        // divisions below from dividing by zero.
        if (scaleH <= 0 || scaleW <= 0) {
            ShowLog.showLogDebug("LocPB", "Scale Bitmap ====== No Width-Height Layout -- Finish =========");
            return null;
        }

        // Read the Exif orientation to rotate the decoded bitmap
        Bitmap bitmap = null;
        Matrix matrix = new Matrix();
        // If EXIF cannot be read, the matrix stays identity and the bitmap is returned unrotated.
        try {
            File bitmapFile = new File(path);
            ExifInterface exif = new ExifInterface(bitmapFile.getPath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotationAngle = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;
            matrix.postRotate(rotationAngle);
        } catch (IOException e) {
            ShowLog.showLogDebug("TAG", "-- Error in setting image");
        } catch (OutOfMemoryError oom) {
            ShowLog.showLogDebug("TAG", "-- OOM Error in setting image");
        }
        //  Factor scaling down the image
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // For a 4000x3000 photo and a 1080 screen width, min(3, 2) = 2 and the decode is about
        // 2000x1500. A photo smaller than the screen gives 0, which the decoder treats as 1. Other
        // values are rounded down to a power of two.
        int scaleFactor = Math.min(photoW / scaleW, photoH / scaleH);

        // Set bitmap options to scale the image decode target
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        // Decode the JPEG file into a Bitmap
        bitmap = BitmapFactory.decodeFile(path, bmOptions);

        // Null when the path is missing or not a decodable image.
        if (bitmap == null) {
            ShowLog.showLogDebug("LocPB", "------------bitmap is null-------------");
            return bitmap;
        }
        // Rotate the bitmap if necessary
        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return bitmap;
    }

    /**
     * Returns the last path segment, for example "42" from "/media/42". The result is null for a
     * null Uri or a path without a slash; getPathFromUri treats null and empty the same way.
     */
    private static String getFileName(Uri uri) {
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Names the file IMG_ plus a second-resolution timestamp under the app's external files
     * directory, so two calls in the same second return the same file.
     */
    public static File getOutputMediaFile(Context context) {

        File mediaStorageDir = new File(context.getExternalFilesDir(null).getAbsolutePath());

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) { // if can not create folder
                ShowLog.showLogDebug("LocPB", "Failure to create Directory AiShow Pic");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp
                + ".jpg");
    }

    /**
     * From Android N on, file Uris cannot be shared with a camera app, so a content Uri is built
     * instead. The authority string must match the provider declared in the manifest.
     */
    static public Uri getOutputMediaFileUriContent(Context context) {
        if (Build.VERSION.SDK_INT
                < Build.VERSION_CODES.N) {
            return Uri.fromFile(MediaUtils.getOutputMediaFile(context, MediaUtils.MEDIA_TYPE_IMAGE));
        } else {
            return FileProvider.getUriForFile(context,
                    "jp.co.brimeren.amiple.provider",
                    MediaUtils.getOutputMediaFile(context, MediaUtils.MEDIA_TYPE_IMAGE));
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if (!TextUtils.isEmpty(getFileName(uri))) {
            // copy content file to cache dir
            File target = MediaUtils.getOutputMediaFile(context, MediaUtils.MEDIA_TYPE_IMAGE);
            copy(context, uri, target);
            return target.getAbsolutePath();
        }
        return null;
    }

    /**
     * The FileOutputStream is opened before the try, so an open failure throws without closing
     * anything. The bitmap is recycled only after a normal compress, and callers must not use it
     * afterwards.
     */
    static public boolean saveImageToFile(String imagePath, Bitmap image) throws IOException {
        File imageFile = new File(imagePath);
        boolean result = false;
        OutputStream fos = new BufferedOutputStream(new FileOutputStream(imageFile), DEFAULT_BUFFER_SIZE);
        try {
            result = image.compress(DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY, fos);
        } finally {
            IoUtils.closeSilently(fos);
        }
        image.recycle();
        return result;
    }
}
