package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import jp.co.brimeren.amiple.utils.UniversalImageUtility;

/**
 * Group avatar made of the members' thumbnails. One image fills the view; two to four are drawn
 * as round quarter-size avatars (two side by side in the middle, three as two above one, four as a
 * 2x2 grid). Images after the fourth are not shown.
 */
public class ImageGroupView extends ViewGroup {

    private static final int MAX_IMAGES = 4;

    public ImageGroupView(Context context) {
        super(context);
    }

    public ImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the shown thumbnails with the first images of imageUrls; null or empty shows none.
     */
    public void setData(ArrayList<String> imageUrls) {
        int count = imageUrls == null ? 0 : Math.min(imageUrls.size(), MAX_IMAGES);
        // Image views are reused between calls, so a recycled list row does not inflate new ones.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
        }
        for (int i = 0; i < count; i++) {
            UniversalImageUtility.displayCircleAvatar(imageUrls.get(i), (ImageView) getChildAt(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int cellWidth = getChildCount() == 1 ? width : width / 2;
        int cellHeight = getChildCount() == 1 ? height : height / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int width = r - l;
        int height = b - t;
        if (count == 1) {
            getChildAt(0).layout(0, 0, width, height);
            return;
        }
        int cellWidth = width / 2;
        int cellHeight = height / 2;
        for (int i = 0; i < count; i++) {
            int left = (i % 2) * cellWidth;
            int top = (i / 2) * cellHeight;
            if (count == 2) {
                // Two images sit side by side in the vertical middle.
                top = cellHeight / 2;
            } else if (count == 3 && i == 2) {
                // The third image is centred under the first two.
                left = cellWidth / 2;
            }
            View child = getChildAt(i);
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
