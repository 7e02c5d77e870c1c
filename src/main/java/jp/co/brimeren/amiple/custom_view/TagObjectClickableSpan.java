/*
 * A clickable text span that passes an arbitrary stored object and a tag to a callback when tapped
 * and draws without an underline.
 */
package jp.co.brimeren.amiple.custom_view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TagObjectClickableSpan extends ClickableSpan {

	private final Object mText;
	private CallBackClickSpan mDelegate;
    private final String mTag;
    
    public static final String TAG_SPAN_MAIN_TAG = "TAG_SPAN_TAG";
    public static final String TAG_SPAN_OUT_TAG = "TAG_SPAN_OUT_TAG";

	public TagObjectClickableSpan(Object _text, CallBackClickSpan _delegate, String _tag) {
		mText = _text;
		mDelegate = _delegate;
        mTag = _tag;
	}

	@Override
	public void onClick(View widget) {
		// The delegate is called without a null check, so it must be non-null when the span is
		// built.
		mDelegate.onClickObjectSpan(mText,mTag);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		// super is not called, so the default link color is not applied either.
		tp.setUnderlineText(false);
	}

	public interface CallBackClickSpan {
		void onClickObjectSpan(Object text, String tag);
	}

}
