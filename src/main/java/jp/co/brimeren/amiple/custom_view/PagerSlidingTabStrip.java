/*
 * Keeps a row of tab TextViews in step with one ViewPager in both directions: a page change
 * selects a tab, and a tap on a tab changes the page. setViewPager must come first, because every
 * tab method reads mPager. It then builds the row from the adapter. toTab and toPage convert
 * between page and tab indexes, skipping the mirror pages of a circular adapter. selectTab records
 * the chosen index in mSelectedTab, which onDraw reads to draw the underline.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Row of tabs for a ViewPager. The tabs are TextViews with the adapter's page titles; a tap shows
 * that page, and the tab of the current page is drawn in green with a line under it and scrolled
 * into view. Thin dividers are drawn between the tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * A circular adapter (see BaseCircularViewPagerAdapter with double buffer) has two mirror
     * pages at each end once it holds more than one item.
     */
    private static final int CIRCULAR_OFFSET = 2;

    /**
     * Holds one TextView per tab; the strip scrolls this single child.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final Paint mDividerPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mTabPadding;

    private ViewPager mPager;
    private boolean mIsCircular;
    private int mTextSize;
    private boolean mAllCaps = true;
    /**
     * -1 means no tab is selected, so onDraw draws no underline; buildTabs resets it to -1 before
     * creating new tabs.
     */
    private int mSelectedTab = -1;

    /**
     * Page indexes from the pager are converted to tab indexes, so a mirror page selects the tab
     * of the item it shows.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(toTab(position));
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab row to at least the strip's width when the tabs together are narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this, the dividers and underline in onDraw would never be drawn, because a
        // ViewGroup skips its own drawing by default.
        setWillNotDraw(false);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorHeight = Utility.dp2px(context, 3);
        mTabPadding = Utility.dp2px(context, 16);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(getResources().getColor(R.color.txt_green_default));
        mDividerPaint.setColor(getResources().getColor(R.color.gray_separator));
        mDividerPaint.setStrokeWidth(Utility.dp2px(context, 1));
    }

    public void setViewPager(ViewPager pager) {
        setViewPager(pager, false);
    }

    /**
     * @param isCircular true when the pager's adapter is circular with double buffer: the mirror
     *                   pages get no tab of their own and select the tab of the item they show.
     */
    public void setViewPager(ViewPager pager, boolean isCircular) {
        // Detaches from the previous pager so that its page changes no longer move this strip's
        // selection.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        mIsCircular = isCircular;
        // The pager must be non-null; it is used here without a check.
        pager.addOnPageChangeListener(mPageListener);
        buildTabs();
    }

    /**
     * @param textSizePx text size of the tab titles in pixels.
     */
    public void setTextSize(int textSizePx) {
        // The size is stored so that tabs built later also use it, and it is applied to the tabs
        // that already exist.
        mTextSize = textSizePx;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    public void setDividerColorResource(int resId) {
        mDividerPaint.setColor(getResources().getColor(resId));
        invalidate();
    }

    public void setAllCaps(boolean allCaps) {
        mAllCaps = allCaps;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setAllCaps(allCaps);
        }
    }

    /**
     * With a circular adapter of 7 pages this gives 7 - 2*2 = 3 tabs. A missing adapter gives 0,
     * which leaves the row empty.
     */
    private int tabCount() {
        PagerAdapter adapter = mPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getCount();
        return hasMirrors() ? count - 2 * CIRCULAR_OFFSET : count;
    }

    private boolean hasMirrors() {
        // This reads the adapter without a null check, so callers such as tabCount must check for
        // a null adapter first.
        return mIsCircular && mPager.getAdapter().getCount() > 2;
    }

    private int toTab(int page) {
        if (!hasMirrors()) {
            return page;
        }
        int tabs = tabCount();
        // Example with 7 pages and 3 tabs: page 2 gives 0, page 4 gives 2, page 5 gives 0, and
        // page 0 gives (-2 % 3 + 3) % 3 = 1. Adding tabs before the second % keeps Java's negative
        // remainders in range.
        return ((page - CIRCULAR_OFFSET) % tabs + tabs) % tabs;
    }

    private int toPage(int tab) {
        // With mirrors, tab 0 opens page 2, the first page after the leading mirror pages.
        return hasMirrors() ? tab + CIRCULAR_OFFSET : tab;
    }

    private void buildTabs() {
        // The tab row is rebuilt only here, so it reflects the adapter as it was when setViewPager
        // was called.
        mTabsContainer.removeAllViews();
        mSelectedTab = -1;
        int tabs = tabCount();
        for (int i = 0; i < tabs; i++) {
            final int tab = i;
            TextView tabView = new TextView(getContext());
            // Each title comes from the real page, not from a mirror page.
            tabView.setText(mPager.getAdapter().getPageTitle(toPage(i)));
            tabView.setGravity(Gravity.CENTER);
            tabView.setSingleLine();
            tabView.setPadding(mTabPadding, 0, mTabPadding, 0);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tabView.setAllCaps(mAllCaps);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(toPage(tab));
                }
            });
            mTabsContainer.addView(tabView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // With no tabs there is nothing to select, and mSelectedTab stays -1.
        if (tabs > 0) {
            selectTab(toTab(mPager.getCurrentItem()));
        }
    }

    private void selectTab(int tab) {
        // Out-of-range indexes are ignored, so the selection and colours stay as they were.
        if (tab < 0 || tab >= mTabsContainer.getChildCount()) {
            return;
        }
        mSelectedTab = tab;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tabView = (TextView) mTabsContainer.getChildAt(i);
            tabView.setTextColor(getResources().getColor(i == tab ? R.color.txt_green_default : R.color.txt_gray_default));
        }
        // Scrolling waits for layout, so a freshly built row scrolls once the tabs have widths.
        post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads mSelectedTab when it runs, so if the selection changes first,
                // it scrolls to the newest tab, and it does nothing if the row has been cleared in
                // the meantime.
                if (mSelectedTab < 0 || mSelectedTab >= mTabsContainer.getChildCount()) {
                    return;
                }
                View selected = mTabsContainer.getChildAt(mSelectedTab);
                // This centres the tab. For example, a tab with left 300 and width 100 in a strip
                // 400 wide scrolls to 300 - (400 - 100) / 2 = 150.
                smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // Starting at 1 puts a divider at the left edge of every tab except the first. With a
        // height of 48, each divider runs from y 12 to y 36.
        for (int i = 1; i < mTabsContainer.getChildCount(); i++) {
            float x = mTabsContainer.getChildAt(i).getLeft();
            canvas.drawLine(x, height / 4f, x, height * 3 / 4f, mDividerPaint);
        }
        if (mSelectedTab >= 0 && mSelectedTab < mTabsContainer.getChildCount()) {
            View selected = mTabsContainer.getChildAt(mSelectedTab);
            // The underline spans the selected tab's full width and is mIndicatorHeight tall at
            // the bottom edge.
            canvas.drawRect(selected.getLeft(), height - mIndicatorHeight, selected.getRight(), height, mIndicatorPaint);
        }
    }
}
