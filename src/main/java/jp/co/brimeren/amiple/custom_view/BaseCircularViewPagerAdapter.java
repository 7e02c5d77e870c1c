package jp.co.brimeren.amiple.custom_view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Adapter for circular paging. When there is more than one item, fake pages
 * are added at each end of the range that show the items of the other end:
 * one page on each side, or two when {@link #mIsDoubleBuffer} is set.
 */
public abstract class BaseCircularViewPagerAdapter<Item> extends FragmentStatePagerAdapter {

  protected boolean mIsDoubleBuffer;

  private List<Item> mItems;

  /**
   * Instantiate a new BaseCircularViewPagerAdapter with the specified FragmentManager and datas.
   *
   * @param fm    the FragmentManager to use
   * @param items the items to use to fill this adapter
   */
  public BaseCircularViewPagerAdapter(FragmentManager fm, List<Item> items) {
    super(fm);
    mItems = items;
  }

  protected abstract Fragment createFragment(Item item, int position);

  @Override
  public int getCount() {
    int offsetAmount = 0;
    int size = mItems.size();
    if (size > 1) {
      // With more than one item, one fake page is added at each end, four with double buffering: 3
      // items give 5 pages, or 7.
      offsetAmount = 2;
      if (mIsDoubleBuffer) {
        offsetAmount *= 2;
      }
    }
    return size + offsetAmount;
  }

  public int getCountWithoutFakePages() {
    return mItems.size();
  }

  @Override
  public Fragment getItem(int position) {
    int size = mItems.size();
    // A single item has no fake pages, so it is served by the plain branch
    if (mIsDoubleBuffer && size > 1) {
      if (position == 0) {
        // The leading fake pages show the last two items: with 4 items, page 0 shows item 2 and
        // page 1 shows item 3.
        return createFragment(mItems.get(size - 2), position);
      } else if (position == 1) {
        return createFragment(mItems.get(size - 1), position);
      } else if (position == size + 2) {
        // The trailing fake pages pass the index of the real item they copy as position, not their
        // own page number.
        return createFragment(mItems.get(0), 0);
      } else if (position == size + 3) {
        return createFragment(mItems.get(1), 1);
      } else {
        // Real items sit on pages 2 to size + 1, so page 2 shows item 0.
        return createFragment(mItems.get(position - 2), position);
      }
    } else {
      if (position == 0) {
        return createFragment(mItems.get(size - 1), position);
      } else if (position == size + 1) {
        return createFragment(mItems.get(0), 0);
      } else {
        // Page 1 shows item 0; with 3 items, page 4 is the fake copy of item 0.
        return createFragment(mItems.get(position - 1), position);
      }
    }
  }

  public void setItems(List<Item> items) {
    mItems = items;
    notifyDataSetChanged();
  }
}
