/*
 * Connects DialogSearchFavorite's view fields to the views in its content layout, and later clears
 * them. The one-argument constructor searches the dialog's decor view, so it only works after
 * setContentView. Each lookup requires the id to exist with the stated class; otherwise it throws,
 * naming the field in the message. unbind nulls every bound field and may run once; a second call
 * throws IllegalStateException.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogSearchFavorite_ViewBinding implements Unbinder {
    private DialogSearchFavorite target;

    @UiThread
    public DialogSearchFavorite_ViewBinding(DialogSearchFavorite target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogSearchFavorite_ViewBinding(DialogSearchFavorite target, View source) {
        this.target = target;

        // Only the seven @BindView fields are set here; favoriteAdapter is not a view and is
        // created by the dialog itself.
        target.mRVSearchFavLst = Utils.findRequiredViewAsType(source, R.id.rvLstSearchFavorite, "field 'mRVSearchFavLst'", RecyclerView.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", AutoCompleteTextView.class);
        target.edtSearchKeyEvent = Utils.findRequiredViewAsType(source, R.id.edtSearchKeyEvent, "field 'edtSearchKeyEvent'", AutoCompleteTextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
        target.layoutSearchLike = Utils.findRequiredViewAsType(source, R.id.layoutSearchLike, "field 'layoutSearchLike'", LinearLayout.class);
        target.layoutSearchKeyEvent = Utils.findRequiredViewAsType(source, R.id.layoutSearchKeyEvent, "field 'layoutSearchKeyEvent'", LinearLayout.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.lnRootLayout, "field 'layoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogSearchFavorite target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the check above instead of touching
        // the dialog again.
        this.target = null;

        target.mRVSearchFavLst = null;
        target.mEdtSearch = null;
        target.edtSearchKeyEvent = null;
        target.txtDescription = null;
        target.layoutSearchLike = null;
        target.layoutSearchKeyEvent = null;
        target.layoutRoot = null;
    }
}
