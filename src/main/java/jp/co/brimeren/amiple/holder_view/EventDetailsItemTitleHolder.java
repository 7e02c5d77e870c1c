/*
 * Shows a section title in the event detail list: setup does nothing, and binding casts the data
 * to a String and shows it.
 */
package jp.co.brimeren.amiple.holder_view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;

public class EventDetailsItemTitleHolder extends BaseHolder {


    @BindView(R.id.txtName)
    TextView mTvName;

    public EventDetailsItemTitleHolder(View itemView, AbstractActivity activity) {
        super(itemView, activity);
    }

    @Override
    public void InitHolder(View itemView) {

    }

    @Override
    public void onBindHolder(Object data) {
        // Any data that is not a String throws ClassCastException here.
        String title = (String) data;
        mTvName.setText(title);
    }
}
