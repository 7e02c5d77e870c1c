package jp.co.brimeren.amiple.custom_view;

import android.support.v4.view.ViewPager;

/**
 * Keeps a pager whose adapter pads the real pages with fake copies from running off its ends. Each
 * selection is checked 400 ms later, and a fake page is swapped without animation for the real
 * page that shows the same item. Scroll and selection events are passed on to an optional listener
 * with positions reduced by one.
 */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

  public static final int SET_ITEM_DELAY = 400;

  private ViewPager.OnPageChangeListener mListener;
  private ViewPager mViewPager;
  private boolean mIsDoubleBuffer;

  /**
   * @param viewPager      the viewpager filled with the custom circular adapter.
   * @param isDoubleBuffer true when the adapter keeps two fake pages at each end instead of one.
   */
  public CircularViewPagerHandler(ViewPager viewPager, boolean isDoubleBuffer) {
    mViewPager = viewPager;
    mIsDoubleBuffer = isDoubleBuffer;
    // Counts of two or fewer stay where they are; larger counts open on the first real page, index
    // 2 or 1.
    int count = mViewPager.getAdapter().getCount();
    if (count > 2) {
      if (mIsDoubleBuffer) {
        mViewPager.setCurrentItem(2, false);
      } else {
        mViewPager.setCurrentItem(1, false);
      }
    }
  }

  private void handleSetCurrentItem(final int position) {
    int count = mViewPager.getAdapter().getCount();
    final int lastPosition = count - 1;
    if (!mIsDoubleBuffer) {
      // With one fake page per side, the count is the item count plus two: with 3 items (count 5),
      // position 0 jumps to 3 and position 4 jumps to 1.
      if (position == 0) {
        mViewPager.setCurrentItem(count - 2, false);
      } else if (position == lastPosition) {
        mViewPager.setCurrentItem(1, false);
      }
    } else {
      // The double buffer puts real items at 2..count-3: with 3 items (count 7), position 1 jumps
      // to 4 and position 5 jumps to 2.
      if (position == 1) {
        mViewPager.setCurrentItem(count - 3, false);
      } else if (position == count - 2) {
        mViewPager.setCurrentItem(2, false);
      }
    }
  }

  private void handleSetCurrentItemWithDelay(final int position) {
    // The swap is posted rather than run directly, so it happens after this selection callback has
    // returned.
    mViewPager.postDelayed(new Runnable() {
      @Override
      public void run() {
        handleSetCurrentItem(position);
      }
    }, SET_ITEM_DELAY);
  }

  private void invokeOnPageScrollStateChanged(int state) {
    if (mListener != null) {
      mListener.onPageScrollStateChanged(state);
    }
  }

  private void invokeOnPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (mListener != null) {
      mListener.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
    }
  }

  private void invokeOnPageSelected(int position) {
    if (mListener != null) {
      mListener.onPageSelected(position - 1);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    invokeOnPageScrollStateChanged(state);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    invokeOnPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageSelected(final int position) {
    handleSetCurrentItemWithDelay(position);

    invokeOnPageSelected(position);
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    mListener = listener;
  }
}
