/*
 * A ScrollView meant to sit inside another ScrollView, deciding touch by touch whether the nearest
 * ScrollView ancestor may intercept. onScrollChanged sets atBottom when the content reaches its
 * end or returns to the top. In that state, or when the content cannot scroll, the touch handlers
 * release the ancestor; otherwise they block it. A cancel event sets the static isChildCancel
 * flag, which ScrollViewParent reads to stop handling touches.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import jp.co.brimeren.amiple.utils.ShowLog;

public class ScrollViewChild extends ScrollView {
	
	@SuppressWarnings("unused")
	boolean touchReleased = false, atBottom = false;
	
	/**
	 * This flag is static, so every instance shares it. The next non-cancel event this view
	 * intercepts clears it.
	 */
	public static boolean isChildCancel = false;

	public ScrollViewChild(Context context) {
		super(context);
	}

	public ScrollViewChild(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewChild(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Returns false while the last child's bottom lies below the view's height or the first
	 * child's top is above 0.
	 */
	private boolean isAllowParentIntercept() {
		if(getChildCount() > 0 && getChildAt(getChildCount() - 1).getBottom() > (getHeight())
		       || getChildCount() > 0 && getChildAt(0).getTop() < 0){
			return false;
		}
		return true;
	}
	
	/**
	 * Walks up the parent chain and applies the flag only to the first ScrollView found.
	 */
	void setParentDisallowIntercept(boolean disallowIntercept) {
		ViewParent p = getParent();
		while(p != null) {
		   ShowLog.showLogInfo("DevOne-scrollviewchild","=====parent class " +p.getClass().toString() );
		   if(p instanceof ScrollView) {
			 p.requestDisallowInterceptTouchEvent( disallowIntercept );
			 break;
		   }
		   p = p.getParent();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction()== MotionEvent.ACTION_CANCEL) {
			setParentDisallowIntercept(true);
			isChildCancel = true;
			return false;
		}
		isChildCancel = false;
		 boolean result = super.onInterceptTouchEvent( ev );
		 if(ev.getAction() == MotionEvent.ACTION_MOVE && !atBottom){
			 setParentDisallowIntercept(true);
			 return result;
		 }else{
			 if(!atBottom && !isAllowParentIntercept()){
				 return result;
			 }else{
				 setParentDisallowIntercept(false);
				 return result;
			 }
		 }
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	    super.onScrollChanged(l, t, oldl, oldt);
	    View view = getChildAt(getChildCount()-1);
	    if (view != null) 
	    {
	        // Pixels of content still below the viewport. For example, child bottom 800, height
	        // 500 and scrollY 300 give 0, which counts as the end.
	        int diff = (view.getBottom()-(getHeight()+getScrollY()));

	        if(getScrollY() <= 0){
	        	ShowLog.showLogWarn("DevTwo-scrollviewchild","==== top of scrollview child :( ");
	        }
	        if (diff <= 0  || getScrollY() <= 0) 
	        {
	        	ShowLog.showLogError("DevTwo-scrollviewchild","==== end of scrollview child :D ");
	        	setParentDisallowIntercept(true);
	        	atBottom = true;
	        }else{
	        	setParentDisallowIntercept(false);
	        	atBottom = false;
	        }
	    }
	}
	
	    @Override
	    public boolean onTouchEvent(MotionEvent ev) {
	        boolean mparent = super.onTouchEvent(ev);
	        ShowLog.showLogInfo("DevOne-scrollviewchild","=====" + mparent + " onTouchEvent  " + ev + "\n" + mparent);
	        
	        if(ev.getAction() == MotionEvent.ACTION_UP){
	        	touchReleased = true;
	        	return mparent;
	        }
			 if(atBottom || isAllowParentIntercept()){
				 setParentDisallowIntercept(false);
				 return mparent;
			 }else{
				 setParentDisallowIntercept(true);
				 return mparent;
			 }
	        
	    }
	
}
