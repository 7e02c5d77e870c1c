/*
 * Measures as a normal TextView, then sets both sides to the larger one, so a 120 by 40 result
 * becomes 120 by 120.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewSquareBackground extends TextView {

	public TextViewSquareBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int desired = width < height ? height : width;
		setMeasuredDimension(desired, desired);
	}

}
