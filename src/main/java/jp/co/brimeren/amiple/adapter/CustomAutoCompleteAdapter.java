/*
 * Shows autocomplete suggestions from a fixed array of KeyWordEventModel, drawing each in one
 * layout with its name and a background chosen by item type. Count, items and view types are read
 * from the array kept in this adapter, not from ArrayAdapter's own storage.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.KeyWordEventModel;

public class CustomAutoCompleteAdapter extends ArrayAdapter<KeyWordEventModel> {
    final String tag = "CustomAutoCompleteAdapter";

    /**
     * The array given to the constructor; getCount, getItem and getView all index into it.
     */
    KeyWordEventModel[] items = null;
    Context context;
    int layoutResource;

    public CustomAutoCompleteAdapter(Context context, int layoutResource,
            KeyWordEventModel[] objects) {
        super(context, layoutResource, objects);

        this.layoutResource = layoutResource;
        this.context = context;
        this.items = objects;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public KeyWordEventModel getItem(int position) {
        return items[position];
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own item type is used as the view type, and getView treats 0 as a normal
        // item.
        return items[position].getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        try {

            // A recycled row is reused as it is and only its text and background are set again.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(layoutResource, parent, false);
            }

            KeyWordEventModel objectItem = items[position];

            LinearLayout layoutItemRoot = (LinearLayout) view.findViewById(R.id.layoutItemRoot);

            TextView txtContentName = (TextView) view.findViewById(R.id.txtContentName);

            txtContentName.setText(objectItem.getItemName());

            // Item type 0 is a normal item
            if (objectItem.getItemType() != 0) {
                layoutItemRoot.setBackgroundResource(R.drawable.drawable_item_add_favorite);
            } else {
                layoutItemRoot.setBackgroundResource(R.color.event_setting_subTitle_bg_color);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;

    }

}
