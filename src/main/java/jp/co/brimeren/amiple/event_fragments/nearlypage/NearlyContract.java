/*
 * Groups the presenter, view and interactor interfaces of the event page.
 */
package jp.co.brimeren.amiple.event_fragments.nearlypage;

import android.support.annotation.NonNull;

import jp.co.brimeren.amiple.AbstractActivity;

public class NearlyContract {

    interface Presenter {
        /**
         * View here is the nested interface below, not Android's View.
         */
        void onCreate(@NonNull View view, @NonNull AbstractActivity context);
    }

    interface View {
        void intiUI();
    }

    interface Interactor {

    }
}
