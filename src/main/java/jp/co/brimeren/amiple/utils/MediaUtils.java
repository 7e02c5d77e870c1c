package jp.co.brimeren.amiple.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Common methods to help process Media.
 */
public class MediaUtils {
    public static final String TAG = "MediaUtils";

    /**
     * These choose the directory, prefix and extension in getOutputMediaFile.
     */
    public static final int MEDIA_TYPE_IMAGE    = 1;
    public static final int MEDIA_TYPE_VIDEO    = 2;
    public static final int MEDIA_TYPE_AUDIO    = 3;
    public static final int MEDIA_TYPE_NORMAL   = 4;

    /**
     * save image to cache directory and return file path
     * @param context context
     * @param bitmap image which you want to save to file
     * @param quality quality of the image to save
     * @return file path
     */
    private static String baseStoreImage(Context context, Bitmap bitmap, int quality, String category) {
        // Output is always JPEG, whatever the category. The name uses a random number in 0..99999,
        // and an existing file with that name is replaced. The path is returned even if writing
        // failed.
        File cachePath = AppUtils.getAppDataDirCache(context, true);
        String fileName = "Image" + (new Random().nextInt(100000)) + category;
        File file = new File(cachePath, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getPath();
    }

    /**
     * RGB_565 uses 2 bytes per pixel and has no alpha. For a 4000x3000 image bounded by 1000x1000,
     * max(4, 3) = 4 decodes at 1000x750. Width or height 0 with a larger image throws
     * ArithmeticException, which is caught and gives null.
     */
    public static Bitmap decodeBitmapSizeFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            if (imageHeight > reqHeight || imageWidth > reqWidth) {
                final int heightRatio = imageHeight / reqHeight;
                final int widthRatio = imageWidth / reqWidth;
                options.inSampleSize = Math.max(widthRatio, heightRatio);
            }
            options.inJustDecodeBounds = false;
            return rotationImageIfWrong(BitmapFactory.decodeFile(path, options), path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getOutputMediaFile(Context context, int type) {
        return getOutputMediaFile(context, type, "");
    }

    /**
     * Names look like IMG_yyyyMMdd_HHmmss_N[_category], with N from 0..1000. Image and video go to
     * the app cache dir, audio to the app data dir, and NORMAL to a "normal" folder on external
     * storage. Any other type yields a bare relative name with no extension. Neither the file nor
     * its folder is created.
     */
    public static File getOutputMediaFile(Context context, int type, String category) {
        File mediaStorageDir = AppUtils.getAppDataDirCache(context, true);

        File SrcImage = new File(Environment.getExternalStorageDirectory(), "normal");
        File mediaFile = null;
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        timeStamp = timeStamp + "_" + randInt(0, 1000);
        if (!TextUtils.isEmpty(category)) {
            timeStamp += "_" + category;
        }
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else if (type == MEDIA_TYPE_AUDIO) {
            File fileter = AppUtils.getAppDataDir(context, true);
            mediaFile = new File(fileter.getPath() + File.separator + "AUDIO_" + timeStamp + ".m4a");
        } else if (type == MEDIA_TYPE_NORMAL) {
            mediaFile = new File(SrcImage.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            mediaFile = new File(timeStamp);
        }

        return mediaFile;
    }

    /**
     * Both ends are inclusive, so (0, 1000) gives one of 1001 values.
     */
    private static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    public static Bitmap rotationImageIfWrong(Bitmap bitmap, String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // 6, 3 and 8 are the Exif orientation values for 90, 180 and 270 degree rotation. Any
            // exception, including a null bitmap, returns the input unchanged.
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * save image to cache directory and return file path
     * @param context context
     * @param bitmap image which you want to save to file
     * @param quality quality of the image to save
     * @return file path
     */
    public static String storeImage(Context context, Bitmap bitmap, int quality, String category) {
        // Values of 0 or below fall back to 90. Values above 100 are passed through unchanged.
        if (quality <= 0) {
            quality = 90; // default quality
        }
        return baseStoreImage(context, bitmap, quality, category);
    }

    /**
     * save image to cache directory and return file path
     * @param context context
     * @param bitmap image which you want to save to file
     * @param category extra value you want to add to file name
     * @return file path
     */
    public static String storeImage(Context context, Bitmap bitmap, String category) {
        return baseStoreImage(context, bitmap, 90, category);
    }


}
