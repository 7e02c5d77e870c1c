/*
 * Shows one event's title, dates, venue and category, image and like count, and lets the user
 * toggle a like on it. The event arrives as a Parcelable argument built by getInstance and is read
 * in onCreate; onCreateView binds the views, and onViewCreated makes a presenter whose onCreate
 * calls intiUI, which onResume calls again. A like tap changes eventData and the screen at once,
 * disables the button and sends a POST or DELETE, whose handler then applies the server count or
 * undoes the change.
 */
package jp.co.brimeren.amiple.event_fragments.nearlypage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socdm.d.adgeneration.utils.LogUtils;

import io.repro.android.Repro;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.ResultCuriousModel;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;

public class NearlyFragment extends Fragment implements NearlyContract.View{
    @BindView(R.id.tv_event_name)
    TextView tvEventName;
    @BindView(R.id.tv_event_date)
    TextView tvEventDate;
    @BindView(R.id.tv_event_info)
    TextView tvEventInfo;
    @BindView(R.id.tv_event_place)
    TextView tvEventPlace;
    @BindView(R.id.iv_event)
    ImageView ivEvent;
    @BindView(R.id.tv_event_like_count)
    TextView tvEventLikeCount;
    @BindView(R.id.btn_curious)
    Button btnCurious;
    /**
     * Set only from the arguments in onCreate; intiUI and both request handlers read and change
     * it, so it must be present before the view is drawn.
     */
    private EventData eventData;
    /**
     * Cast from the host activity in onCreate, so the host must be an AbstractActivity; it is the
     * context for requests and for opening the detail screen.
     */
    private AbstractActivity baseActivity;
    private NearlyContract.Presenter presenter;
    public static final String ARG_EVENT_DATA = "arg_event_data";

    /**
     * curious event
     */
    private void curiousEvent() {
        // Runs after onClick has already raised the count locally; the server's count then
        // replaces the local one. On success only eventData changes, so the label shows the new count on
        // the next intiUI.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String urlWithParams, String result) {
                AdjustTrackingUtility.TrackingCurious();
                ResultCuriousModel curioustModel = new BaseParcer().jsonParse(new ResultCuriousModel(), result);
                // The parsed count is turned into a String by concatenation, the form
                // setCurious_count takes here.
                eventData.setCurious_count(curioustModel.getCurious_count() + "");
                eventData.setLike_curious("1");
                // Re-enabled only once a response arrives, so a second tap can't start another
                // request while one is in flight.
                btnCurious.setEnabled(true);
            }

