package jp.co.brimeren.amiple.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;

/**
 * Image loading through Universal-Image-Loader, with memory and disk cache. initImageLoader must
 * run once with the application context. Images are shown with a plain placeholder while they load
 * and when the address is empty or fails; an event image falls back to its category's icon.
 */
public class UniversalImageUtility {

    /**
     * Where the image address comes from: a web url, a file path on the device, or an uri with its
     * own scheme (content://, http://, ...).
     */
    public enum TYPE_SRC {
        FROM_WEB,
        FROM_SDCARD,
        FROM_URI
    }

    private static final int COLOR_PLACEHOLDER = 0xFFDDDDDD;
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    private static Context mContext;
    /** Category name to category icon; filled on first use from the category master. */
    private static Map<String, Integer> mCategoryIcons;

    public static void initImageLoader(Context context) {
        mContext = context.getApplicationContext();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .defaultDisplayImageOptions(baseOptions(new ColorDrawable(COLOR_PLACEHOLDER)).build())
                .diskCacheSize(DISK_CACHE_SIZE)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Empties the memory and disk caches.
     */
    public static void clearCached() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * Path of the disk-cached copy of an image already loaded, or "" when it is not cached.
     */
    public static String getLinkCachedImage(String url) {
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        return file != null ? file.getAbsolutePath() : "";
    }

    public static void displayCircleAvatar(String url, ImageView imageView) {
        displayCircleAvatar(url, imageView, null, TYPE_SRC.FROM_WEB);
    }

    /**
     * Shows the image cropped to a circle. listener may be null.
     */
    public static void displayCircleAvatar(String url, ImageView imageView, ImageLoadingListener listener, TYPE_SRC typeSrc) {
        DisplayImageOptions options = baseOptions(new ColorDrawable(COLOR_PLACEHOLDER))
                .displayer(new CircleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage(toUri(url, typeSrc), imageView, options, listener);
    }

    public static void displayImageEvent(String url, ImageView imageView) {
        displayImageEvent(url, imageView, TYPE_SRC.FROM_WEB, R.drawable.drawable_icon_event);
    }

    public static void displayImageEvent(String url, ImageView imageView, TYPE_SRC typeSrc) {
        displayImageEvent(url, imageView, typeSrc, R.drawable.drawable_icon_event);
    }

    /**
     * Event image; the icon of the category named categoryName stands in until it loads.
     */
    public static void displayImageEvent(String url, ImageView imageView, String categoryName) {
        displayImageEvent(url, imageView, TYPE_SRC.FROM_WEB, getCategoryIcon(categoryName));
    }

    private static void displayImageEvent(String url, ImageView imageView, TYPE_SRC typeSrc, int placeholderId) {
        DisplayImageOptions options = baseOptions(null)
                .showImageOnLoading(placeholderId)
                .showImageForEmptyUri(placeholderId)
                .showImageOnFail(placeholderId)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ImageLoader.getInstance().displayImage(toUri(url, typeSrc), imageView, options);
    }

    /**
     * Image of a post, or one picked to be posted.
     */
    public static void displayImageToPost(String url, ImageView imageView, TYPE_SRC typeSrc) {
        DisplayImageOptions options = baseOptions(new ColorDrawable(COLOR_PLACEHOLDER)).build();
        ImageLoader.getInstance().displayImage(toUri(url, typeSrc), imageView, options);
    }

    /**
     * Image of a chat message or comment; listener hears when it has loaded.
     */
    public static void displayImageMessageDetail(String url, ImageView imageView, TYPE_SRC typeSrc,
                                                 AnimateFirstDisplayListener listener) {
        DisplayImageOptions options = baseOptions(new ColorDrawable(COLOR_PLACEHOLDER)).build();
        ImageLoader.getInstance().displayImage(toUri(url, typeSrc), imageView, options, listener);
    }

    public static void displayImageBanner(String url, ImageView imageView) {
        DisplayImageOptions options = baseOptions(new ColorDrawable(COLOR_PLACEHOLDER))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Cached in memory and on disk, rotated by EXIF; placeholder may be null for none.
     */
    private static DisplayImageOptions.Builder baseOptions(Drawable placeholder) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (placeholder != null) {
            builder.showImageOnLoading(placeholder)
                    .showImageForEmptyUri(placeholder)
                    .showImageOnFail(placeholder);
        }
        return builder;
    }

    /**
     * A device path gets the "file://" scheme; other addresses are used as they are.
     */
    private static String toUri(String src, TYPE_SRC typeSrc) {
        if (typeSrc == TYPE_SRC.FROM_SDCARD && !TextUtils.isEmpty(src) && !src.contains("://")) {
            return ImageDownloader.Scheme.FILE.wrap(src);
        }
        return src;
    }

    private static synchronized int getCategoryIcon(String categoryName) {
        if (mCategoryIcons == null) {
            mCategoryIcons = new HashMap<String, Integer>();
            ArrayList<CategoryGenreData> categories = Utility.getListMasterCategory(mContext);
            for (CategoryGenreData category : categories) {
                if (category.getCategory_icon_resource() != -1) {
                    mCategoryIcons.put(category.getCategory_name(), category.getCategory_icon_resource());
                }
            }
        }
        Integer icon = categoryName == null ? null : mCategoryIcons.get(categoryName);
        return icon != null ? icon : R.drawable.drawable_icon_event;
    }

    /**
     * Fades an image in the first time its address is shown; later displays are immediate.
     * Subclasses that override onLoadingComplete call super.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        private static final int FADE_DURATION = 500;
        private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null && view instanceof ImageView) {
                if (displayedImages.add(imageUri)) {
                    FadeInBitmapDisplayer.animate(view, FADE_DURATION);
                }
            }
        }
    }
}
