/*
 * Keyword search screen built on EventSearchFragment, overriding only view creation and keyword
 * submission. A submitted keyword opens EventResultSelectFragment in MainPageContainer.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.MyKeyWordEvent;

public class EventSelectFragment extends EventSearchFragment implements OnClickListener {

  	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vRoot = inflater.inflate(R.layout.fragment_event_search, container, false);

		TypedValue tv = new TypedValue();
		// When the theme defines actionBarSize, the root gets top padding of that height, so its
		// content starts below the bar's area.
		if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
		    int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		    vRoot.setPadding(0, actionBarHeight, 0, 0);
		}
        ButterKnife.bind(this, vRoot);
        return vRoot;
	}
	
	@Override
	protected void submitKeyWord(String key) {
		// Whitespace-only keys are ignored; key itself must be non-null.
		if (TextUtils.isEmpty(key.trim())) {
			return;
		}
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        MyKeyWordEvent.addKeyWord(key);
		EventResultSelectFragment fragment = new EventResultSelectFragment();
		// The result screen gets this fragment as its target, with request code 122.
		fragment.setTargetFragment(this, 122);
		Bundle bundle = new Bundle();
		bundle.putString("event_search_key", key);
		// event_id_for_edit is passed on when this fragment has arguments; if that key is absent,
		// the value put is null.
		if (getArguments() != null) {
			bundle.putString("event_id_for_edit", getArguments().getString("event_id_for_edit"));
		}
		fragment.setArguments(bundle);
		replaceFragment(R.id.MainPageContainer, fragment, "event_tag");
	}
}
