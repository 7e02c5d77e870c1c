/*
 * Base for list row holders: each constructor binds the annotated view fields and then calls
 * InitHolder, so subclass setup runs with the views already found. onBindHolder later fills a row
 * from its data.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;

public abstract class BaseHolder extends RecyclerView.ViewHolder {
    protected AbstractActivity activity;

    public BaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        InitHolder(itemView);

    }

    public BaseHolder(View itemView, AbstractActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Set before InitHolder so subclass setup may use it; the one-argument constructor leaves
        // it null.
        this.activity = activity;
        InitHolder(itemView);
    }

    public abstract void InitHolder(View itemView);

    public abstract void onBindHolder(Object data);

}
