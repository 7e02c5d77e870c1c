/*
 * Hosts the event selection fragment and keeps launch data in public fields and a getter. That
 * data is the related-event list passed under "event_list_id_releate" and the "end_event_search"
 * flag. An event id for editing is passed on as the fragment's only argument.
 */
package jp.co.brimeren.amiple;

import android.os.Bundle;

import java.util.ArrayList;

import jp.co.brimeren.amiple.event_fragments.EventSelectFragment;
import jp.co.brimeren.amiple.model.api_model.RelationEventData;

/**
 * Screen for select event.
 */
public class SelectEventActivity extends AbstractActivity {

    /**
     * Starts empty and is replaced by the intent's list when the key is present. The unchecked
     * cast requires the caller to store an ArrayList of RelationEventData under that key.
     */
    public ArrayList<RelationEventData> mArrRelationEventData = new ArrayList<>();
    public boolean isEndedEventSearch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_event;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        EventSelectFragment eventSelectFragment = new EventSelectFragment();
        // With no extras at all, the fragment gets no arguments and both fields keep their
        // defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("event_id_for_edit")) {
                Bundle bd = new Bundle();
                bd.putString("event_id_for_edit", getIntent()
                        .getStringExtra("event_id_for_edit"));
                eventSelectFragment.setArguments(bd);
            }
            if (getIntent().getExtras().containsKey("event_list_id_releate")) {
                mArrRelationEventData = (ArrayList<RelationEventData>) getIntent().getSerializableExtra("event_list_id_releate");
            }
            isEndedEventSearch = getIntent().getBooleanExtra("end_event_search", false);
        }
        // On recreation a new fragment is built but not added, while the fields above are refilled
        // from the intent.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.searchEventContainer, eventSelectFragment)
                    .commit();
        }
    }

    /**
     * Get arr event selected.
     * @return ArrayList<RelationEventData>
     */
    public ArrayList<RelationEventData> getArrRelationEventData() {
        return mArrRelationEventData;
    }
}