            @Override
            public void onPostFailure(String urlWithParams, String outputText) {
                // Failure undoes what onClick did by calling the opposite count setter and
                // resetting the flag, then redraws so the label and icon match eventData again.
                eventData.setCuriousCountDecrease();
                eventData.setLike_curious("0");
                btnCurious.setEnabled(true);
                intiUI();
            }
        };
        HttpTask curiousTask = new HttpTask(baseActivity, handler, false, HttpTask.MethodTask.POST);
        // The event id fills the shared curious URL; unCuriousEvent sends the same URL with
        // DELETE.
        curiousTask.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, eventData.getEventId()));
    }
    /**
     * Stores the event in the fragment's arguments, which onCreate reads back; arguments survive
     * fragment re-creation, unlike constructor values.
     */
    public static NearlyFragment getInstance(EventData eventData) {
        NearlyFragment fragment = new NearlyFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_EVENT_DATA, eventData);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * uncurious event
     */
    private void unCuriousEvent() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String urlWithParams, String result) {
                ResultCuriousModel curioustModel = new BaseParcer().jsonParse(new ResultCuriousModel(), result);
                eventData.setCurious_count(curioustModel.getCurious_count() + "");
                eventData.setLike_curious("0");
                btnCurious.setEnabled(true);
            }

            @Override
            public void onPostFailure(String urlWithParams, String outputText) {
                // Mirror of the curious failure path: the DELETE failed, so the opposite count
                // setter runs and the flag returns to "1" before redrawing.
                eventData.setCuriousCountIncrease();
                eventData.setLike_curious("1");
                btnCurious.setEnabled(true);
                intiUI();
            }
        };
        HttpTask curiousTask = new HttpTask(baseActivity, handler, false, HttpTask.MethodTask.DELETE);
        curiousTask.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, eventData.getEventId()));
    }

    @Override
    public void intiUI() {
        // Titles over 21 characters are cut: a 25-character title shows its first 21 characters
        // plus "...", while one of exactly 21 shows whole.
        tvEventName.setText(eventData.getEventTitle().length() > 21 ? eventData.getEventTitle().substring(0, 21) + "..." : eventData.getEventTitle());

        String eventDateStr = "";
        // Equal start and end dates show once; an empty or null end shows the start alone;
        // otherwise start and end are joined by a wave dash. A null start date throws here, is
        // logged, and leaves the string empty so the row is hidden.
        try {
            if (eventData.getStartDate().equals(eventData.getEndDate())) {
                eventDateStr = eventData.getStartDate();
            } else {
                eventDateStr = eventData.getStartDate() + (TextUtils.isEmpty(eventData.getEndDate()) ? "" : ("～" + eventData.getEndDate()));
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }

        if (eventDateStr.isEmpty()) {
            tvEventDate.setVisibility(View.GONE);
        } else {
            tvEventDate.setVisibility(View.VISIBLE);
            tvEventDate.setText(eventDateStr);
        }

        String tvInfoStr = "";

        // With at most one venue the venue name is used, otherwise a prefix, the venue count and a
        // suffix; a count of 3 with category "Music" gives that count text, a slash, then "Music".
        tvInfoStr += eventData.getVenueCount() <= 1 ? eventData.getVenue() : ("全国" + eventData.getVenueCount() + "箇所");
        // The slash goes in only when both sides have text, so venue "Hall" with an empty category
        // yields just "Hall".
        tvInfoStr += (TextUtils.isEmpty(tvInfoStr) || TextUtils.isEmpty(eventData.getCategoryName())) ? "" : "/";
        tvInfoStr += eventData.getCategoryName();

        if (tvInfoStr.isEmpty()) {
            tvEventInfo.setVisibility(View.GONE);
        } else {
            tvEventInfo.setVisibility(View.VISIBLE);
            tvEventInfo.setText(tvInfoStr);
        }

        // The address shows only for events with at most one venue and a non-empty address name;
        // every other case hides the row.
        if (eventData.getVenueCount() <= 1 && !TextUtils.isEmpty(eventData.getVenueAddressName())) {
            tvEventPlace.setText(eventData.getVenueAddressName());
            tvEventPlace.setVisibility(View.VISIBLE);
        } else {
            tvEventPlace.setVisibility(View.GONE);
        }

        UniversalImageUtility.displayImageEvent(eventData.getEventImage(), ivEvent, eventData.getCategoryName());
        tvEventLikeCount.setText(eventData.getCurious_count());
        if (eventData.isCurious()) {
            tvEventLikeCount.setTextColor(getResources().getColor (R.color.txt_red_default));
            btnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic);
        } else {
            tvEventLikeCount.setTextColor(getResources().getColor (R.color.txt_gray_default));
            btnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
        }
        // The listener is set again on every intiUI run, replacing the previous one, so the calls
        // from the presenter and onResume leave a single handler.
        btnCurious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen and eventData change before the request is sent, and the button stays
                // disabled until a response handler re-enables it, so the tap shows at once and
                // cannot be repeated mid-request.
                if (eventData.isCurious()) {
                    tvEventLikeCount.setTextColor(getResources().getColor (R.color.txt_gray_default));
                    eventData.setCuriousCountDecrease();
                    eventData.setLike_curious("0");
                    tvEventLikeCount.setText(eventData.getCurious_count());
                    btnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
                    btnCurious.setEnabled(false);
                    unCuriousEvent();
                } else {
                    // track the tap in Repro
                    Repro.track("【タップ】イベント気になる登録_全体");
                    tvEventLikeCount.setTextColor(getResources().getColor (R.color.txt_red_default));
                    eventData.setCuriousCountIncrease();
                    eventData.setLike_curious("1");
                    tvEventLikeCount.setText(eventData.getCurious_count());
                    btnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic);
                    btnCurious.setEnabled(false);
                    curiousEvent();
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = (AbstractActivity) getActivity();
        if(getArguments() != null){
            eventData = getArguments().getParcelable(ARG_EVENT_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nearly, container, false);
        // Must run before intiUI, which the presenter triggers in onViewCreated, since every view
        // field is filled by this binding.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @OnClick(R.id.iv_open_event)
    void onOpenEventClick(){
        Intent intent = new Intent(baseActivity, EventDetailActivity.class);
        intent.putExtra("event_id", eventData.getEventId());
        baseActivity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from eventData each time the fragment resumes, in addition to the first draw
        // made through the presenter.
        intiUI();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made per view creation; its onCreate draws the screen at once by
        // calling back into intiUI.
        presenter = new NearlyPresenter();
        presenter.onCreate(this,baseActivity);
    }
}
