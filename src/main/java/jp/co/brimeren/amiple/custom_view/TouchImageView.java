package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.Arrays;

import jp.co.brimeren.amiple.utils.ShowLog;

/**
 * Image view for cropping: the image first covers the whole view (centred, like CENTER_CROP) and
 * can then be dragged with one finger and zoomed with two, always still covering the view, up to
 * MAX_ZOOM times the covering size. The current image matrix maps drawable pixels to view pixels,
 * so drawing the drawable through it onto a view-sized bitmap reproduces what is shown. By default
 * the part outside the inscribed circle is dimmed to show an avatar's round crop.
 */
public class TouchImageView extends ImageView {

    private static final String TAG = "TouchImageView";
    private static final float MAX_ZOOM = 4f;

    private Matrix mMatrix;
    private float mMinScale;
    private boolean mDrawCircle = true;
    private Paint mDimPaint;
    private Paint mCirclePaint;
    private ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);

        mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDimPaint.setColor(0x99000000);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(0xFFFFFFFF);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(mMinScale, Math.min(current * factor, mMinScale * MAX_ZOOM));
                factor = target / current;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        fitImage();
    }

    /**
     * The scale type stays MATRIX; the first placement of an image always covers the view.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Returns a copy of the matrix that maps the drawable onto the view as currently shown.
     */
    public Matrix getImageTouchViewMatrix() {
        return new Matrix(mMatrix);
    }

    public void setDrawCircle(boolean drawCircle) {
        mDrawCircle = drawCircle;
        invalidate();
    }

    public void printMatrixInfo() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        ShowLog.showLogDebug(TAG, "matrix = " + Arrays.toString(values)
                + " view = " + getWidth() + "x" + getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    applyMatrix();
                }
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the dragging finger lifts, the drag continues with another finger.
                int index = event.getActionIndex();
                if (event.getPointerId(index) == mActivePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastX = event.getX(newIndex);
                    mLastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mDrawCircle) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        Path outside = new Path();
        outside.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        outside.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(outside, mDimPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mCirclePaint);
    }

    /**
     * Places the image so that it covers the view and is centred.
     */
    private void fitImage() {
        // ImageView's own constructor may set an image before this class's fields exist.
        if (mMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        mMinScale = Math.max((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate((viewWidth - drawableWidth * mMinScale) / 2f,
                (viewHeight - drawableHeight * mMinScale) / 2f);
        setImageMatrix(mMatrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the image back so that no gap opens between its edges and the view's, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}
