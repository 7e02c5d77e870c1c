package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView whose text may hold image markers of the form {@code [img src=name/]}; each marker is
 * shown as the drawable resource of that name, as high as the text. A marker naming no drawable is
 * left out of the shown text.
 */
public class TextViewWithImages extends TextView {

    private static final Pattern IMAGE_MARKER = Pattern.compile("\\[img src=([A-Za-z0-9_]+)/\\]");

    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.toString().indexOf("[img src=") < 0) {
            super.setText(text, type);
            return;
        }
        super.setText(replaceMarkers(text.toString()), BufferType.SPANNABLE);
    }

    private CharSequence replaceMarkers(String text) {
        Spannable spannable = new SpannableString(text);
        Matcher matcher = IMAGE_MARKER.matcher(text);
        StringBuilder plain = null;
        while (matcher.find()) {
            int resId = getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
            if (resId == 0) {
                // Unknown image: drop the marker text and try again without it.
                plain = new StringBuilder(text).delete(matcher.start(), matcher.end());
                break;
            }
            Drawable drawable = getResources().getDrawable(resId);
            int height = (int) getTextSize();
            int width = drawable.getIntrinsicHeight() > 0
                    ? height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : height;
            drawable.setBounds(0, 0, width, height);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return plain != null ? replaceMarkers(plain.toString()) : spannable;
    }
}
