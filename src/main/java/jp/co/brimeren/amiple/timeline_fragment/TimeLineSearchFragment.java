/*
 * Takes over keyword submission from EventSearchFragment. A non-blank keyword opens
 * TimeLineSearchResultFragment in the main page container, with this fragment as its target.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.event_fragments.EventSearchFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class TimeLineSearchFragment extends EventSearchFragment implements View.OnClickListener {

    @Override
    protected void submitKeyWord(String strKeyword) {
        // Blank or whitespace-only keywords are ignored, but the untrimmed keyword is the one
        // passed on.
        if (TextUtils.isEmpty(strKeyword.trim())) return;

        TimeLineSearchResultFragment fragment = new TimeLineSearchResultFragment();
        fragment.setTargetFragment(this, 122);

        Bundle bundle = new Bundle();
        // The single keyword is wrapped in a one-element list stored under timeline_search_key.
        bundle.putStringArrayList("timeline_search_key", new ArrayList<>(Arrays.asList(strKeyword)));
        fragment.setArguments(bundle);

        replaceFragment(R.id.MainPageContainer,
                fragment, "timeline_tag");
    }

}
