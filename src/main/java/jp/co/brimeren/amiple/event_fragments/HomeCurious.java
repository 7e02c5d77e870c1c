/*
 * Loads a paged list of events for one user and date with an HTTP GET and shows them through the
 * inherited adapter and refresh layout. A load with no last event replaces the list, and a load
 * with one appends to it. The user id goes into the request URL, and the date is sent as a
 * parameter, so both setters must run before loading. The toolbar keeps only a back button, which
 * leaves the screen.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.EventNewStyleModel;

public class HomeCurious extends EventListMyPage {
    String userId;

    String date;

    @Override
    protected void loadEvents(final EventData lastEvent, boolean isRefresh) {
        // A failed request only stops the refresh spinner, so the items already shown stay
        // unchanged.
        HttpTask.HttpHandler tasHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String taskName, String response) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String taskName, String response) {
                EventNewStyleModel eventNewStyleModel = new BaseParcer()
                        .jsonParse(new EventNewStyleModel(), response);

                // A null lastEvent means a first load or a pull-to-refresh, so the whole list is
                // replaced rather than appended to.
                if (lastEvent == null) {
                    final ArrayList<EventData> lstEvent = new ArrayList<>(Arrays.asList(eventNewStyleModel.getEventData()));
                    // An empty response becomes one placeholder EventData with id -100, so the
                    // adapter always receives at least one item on a fresh load.
                    if (lstEvent.size() <= 0) {
                        EventData eventDataTmp = new EventData();
                        eventDataTmp.setEventId(-100);
                        lstEvent.add(eventDataTmp);
                    }

                    adapter.setData(lstEvent, false);
                } else {
                    // When paging, only the new page is appended. The adapter's has-next flag is
                    // then updated from the same response, which gates the next load-more.
                    adapter.loadMore(new ArrayList<>(Arrays.asList(eventNewStyleModel.getEventData())));
                }
                adapter.setIsHasNext(eventNewStyleModel.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }
        };

        HttpTask http = new HttpTask(activity, tasHandler, showLoading, HttpTask.MethodTask.GET);
        // Each page asks for at most 15 events.
        http.addParam("limit", 15L);
        http.addParam("date", date);

        // The id and update date of the last shown event together mark where the next page starts.
        // The first page sends neither.
        if (lastEvent != null) {
            http.addParam("offset_id", lastEvent.getEventId());
            http.addParam("offset_date", lastEvent.getUpdateDate());
        }
        // userId is formatted into the endpoint template, so it must be set before loading.
        http.execute(String.format(Constant.API_URL.HOME_CURIOUS, userId));
    }

    @Override
    protected void initTittleBar() {
        ViewGroup toolbar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_mypage_post, null);

        ((Button) toolbar.findViewById(R.id.btnBack)).setOnClickListener(this);
        ((TextView) toolbar.findViewById(R.id.btnEdit)).setVisibility(View.GONE);
        ((TextView) toolbar.findViewById(R.id.txtTittle)).setVisibility(View.GONE);

        activity.initTittleBar(toolbar, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
