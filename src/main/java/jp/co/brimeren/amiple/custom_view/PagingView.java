/*
 * Draws a row of page-indicator dots, one per page, with the dot at _currentPage drawn at the
 * selected size in the selected paint and the rest drawn in the normal paint. The move and set
 * methods change _currentPage or _totalPage and then call invalidate, so onDraw repaints from
 * those two fields. setTotalPage also requests a layout, because measureWidth sizes the view from
 * the page count, the two dot sizes and the spacing. The paints are built once in initPaint from
 * color resources and can be recolored or restyled afterwards.
 */
package jp.co.brimeren.amiple.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import jp.co.brimeren.amiple.R;

public class PagingView extends View{

	/**
	 * Number of dots drawn. It stays 5 when the view is inflated from XML, since only the
	 * (Context, int) constructor and setTotalPage change it.
	 */
	private int _totalPage = 5;
	private int _currentPage = 0;
	private Paint _normalPaint;
	private Paint _selectedPaint;
	@SuppressWarnings("unused")
	private boolean _reversing = false;
	/**
	 * Diameter of unselected dots, next to the diameter of the selected dot. onDraw and both
	 * measure methods read these through the getters, and changing them does not trigger a new
	 * layout.
	 */
	private int _cellSize = 10;
	private int _cellSelectSize = 10;
	/**
	 * Horizontal gap in pixels added after every dot.
	 */
	private int _space = 15;
	private Context _context;

	/**
	 * Lowers the index by one and stops at 0.
	 */
	public void moveNext() {
		if (_currentPage > 0){
			_currentPage --;
		} else {
			_currentPage = 0;
		}
		Log.e("PagingView", "_currentPage"+ _currentPage);
		invalidate();
	}

	/**
	 * Raises the index by one and stops at _totalPage.
	 */
	public void movePrevious() {
		if(_currentPage < _totalPage){
			_currentPage++ ;
		} else {
			_currentPage = _totalPage;
		}

		Log.e("PagingView", "_currentPage"+ _currentPage);
		invalidate();
	}
	/**
	 * Clamps pageNumber into 0.._totalPage before storing it. For example, -3 becomes 0, and 9
	 * becomes 5 when there are 5 pages.
	 */
	public void moveToPage(int pageNumber) {
		if(pageNumber > _totalPage){
			pageNumber = _totalPage;
		} else if(pageNumber < 0){
			pageNumber = 0;
		}
		_currentPage = pageNumber ;	
		Log.e("PagingView", "_currentPage"+ _currentPage);
		invalidate();
	}
	
	public PagingView(Context context, int totalPage) {
		super(context);
		// _context must be set before initPaint, which reads the color resources through it.
		this._context = context;
		_totalPage = totalPage;
		_currentPage = 0;
		initPaint();
	}

	@SuppressLint("Recycle")
	public PagingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this._context = context;
		initPaint();
	}

	public PagingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this._context = context;
		initPaint();
	}

	private void initPaint() {
		_normalPaint = new Paint();
		_normalPaint.setAntiAlias(true);
		_normalPaint.setStyle(Paint.Style.STROKE);
		_normalPaint.setStrokeWidth(1);
		_normalPaint.setColor(_context.getResources().getColor(R.color.grey_default));

		_selectedPaint = new Paint();
		_selectedPaint.setAntiAlias(true);
		_selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		_selectedPaint.setStrokeWidth(1);
		_selectedPaint.setColor(_context.getResources().getColor(R.color.grey_selected));
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			return specSize;
		} else {
			// Selected dot diameter plus 5 pixels, for example 10 + 5 = 15, capped by the parent's
			// size under AT_MOST.
			int result = get_cellSelectSize() + 5;
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
			return result;
		}

	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			return specSize;
		} else {
			// Counts two dots at the selected size, the other _totalPage - 2 at the normal size,
			// and one gap between each pair. With 5 pages, both sizes 10 and spacing 15, this is
			// 20 + 30 + 60 = 110.
			int result = get_cellSelectSize() * 2
					+ (_totalPage - 2) * get_cellSize() + (_space)
					* (_totalPage - 1);
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
			return result;
		}

	}
	
	/**
	 * Resets the selection to the first dot. The width depends on the page count, so the view is
	 * measured again.
	 */
	public void setTotalPage(int totalPage){
		_totalPage = totalPage;
		_currentPage = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * Color and style changes take effect on the next redraw, since these setters do not
	 * invalidate.
	 */
	public void setColorNormal(int colorNormal){
		_normalPaint.setColor(colorNormal);
	}
	public void setColorSelected(int colorNormal){
		_selectedPaint.setColor(colorNormal);
	}
	public void setStyleNormalPaint(Paint.Style style){
		_normalPaint.setStyle(style);
	}
	public void setStyleSelectPaint(Paint.Style style){
		_selectedPaint.setStyle(style);
	}

	public int get_cellSize() {
		return _cellSize;
	}

	public void set_cellSize(int _cellSize) {
		this._cellSize = _cellSize;
	}

	public int get_cellSelectSize() {
		return _cellSelectSize;
	}
	public void set_cellSelectSize(int _cellSelectSize) {
		this._cellSelectSize = _cellSelectSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF oval = null;
		int xPosition = 0;
		// the index is advanced inside the position update below
		for(int i = 0; i< _totalPage; ){		
				// Unselected dot box, inset on the left and top by half the difference between the
				// two sizes.
				oval = new RectF(
						xPosition + (get_cellSelectSize() - get_cellSize()) / 2,
							(get_cellSelectSize() - get_cellSize()) / 2,
								xPosition + get_cellSize(), get_cellSize());
				Paint tempPaint = _normalPaint;
				if (i == _currentPage){
					// The selected dot fills a square of the selected size starting at the current
					// x.
					oval = new RectF(xPosition, 0, xPosition + get_cellSelectSize(), get_cellSelectSize());
					tempPaint = _selectedPaint;
				}
				canvas.drawOval(oval, tempPaint);
				// After i is incremented, the step uses the selected size when the next dot is the
				// selected one or the dot just drawn was, otherwise the normal size, then adds
				// _space. With both sizes 10 and space 15, the dots start at x = 0, 25, 50, 75,
				// 100.
				xPosition += (++i == _currentPage || i == _currentPage + 1 ? get_cellSelectSize() : get_cellSize())+ _space;

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSize = measureHeight(heightMeasureSpec);
		int widthSize = measureWidth(widthMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}
}
