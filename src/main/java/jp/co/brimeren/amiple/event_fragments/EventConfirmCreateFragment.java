/*
 * Shows a read-only summary of an event draft handed in through the fragment arguments and, on
 * confirmation, sends it to the server either to create a new event or to update an existing one.
 * onCreateView binds the views and reads the EventData and the edit flag. onViewCreated then logs
 * the page view and calls InitScreen to fill the views from that same EventData, so the arguments
 * must be read before the screen is filled. Tapping the create button runs createEvent, which
 * turns the EventData into request parameters and picks POST or PUT_IMAGE by edit mode. On a
 * successful response it opens the event detail screen and finishes the host activity.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.Calendar;

import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.EventSimpleModel;
import jp.co.brimeren.amiple.model.api_model.RelationEventData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class EventConfirmCreateFragment extends AbstractFragment implements View.OnClickListener {

    @BindView(R.id.btnCreate)
    Button mBtnCreate;

    @BindView(R.id.txtEventName)
    TextView mTxtEventName;
    @BindView(R.id.txtEventDetail)
    TextView mTxtEventDetail;
    @BindView(R.id.txtEventGenre)
    TextView mTxtGenre;
    @BindView(R.id.txtLocation)
    TextView mTxtLocation;
    @BindView(R.id.tvBuildingLocation)
    TextView mTxtNameLocationBuilding;
    @BindView(R.id.tv_eventDateTimeStart)
    TextView mTxtDateTimeStart;
    @BindView(R.id.tv_eventDateTimeEnd)
    TextView mTxtDateTimeEnd;
    @BindView(R.id.txtEventOpenTime)
    TextView txtEventOpenTime;
    @BindView(R.id.txtEventStartTime)
    TextView txtEventStartTime;
    @BindView(R.id.txtEventEndTime)
    TextView txtEventEndTime;
    @BindView(R.id.txtEventArtist)
    TextView mPerformerName;
    @BindView(R.id.tvEventTag)
    TextView mtvEventTag;
    @BindView(R.id.imgEvent)
    ImageView mImgEvent;
    @BindView(R.id.txtTicketUrl)
    TextView txtTicketUrl;
    @BindView(R.id.layoutEventRelate)
    LinearLayout mLayoutEventRelate;

    /**
     * The draft read from the arguments in onCreateView; InitScreen reads it for display and
     * createEvent reads it for the request, and it stays null when no arguments were given.
     */
    EventData eventData;
    // true when an existing event is being edited instead of created
    boolean isEditMode = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs each time the view is created, so returning to this fragment with a fresh view logs
        // another page view.
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_CREATE_CONFIRM);

        mBtnCreate.setOnClickListener(this);

        // Called here rather than in onCreateView so that the ButterKnife fields and eventData are
        // already set when the views are filled.
        InitScreen();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_create_event, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The argument keys must match the ones the caller uses; getBoolean returns false when
            // "event_edit" is absent, so a missing flag means create mode.
            eventData = (EventData) getArguments().getSerializable("key_create_event_data");
            isEditMode = getArguments().getBoolean("event_edit");
        }
        return view;
    }

    @Override
    public void initTittleBar() {
        ViewGroup tittleBar = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.layout_tittle, null);

        // INVISIBLE hides the skip button but keeps its space in the bar layout, unlike GONE.
        tittleBar.findViewById(R.id.btnSkip).setVisibility(View.INVISIBLE);

        TextView txtTitle = (TextView) tittleBar.findViewById(R.id.txtTittle);
        txtTitle.setText(R.string.txt_tittle_confirm_create_event);

        // Passing this as the listener is how title bar clicks can reach onClick.
        activity.initTittleBar(tittleBar, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnCreate:
                //submit event
                createEvent();
                break;

            // btnBack is not one of the bound views; clicks on it arrive through the listener
            // given to the title bar in initTittleBar.
            case R.id.btnBack:
                backActivity();
                break;
        }
    }

    /**
     * Builds one read-only row per related event, reusing the group chat item layout with its
     * remove button hidden. The row is inflated with attachToRoot false and then added explicitly,
     * so it gets the container's layout params without being attached twice.
     */
    private void addEventToGroup(RelationEventData relationEventData) {
        View root = activity.getLayoutInflater().inflate(R.layout.layout_item_event_group_chat,
                mLayoutEventRelate, false);

        TextView txtEventName = (TextView) root.findViewById(R.id.txtEventName);
        ImageButton btnRemove = (ImageButton) root.findViewById(R.id.btnRemove);
        btnRemove.setVisibility(View.GONE);
        txtEventName.setText(relationEventData.getRelationEventTitle());
        mLayoutEventRelate.addView(root);
    }

    /**
     * Each view is written only when its value is non-empty, so otherwise the layout's default
     * text stays. Most string getters are called with isEmpty directly and so must not return
     * null. The three time getters go through TextUtils.isEmpty, which also accepts null.
     */
    public void InitScreen() {
        if (eventData != null) {
            if (!eventData.getEventTitle().isEmpty()) {
                mTxtEventName.setText(eventData.getEventTitle());
            }
            if (!eventData.getTicket_url().isEmpty()) {
                txtTicketUrl.setText(eventData.getTicket_url());
            }
            if (!eventData.getEventInfo().isEmpty()) {
                mTxtEventDetail.setText((eventData.getEventInfo()));
            }
            if (!eventData.getVenue().isEmpty()) {
                mTxtLocation.setText(eventData.getVenue());
            }
            if (!eventData.getPerformerName().isEmpty()) {
                // The performer list is joined with commas, e.g. ["A", "B"] shows as "A,B".
                mPerformerName.setText(TextUtils.join(",", eventData.getPerformerName()));
            }
            if (!eventData.getCategoryName().isEmpty() && !eventData.getGenreName().isEmpty()) {
                // Shown only when both the category and the genre name are set, as the category, a
                // separator character and then the genre.
                String genre = eventData.getCategoryName() + " \uff1e " + eventData.getGenreName();
                mTxtGenre.setText(genre);
            }
            if (!eventData.getStartDate().isEmpty()) {
                // Start and end dates are held in yyyyMMdd form and are reformatted for display
                // through a Calendar.
                Calendar cal = Utility.parseStringToDate(eventData.getStartDate(), "yyyyMMdd");
                mTxtDateTimeStart.setText(Utility.convertToJapaneseDateTime(cal));
            }
            if (!eventData.getEndDate().isEmpty()) {
                Calendar cal = Utility.parseStringToDate(eventData.getEndDate(), "yyyyMMdd");
                mTxtDateTimeEnd.setText(Utility.convertToJapaneseDateTime(cal));
            }
            if (!TextUtils.isEmpty(eventData.getOpen_time())){
                txtEventOpenTime.setText(eventData.getOpen_time());
            }

            if (!TextUtils.isEmpty(eventData.getStart_time())){
                txtEventStartTime.setText(eventData.getStart_time());
            }

            if (!TextUtils.isEmpty(eventData.getEnd_time())){
                txtEventEndTime.setText(eventData.getEnd_time());
            }
            if (!eventData.getEventImage().isEmpty()) {
                // A value containing "http" is treated as a remote URL; anything else is loaded as
                // a local file path from storage.
                if (eventData.getEventImage().contains("http")) {
                    UniversalImageUtility.displayImageEvent(eventData.getEventImage(), mImgEvent);
                } else {
                    UniversalImageUtility.displayImageEvent(eventData.getEventImage(), mImgEvent,
                            UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
                }
            } else {
                // Without an image the image view is removed from the layout entirely instead of
                // showing an empty frame.
                mImgEvent.setVisibility(View.GONE);
            }
            // The building line is built only when a state id is set: the state name, then the
            // city name and the address name appended with no separator. An empty city id skips
            // the city name even if a name is present.
            if (!eventData.getVenueStateId().isEmpty()) {
                String venueName = eventData.getVenueStateName();
                if (!eventData.getVenueCityId().isEmpty()) {
                    venueName += eventData.getVenueCityName();
                }
                if (!eventData.getVenueAddressName().isEmpty()) {
                    venueName += eventData.getVenueAddressName();
                }
                mTxtNameLocationBuilding.setText(venueName);
            }
            if (eventData.getEventTagName() != null && eventData.getEventTagName().length != 0) {
                String tagName = "";
                for (String tag : eventData.getEventTagName()) {
                    tagName += tag + ",";
                }
                // Each tag is appended with a trailing comma and the last character is then cut
                // off, e.g. ["rock", "live"] builds "rock,live," and shows "rock,live". The length
                // check above ensures the cut never runs on an empty string.
                mtvEventTag.setText(tagName.substring(0, tagName.length() - 1));
            }
            RelationEventData[] relationEvents = eventData.getRelationEvent();
            // Each related event becomes one row in mLayoutEventRelate, in array order.
            for (RelationEventData relation : relationEvents) {
                addEventToGroup(relation);
            }
        }
    }

    /**
     * Sends the draft as one request: required fields always, optional fields only when present.
     * In edit mode, empty values are sent explicitly so that those keys still appear in the
     * update.
     */
    public void createEvent() {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String tag, String response) {

                // Tracked on every HTTP success, for both create and edit, before the response
                // body is checked.
                Repro.track("\u3010\u30bf\u30c3\u30d7\u3011\u30a4\u30d9\u30f3\u30c8\u4f5c\u6210");

                // The install-attribution event is sent only for newly created events, not for
                // edits.
                if (!isEditMode) {
                    AdjustTrackingUtility.TrackingCreateEvent();
                }

                BaseParcer parser = new BaseParcer();
                EventSimpleModel eventSimpleModel = parser.jsonParse(new EventSimpleModel(), response);
                // If the HTTP call succeeds but the API reports failure, nothing further happens
                // and the user stays on this screen.
                if (eventSimpleModel.isExecuteSuccessAPI()) {
                    Intent intent = new Intent(activity, EventDetailActivity.class);
                    // In edit mode the existing numeric id is turned into a string by
                    // concatenating ""; a new event uses the id returned in the response.
                    intent.putExtra("event_id", isEditMode ? eventData.getEventId() + "" : eventSimpleModel.eventId);
                    // This static flag tells the my-events list to reload the next time it is
                    // shown, so the new or changed event appears.
                    ProjectApplication.isReloadListMyEvent = true;

                    onNewScreenAfterCreate(intent);
                }

            }

            @Override
            public void onPostFailure(String tag, String message) {
            }
        };

        // Edit mode uses PUT_IMAGE against the event's own URL, and create mode uses POST against
        // the collection URL (see the execute call at the end).
        HttpTask httpTask = new HttpTask(activity, handler, true, isEditMode ? HttpTask.MethodTask.PUT_IMAGE : HttpTask.MethodTask.POST);
        httpTask.addParam("event_title", eventData.getEventTitle());
        if (!eventData.getEventInfo().isEmpty()) {
            httpTask.addParam("event_info", eventData.getEventInfo());
        }
        httpTask.addParam("ticket_url", eventData.getTicket_url());
        httpTask.addParam("category_id", eventData.getCategoryId());
        httpTask.addParam("genre_id", eventData.getGenreId());
        httpTask.addParam("venue", eventData.getVenue());
        if (!TextUtils.isEmpty(eventData.getVenueLat())) {
            httpTask.addParam("venue_lat", eventData.getVenueLat());
        }

        if (!TextUtils.isEmpty(eventData.getVenueLng())) {
            httpTask.addParam("venue_lng", eventData.getVenueLng());
        }

        // When editing with no address, a single space is sent instead of omitting the key; the
        // city id below gets an empty string in the same case.
        if (!eventData.getVenueAddressName().isEmpty()) {
            httpTask.addParam("venue_address_name", eventData.getVenueAddressName());
        } else if (isEditMode) {
            httpTask.addParam("venue_address_name", " ");
        }
        if (!eventData.getVenueStateId().isEmpty()) {
            httpTask.addParam("venue_state_id", eventData.getVenueStateId());
        }

        if (!eventData.getVenueCityId().isEmpty()) {
            httpTask.addParam("venue_city_id", eventData.getVenueCityId());
        } else if (isEditMode) {
            httpTask.addParam("venue_city_id", "");
        }
        httpTask.addParam("event_start_date", eventData.getStartDate());
        httpTask.addParam("event_end_date", eventData.getEndDate());

        if (!TextUtils.isEmpty(eventData.getOpen_time())) {
            httpTask.addParam("open_time", eventData.getOpen_time());
        }
        if (!TextUtils.isEmpty(eventData.getStart_time())) {
            httpTask.addParam("start_time", eventData.getStart_time());
        }
        if (!TextUtils.isEmpty(eventData.getEnd_time())) {
            httpTask.addParam("end_time", eventData.getEnd_time());
        }

        // Blank or whitespace-only names are skipped. Only an empty or null list sends the single
        // empty entry in edit mode, so a list made only of blank names sends no performer_name[]
        // at all.
        if (eventData.getPerformerName() != null && eventData.getPerformerName().size() > 0) {
            for (int i = 0; i < eventData.getPerformerName().size(); i++) {
                String performerName = eventData.getPerformerName().get(i);
                if (!TextUtils.isEmpty(performerName.trim())){
                    httpTask.addParam("performer_name[]", performerName);
                }
            }
        } else if (isEditMode) {
            httpTask.addParam("performer_name[]", "");
        }

        if (eventData.getEventTagName() != null && eventData.getEventTagName().length != 0) {
            for (String tag : eventData.getEventTagName()) {
                httpTask.addParam("event_tag_name[]", tag);
            }
        }

        // Images already given as an http URL are not uploaded again; a local path is attached as
        // a file. An empty image while editing sends image_delete_flg set to 1 as a long.
        if (!TextUtils.isEmpty(eventData.getEventImage())) {
            if (!eventData.getEventImage().contains("http")) {
                httpTask.addFileParam("event_image", eventData.getEventImage());
            }
        } else if (isEditMode) {
            httpTask.addParam("image_delete_flg", 1L);
        }
        if (eventData.getRelationEvent() != null) {
            RelationEventData[] relationEvents = eventData.getRelationEvent();
            for (RelationEventData re : relationEvents) {
                httpTask.addParam("relation_event_id[]", re.getRelationEventId());
            }
        }
        // When editing with no related events, one empty relation_event_id[] is sent so the
        // parameter is still present.
        if (isEditMode && (eventData.getRelationEvent() == null || eventData.getRelationEvent().length == 0)){
            httpTask.addParam("relation_event_id[]", "");
        }

        // EVENT_ID is a format string filled with the event id for edits; creation posts to the
        // plain EVENT URL.
        httpTask.execute(isEditMode ? String.format(Constant.API_URL.EVENT_ID, eventData.getEventId()) : Constant.API_URL.EVENT);
    }

    /**
     * getActivity returns null once the fragment is detached, so the stored activity reference is
     * used as the fallback for finishing the host.
     */
    private void onNewScreenAfterCreate(Intent intent) {
        activity.startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        } else {
            activity.finish();
        }
    }

}
