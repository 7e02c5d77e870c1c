package jp.co.brimeren.amiple.utils;

import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;

import jp.co.brimeren.amiple.R;

/**
 * <p>ItemClickSupport provide event click item in recyclerView and condition you click never at all view in RecyclerView
 * <p/>
 * <p>Using setling single and long click for list items</p>
 * <p>NOTE: for singe click is immediate function, but long-press has delayed few second</p>
 */
public class ItemClickSupport {
    /**
     * At most one instance is attached per RecyclerView, stored in the view's tag under
     * R.id.item_click_support.
     */
    private final RecyclerView mRecyclerView;
    private final TouchListener mTouchListener;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private OnClickOutsideItemListener mItemOutsideClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mTouchListener = new TouchListener(recyclerView);
        mRecyclerView.addOnItemTouchListener(mTouchListener);
    }

    /**
     * Register a callback to be invoked when an item in this RecyclerView has been clicked.
     *
     * @param recyclerView The RecyclerView in which the click is coming from.
     * @return The ItemClickSupport.
     */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        // Reusing the tagged instance keeps repeated addTo calls from adding a second touch
        // listener and dispatching each click twice.
        ItemClickSupport support = from(recyclerView);
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
            recyclerView.setTag(R.id.item_click_support, support);
        }
        return support;
    }

    /**
     * Get the ItemClickSupport for this RecyclerView.
     *
     * @param recyclerView The RecyclerView.
     * @return The ItemClickSupport, or null if null is being passed.
     */
    public static ItemClickSupport from(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        return (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
    }

    /**
     * Remove the item click listener.
     *
     * @param view The view that uses the ItemClickSupport.
     */
    public static void removeFrom(RecyclerView view) {
        ItemClickSupport itemClickSupport = from(view);
        if (itemClickSupport == null) {
            return;
        }
        // Clearing the tag drops the listeners set so far, so a later addTo starts with none.
        view.removeOnItemTouchListener(itemClickSupport.mTouchListener);
        view.setTag(R.id.item_click_support, null);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Once set, long-clickable is never turned off here, even if the listener is later set to
        // null.
        if (!mRecyclerView.isLongClickable()) {
            mRecyclerView.setLongClickable(true);
        }
        mItemLongClickListener = listener;
    }

    public void setOnItemOutsideClickListener(OnClickOutsideItemListener outsideClickListener) {
        mItemOutsideClickListener = outsideClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has been clicked.
         *
         * @param parent   The RecyclerView where the click happened.
         * @param view     The view within the RecyclerView that was clicked
         * @param position The position of the view in the adapter.
         * @param id       The row id of the item that was clicked.
         */
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has been clicked and held
         *
         * @param parent   The RecyclerView where the click happened
         * @param view     The view within the RecyclerView that was clicked
         * @param position The position of the view in the list
         * @param id       The row id of the item that was clicked
         * @return <code>true</code> if the callback consumed the long click, <code>false</code>
         * otherwise
         */
        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnClickOutsideItemListener {
        /**
         * Callback method to be invoked when click outside an item in this RecyclerView
         */
        void onClickOutside();

    }

    private class TouchListener extends ClickItemTouchListener {
        TouchListener(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        boolean handleClick(RecyclerView parent, View view, int position, long id) {
            // A null view means the touch hit no child. The event is consumed even when no outside
            // listener is set.
            if (view == null) {
                if (mItemOutsideClickListener != null) {
                    mItemOutsideClickListener.onClickOutside();
                }
                return true;
            } else if (mItemClickListener != null) {
                if (view != null) {
                    view.playSoundEffect(SoundEffectConstants.CLICK);
                }
                mItemClickListener.onItemClick(parent, view, position, id);
                return true;
            }
            return false;
        }

        @Override
        boolean handleLongClick(RecyclerView parent, View view, int position, long id) {
            // Haptic feedback fires before the callback, and the listener's return value decides
            // whether the long press is consumed.
            if (mItemLongClickListener != null) {
                if (view != null) {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
                return mItemLongClickListener.onItemLongClick(parent, view, position, id);
            }
            return false;
        }

        /**
         * Requests from child views to stop intercepting are deliberately ignored.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
