/*
 * Name-based variant of the friend search result list. It takes the nickname from the
 * "friend_search_name" argument and adds it to each request the base class builds. The title-bar
 * button opens FriendSearchConditionFragment with the current condition, and the filter result
 * (code 115) or favorite-registration result (code 116) comes back in onActivityResult, which
 * clears the adapter in both cases.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.model.ConditionFriendSearchModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;

public class FriendSearchNameResultFragment extends FriendSearchResultFragment {

    private String mSearchName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showLoading = true;

        if (getArguments() != null) {
            // The nickname defaults to an empty string, so addScreenParams always has a value to
            // send.
            mSearchName = getArguments().getString("friend_search_name", "");
        }
        // Set after super.onCreate, so this value replaces any value the base class sets there.
        commonCount = 0;
    }

    @Override
    protected HttpTask addScreenParams(HttpTask task) {
        // The nickname is added before delegating, so every parameter the base class adds is also
        // included.
        task.addParam("nickname", mSearchName);
        return super.addScreenParams(task);
    }

    @Override
    protected void notifyParentFavorite() {
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.SEARCH_FRIEND_REGISTER_LIKE);
        RegisterFavoriteFragment registerFavoriteFragment = new RegisterFavoriteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("container_id", R.id.MainPageContainer);
        bundle.putInt("type_event_screen", RegisterFavoriteFragment.TYPE_ADD_MORE_FAVORITE);
        // Code 116 brings the registration result back to onActivityResult, which then clears the
        // adapter.
        registerFavoriteFragment.setTargetFragment(this, 116);
        registerFavoriteFragment.setArguments(bundle);
        addToBackStack(containerId, registerFavoriteFragment);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and this class then adds its own handling for
        // back and for the filter button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                FriendSearchConditionFragment fragmentCondition = new FriendSearchConditionFragment();
                Bundle bundle = new Bundle();
                // The current condition is passed along so the filter screen opens with it, and
                // code 115 routes the edited condition back here.
                bundle.putSerializable("condition_data", condition);
                fragmentCondition.setTargetFragment(FriendSearchNameResultFragment.this, 115);
                fragmentCondition.setArguments(bundle);
                addToBackStack(containerId, fragmentCondition);
                break;
            default:
                break;
        }
    }

    @Override
    public void initTittleBar() {
        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) viewGroup.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) viewGroup.findViewById(R.id.btnSkip);
        // The button shows only the filter icon, with no text and a transparent background.
        btnSkip.setText("");
        btnSkip.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.btn_setting_search_friend), null, null, null);
        btnSkip.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        txtTittle.setText(R.string.txt_tittle_friend_search_by_name);
        activity.initTittleBar(viewGroup, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle result = data.getExtras();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 115: filter condition result, 116: favorite registration result
                case 115:
                    // Case 115 replaces the condition when extras are present and then falls
                    // through to 116, so the adapter is cleared after either result.
                    if (result != null) condition = (ConditionFriendSearchModel) result.getSerializable("condition_data");
                case 116:
                    adapter = null;
                    break;
                default:
                    return;
            }
        }
    }
}
