/*
 * Stores the view and activity it is handed and draws the screen right away by calling the view's
 * intiUI; it keeps no other state.
 */
package jp.co.brimeren.amiple.event_fragments.nearlypage;

import android.content.Context;
import android.support.annotation.NonNull;

import jp.co.brimeren.amiple.AbstractActivity;

public class NearlyPresenter implements NearlyContract.Presenter {
    private NearlyContract.View view;
    private Context context;

    @Override
    public void onCreate(@NonNull NearlyContract.View view, @NonNull AbstractActivity context) {
        this.view = view;
        this.context = context;
        this.view.intiUI();
    }
}
