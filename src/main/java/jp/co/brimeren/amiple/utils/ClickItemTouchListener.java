package jp.co.brimeren.amiple.utils;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView into item clicks. It only watches the touch
 * stream and never intercepts it, so the rows' own buttons keep working. A tap that hits no row
 * is reported with a null view and position RecyclerView.NO_POSITION.
 */
abstract class ClickItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mGestureDetector;

    ClickItemTouchListener(final RecyclerView recyclerView) {
        mGestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child == null) {
                            return handleClick(recyclerView, null, RecyclerView.NO_POSITION, RecyclerView.NO_ID);
                        }
                        int position = recyclerView.getChildAdapterPosition(child);
                        return handleClick(recyclerView, child, position, getItemId(recyclerView, position));
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            int position = recyclerView.getChildAdapterPosition(child);
                            handleLongClick(recyclerView, child, position, getItemId(recyclerView, position));
                        }
                    }
                });
    }

    /**
     * The adapter's own id for the row, as the click listeners read it; the adapters here do not
     * declare stable ids, so RecyclerView's child item id would always be NO_ID.
     */
    private static long getItemId(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_ID;
        }
        return adapter.getItemId(position);
    }

    abstract boolean handleClick(RecyclerView parent, View view, int position, long id);

    abstract boolean handleLongClick(RecyclerView parent, View view, int position, long id);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (recyclerView.getAdapter() != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
