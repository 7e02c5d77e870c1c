/*
 * Extends a radio button to paint a badge in its top-right corner: a square drawable mSizeNotify
 * pixels wide, with the current count centred on it in white. The constructors load the drawable
 * and paint and set a 20 dp default size. setNotifyNumber stores the count, and onDraw skips the
 * badge while the count is zero.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.utils.Utility;

public class ButtonNotification extends RadioButton {

  private int mNotifyNumber = 0;
  private int mSizeNotify = 0;

  private Drawable bg_event_number;
  private Paint mNotifyPaint;

  public ButtonNotification(Context context) {
    super(context);
    initData();
  }

  public ButtonNotification(Context context, AttributeSet attrs) {
    super(context, attrs);
    initData();
  }

  public ButtonNotification(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initData();
  }

  private void initData() {
    if (bg_event_number == null) {
      bg_event_number = this.getResources().getDrawable(R.drawable.drawable_icon_event);
      mNotifyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      mNotifyPaint.setTextSize(this.getResources().getDimension(R.dimen.size_text_notify));
      mNotifyPaint.setColor(this.getResources().getColor(R.color.white));
    }

    mSizeNotify = Utility.dp2px(getContext(), 20);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (mNotifyNumber == 0 || bg_event_number == null) {
      return;
    }

    // The badge covers the last mSizeNotify pixels of the width and the same height down from the
    // top edge.
    bg_event_number.setBounds(this.getWidth() - mSizeNotify, 0, this.getWidth(), mSizeNotify);
    bg_event_number.draw(canvas);

    float lenghtText = mNotifyPaint.measureText(mNotifyNumber + "");
    // ascent() is negative, so subtracting half of it puts the baseline below the badge's middle:
    // with a 40 px badge and an ascent of -20, the baseline is at 20 + 10 = 30, and integer
    // halving rounds odd sizes down.
    float heightText = mNotifyPaint.ascent();

    canvas.drawText(mNotifyNumber + "",
        this.getWidth() - mSizeNotify / 2 - lenghtText / 2,
        mSizeNotify / 2 - heightText / 2, mNotifyPaint);
  }

  public void setNotifyNumber(int number) {
    mNotifyNumber = number;
    requestLayout();
  }

  public void setSizeNotification(int size) {
    mSizeNotify = Utility.dp2px(getContext(), size);
  }
}
