package jp.co.brimeren.amiple.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.dialog.DialogVertical;

/**
 * DialogVerticalAdapter <br>
 * <p/> Adapter for the items of a vertical dialog.
 */
public class DialogVerticalAdapter extends ArrayAdapter<DialogVertical.ItemDialogData> {
    /**
     * The Context.
     */
    private AbstractActivity mContext = null;

    /**
     * Instantiates a new dialog vertical adapter.
     *
     * @param context the context
     * @param data    the data
     */
    public DialogVerticalAdapter(AbstractActivity context, ArrayList<DialogVertical.ItemDialogData> data) {
        // text1 is the TextView inside simple_list_item_1 that ArrayAdapter fills.
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, data);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogVertical.ItemDialogData temp = getItem(position);
        // The superclass inflates or reuses the row and sets the item's toString(). The next lines
        // overwrite that with temp.text.
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        tv.setText(temp.text);

        return v;
    }

}
