/*
 * A WebView that sets endPage when a downward scroll is clamped at the bottom edge. getEndPage
 * exposes the flag, and any upward scroll clears it.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebviewCustomize extends WebView {

	boolean endPage = false;

	public WebviewCustomize(Context context) {
		super(context);
	}

	public WebviewCustomize(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebviewCustomize(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean getEndPage() {
		return endPage;
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

		// A positive scrollY with clampedY means the bottom limit was hit, since a clamp at the
		// top gives scrollY of 0 or less.
		if (scrollY > 0 && clampedY && !endPage) {
			endPage = true;
		}

		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (t < oldt) {
			endPage = false;
		}
	}
}
