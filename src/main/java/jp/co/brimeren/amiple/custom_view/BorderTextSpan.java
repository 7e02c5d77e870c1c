/*
 * Draws a span's text over a filled rounded rectangle: getSize reserves the measured text width,
 * and draw fills that width from line top to bottom in the background colour, then draws the text
 * in the foreground colour with the same paint.
 */
package jp.co.brimeren.amiple.custom_view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class BorderTextSpan extends ReplacementSpan {

  private int mBackgroundColor;
  private int mForegroundColor;

  public BorderTextSpan(int backgroundColor, int foregroundColor) {
    this.mBackgroundColor = backgroundColor;
    this.mForegroundColor = foregroundColor;
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    return Math.round(measureText(paint, text, start, end));
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
      int bottom, Paint paint) {
    float width = measureText(paint, text, start, end);
    RectF rect = new RectF(x, top, x + width, bottom);
    paint.setColor(mBackgroundColor);
    // Corner radius is 30 pixels, and there is no padding, so the box edges touch the outer
    // glyphs.
    canvas.drawRoundRect(rect, 30, 30, paint);

    paint.setColor(mForegroundColor);
    canvas.drawText(text, start, end, x, y, paint);
  }

  private float measureText(Paint paint, CharSequence text, int start, int end) {
    return paint.measureText(text, start, end);
  }
}
