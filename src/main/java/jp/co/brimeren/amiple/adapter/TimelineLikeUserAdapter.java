package jp.co.brimeren.amiple.adapter;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.model.api_model.UserData;

/**
 * The users who liked a timeline post. The rows, paging and last item are those of
 * EventUserListAdapter; this class only adds the names its screen calls.
 */
public class TimelineLikeUserAdapter extends EventUserListAdapter {

    /**
     * The same list object EventUserListAdapter keeps, so rows appended by loadMore are here too.
     */
    private ArrayList<UserData> mLstUser = new ArrayList<>();

    public TimelineLikeUserAdapter(AbstractActivity context) {
        super(context);
    }

    public void setListItemAdapter(ArrayList<UserData> data) {
        mLstUser = data;
        setData(data);
    }

    public UserData getUserDataAt(int position) {
        return mLstUser.get(position);
    }
}
