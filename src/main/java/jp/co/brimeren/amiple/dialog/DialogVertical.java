/*
 * Shows a cancelable dialog with an optional title above a ListView of ItemDialogData rows. The
 * static show builds the dialog and shows it. onCreate then sets the window animation, inflates
 * the layout, binds the views with ButterKnife and calls InitScreen. InitScreen fills the list and
 * makes this object the handler for both item taps and the cancel button. Each of the two handlers
 * dismisses the dialog; only an item tap reaches the Listener.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.DialogVerticalAdapter;

/**
 * List of choices shown one under another. A tap closes the dialog and reports the item's index
 * to the Listener; cancel or back closes it without a report.
 */
public class DialogVertical extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Used as the context for the list adapter built in InitScreen.
     */
    public AbstractActivity mActivity;
    @BindView(R.id.txtDialogTitle)
    TextView txtTitle;
    @BindView(R.id.lvDialogItems)
    ListView lvItems;
    @BindView(R.id.btnCancle)
    Button mBtnCancel;
    private Listener mListener;
    private String mTitle;
    private ArrayList<ItemDialogData> mItems;

    /**
     * Private, so a dialog is only made through show. The theme comes from R.style.DiaLogStyle;
     * the fields are only stored here and read once onCreate runs.
     */
    private DialogVertical(AbstractActivity activity, Listener listener, String title, ArrayList<ItemDialogData> items) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
        mListener = listener;
        mTitle = title;
        mItems = items;
    }

    /**
     * @param title shown above the items; null shows none.
     */
    public static void show(AbstractActivity activity, Listener listener, String title, ArrayList<ItemDialogData> items) {
        new DialogVertical(activity, listener, title, items).show();
    }

    /**
     * Reads the bound views, so it must run after ButterKnife.bind in onCreate. When mTitle is
     * null the title view is left with the visibility the layout gives it.
     */
    public void InitScreen() {
        if (mTitle != null) {
            txtTitle.setText(mTitle);
            txtTitle.setVisibility(View.VISIBLE);
        }
        lvItems.setAdapter(new DialogVerticalAdapter(mActivity, mItems));
        lvItems.setOnItemClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is given this listener in InitScreen. The id check still keeps
        // any other view routed here from closing the dialog.
        if (v.getId() == R.id.btnCancle) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the callback, so a listener that opens another dialog
        // does so while this one is already closing. position counts from 0, so the third row
        // reports 2.
        dismiss();
        if (mListener != null) {
            mListener.onClickItem(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The animation style is put on the window attributes here, before the dialog's first
        // show.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_vertical);
        // Binding must come before InitScreen, which dereferences every bound view.
        ButterKnife.bind(this);
        setCancelable(true);
        InitScreen();
    }

    /**
     * One choice: the text shown and a tag the caller uses to tell choices apart.
     */
    public static class ItemDialogData {
        public String text;
        public String tag;

        public ItemDialogData(String text, String tag) {
            this.text = text;
            this.tag = tag;
        }
    }

    public interface Listener {

        void onClickItem(int index);
    }
}
