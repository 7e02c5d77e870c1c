/*
 * Shows a list of users, one row per user, with name, avatar, age and area, plus a reason line
 * that links to an event when one is set. Rows come from setData, which either appends a page or
 * replaces the whole list. Tapping a row's button posts a hello back to the server. On success the
 * row is removed and a dialog opens, and when that dialog returns OK and both ages are at least
 * 18, the adapter posts a new group and opens its chat screen. The failure callbacks of both
 * server requests do nothing.
 */
package jp.co.brimeren.amiple.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.ChatActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCreateGroupHello;
import jp.co.brimeren.amiple.list_message_fragment.HaloMessageFragment;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupDetailModel;
import jp.co.brimeren.amiple.model.api_model.HaloResultModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Acts as the dialog's callback, so the dialog's result comes back through createGroupChat(int,
 * String, String, int).
 */
public class ListMessageHelloMeAdapter extends AbstractAdapter implements DialogCreateGroupHello.CallBackListener {

	/**
	 * Backing list for the rows, where row index equals list index; setData appends to or replaces
	 * it, and a successful hello shrinks it.
	 */
	private ArrayList<UserData> mLstUser;
	private AbstractActivity mActivity;
	private HaloMessageFragment fragment;

	public ListMessageHelloMeAdapter(AbstractActivity activity, HaloMessageFragment fragment) {
		this.mActivity = activity;
		this.fragment = fragment;
		this.mLstUser = new ArrayList<>();
		// The inflater field belongs to the base adapter and must be set here because
		// onCreateContentViewHolder relies on it.
		mInflater = LayoutInflater.from(activity);
	}

	private void createGroupChat(final String userId, final String userName) {
		// The analytics event is recorded before the request is sent, so it fires even when the
		// request later fails.
		Repro.track("\u3010\u30bf\u30c3\u30d7\u3011\u30e1\u30c3\u30bb\u30fc\u30b8_\u30b0\u30eb\u30fc\u30d7\u4f5c\u6210\u5b8c\u4e86");
		final HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

			@Override
			public void onPostSuccess(String requestedUrl, String result) {
				BaseParcer baseParcer = new BaseParcer();
				GroupDetailModel model = baseParcer.jsonParse(new GroupDetailModel(), result);
				// Only a reply the model reports as successful opens the chat; any other reply is
				// silently dropped.
				if (model.isExecuteSuccessAPI()) {
					GroupData group = new GroupData();
					group.setGroupName(model.getGroupName());
					group.setGroupId(model.getGroupId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("chat_group_data", group);
					Intent intent = new Intent(mActivity, ChatActivity.class);
					intent.putExtras(bundle);
					// add field type
					intent.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);
					mActivity.startActivity(intent);
					// The static flag stays set for other code to read, and the activity then
					// refreshes its available message count.
					ProjectApplication.isReLoadGroupMessage = true;
					mActivity.getAvailableMessageCount();
				}
			}

			@Override
			public void onPostFailure(String requestedUrl, String result) {
			}
		};
		HttpTask task = new HttpTask(mActivity, handler, true, HttpTask.MethodTask.POST);
		// The group name joins the current user's saved nick_name and the friend's name with a
		// comma; nick A and friend B give "A,B".
		task.addParam("group_name",
				CustomSharedPreferences.getPreferences("nick_name") + "," + userName);
		task.addParam("group_info", "");
		// A single member id is sent under the array-style key.
		task.addParam("user_id[]", userId);
		task.execute(Constant.API_URL.GROUP);
	}

	/**
	 * Fills one row from its user and sets every listener again, because holders are reused and an
	 * old listener would still act on the previous user.
	 */
	private void onBindHolder(final ListMessageHelloMeHolder holder, final UserData user) {
		holder.mLayoutInfoUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, MyPageActivity.class);
				intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
				intent.putExtra("user_id_view", user.getUserId());
				intent.putExtra("halo_trigger_flag", 4);
				mActivity.startActivity(intent);
			}
		});
		String info = "";
		// Age 25 with state A and city B gives "(25歳・AB)". Age alone gives "(25歳)", area alone
		// gives "AB", and neither gives an empty string.
		String addressName = user.getAddressStateName() + user.getAddressCityName();
		String age = "";
		if (!user.getAge().isEmpty()) {
			age = "(" + user.getAge() + "歳";
		}
		if (addressName.isEmpty()) {
			if (!age.isEmpty()) {
				age += ")";
			}
		} else {
			if (!age.isEmpty()) {
				age += "・" + addressName + ")";
			} else {
				age += addressName;
			}
		}
		info += age +"";
		holder.mTxtInfoUser.setText(info);
		holder.txtName.setText(user.getNickName());
		UniversalImageUtility.displayCircleAvatar(user.getProfileThumb(), holder.mImgUser,  null,
				UniversalImageUtility.TYPE_SRC.FROM_WEB);
		// With an event name, the reason line is green, underlined and opens that event's detail
		// screen when tapped. Without one it falls back to the category name, then to the trigger
		// name.
		if (!TextUtils.isEmpty(user.getEvent_name())) {
			holder.mStatus1.setTextColor(mActivity.getResources().getColor(R.color.txt_green_default));
			holder.mStatus1.setPaintFlags(holder.mStatus1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.mStatus1.setText(user.getEvent_name());
			holder.mStatus1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(mActivity, EventDetailActivity.class);
					intent.putExtra("event_id", user.getEvent_id());
					mActivity.startActivity(intent);
				}
			});
		} else {
			holder.mStatus1.setTextColor(mActivity.getResources().getColor(R.color.text_gray));
			// Rows are recycled, so the underline and tap action from an earlier event row have to be
			// cleared.
			holder.mStatus1.setPaintFlags(holder.mStatus1.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
			holder.mStatus1.setOnClickListener(null);
			if (!TextUtils.isEmpty(user.getCategory_name())) {
				holder.mStatus1.setText(user.getCategory_name());
			} else {
				holder.mStatus1.setText(user.getTriggerName());
			}
		}
		holder.btnHalo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Repro.track("\u3010\u30bf\u30c3\u30d7\u3011\u30cf\u30ed\u30fc\u30ea\u30af\u30a8\u30b9\u30c8_\u627f\u8a8d");
				// The position is read at tap time and passed along; the callback removes the row that
				// still holds this user.
				haloUser(user, holder.getAdapterPosition());
			}
		});

		// The last row gets the bottom shadow drawable and every other row a flat gray line.
		// Because this depends on the count at bind time, setData refreshes the old last row after
		// appending.
		if (holder.getAdapterPosition() >= getItemCount() - 1) {
			holder.imgSeparator.setBackgroundResource(R.drawable.drawable_separator_shadow_bottom);
		} else {
			holder.imgSeparator.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_separator));
		}
	}

	@Override
	protected int getContentItemCount() {
		return mLstUser.size();
	}

	@Override
	protected int getContentItemViewType(int position) {
		// There is a single row type, so every content row comes from onCreateContentViewHolder.
		return 0;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated without attaching it to the parent; the recycler attaches it itself.
		final View view = mInflater.inflate(
				R.layout.fragment_list_message_group_hellome_row,
				parent, false);
		return new ListMessageHelloMeHolder(view);
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Any other holder type is skipped without binding.
		if (viewHolder instanceof ListMessageHelloMeHolder) {
			onBindHolder((ListMessageHelloMeHolder) viewHolder, mLstUser.get(position));
		}
	}

	@Override
	public void createGroupChat(int action, String userId, String userName, int friend_age) {
		// both users must be at least 18 to create a group chat
		if (action == Activity.RESULT_OK) {
			// Own age is checked before the friend's. With own age 17 and friend age 16, only the
			// own-age message appears. Any action other than RESULT_OK does nothing.
			if (AppConfig.getUserAge() < 18) {
				Utility.showErrorMessageAbstractActivity(mActivity,
						mActivity.getString(R.string.msg_user_unless_18));
				return;
			} else if (friend_age < 18) {
				Utility.showErrorMessageAbstractActivity(mActivity,
						mActivity.getString(R.string.msg_friend_unless_18));
				return;
			}
			createGroupChat(userId, userName);
		}
	}

	@Override
	public int getItemCount() {
		return mLstUser.size();
	}

	/**
	 * Returns null when the list is empty.
	 */
	public UserData getLastItem() {
		if (mLstUser != null && mLstUser.size() > 0) {
			return mLstUser.get(mLstUser.size() - 1);
		}
		return null;
	}

	/**
	 * Its fields are assigned by the generated binding class when ButterKnife.bind runs in the
	 * constructor, so they are set as soon as the holder exists.
	 */
	static class ListMessageHelloMeHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.btnHalo)
		Button btnHalo;

		@BindView(R.id.ln_message_list_status)
		LinearLayout mLinearMessageStatus;
		@BindView(R.id.tvStatus1)
		TextView mStatus1;
		@BindView(R.id.tvStatus2)
		TextView mStatus2;
		@BindView(R.id.txtInfoUser)
		TextView mTxtInfoUser;
		@BindView(R.id.txtName)
		TextView txtName;

		@BindView(R.id.layoutInfoUser)
		LinearLayout mLayoutInfoUser;
		@BindView(R.id.imgUser)
		ImageView mImgUser;
		@BindView(R.id.imgSeparator)
		ImageView imgSeparator;

		public ListMessageHelloMeHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}
    /**
     * Sends a hello back with trigger_flg 4. On success it removes this user's row and shows the
     * group-creation dialog.
     */
    public void haloUser(final UserData user, final int position) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                // The tracking call runs on every success reply, before the body is parsed.
                AdjustTrackingUtility.TrackingMatching();
                HaloResultModel model = new BaseParcer().jsonParse(new HaloResultModel(), result);
                // The row is looked up again by equality when the reply arrives, since rows may
                // have shifted or the list may have been replaced meanwhile. An index of -1 means
                // the row is gone, and nothing is removed.
                int index = mLstUser.indexOf(user);
                if (index >= 0) {
                    mLstUser.remove(index);
                    notifyItemRemoved(index);
                }
                // The dialog opens even if the row was already gone. It carries the user's name,
                // id and integer age, so the age check in createGroupChat can use that age.
                DialogCreateGroupHello dialog = new DialogCreateGroupHello(mActivity, ListMessageHelloMeAdapter.this,
                        user.getNickName(), user.getUserId(), null, user.getIntAge());
                // Flag 1 with an event title shows the title, and flag 3 with a category name
                // shows the category. Anything else passes the numeric flag itself to the dialog.
                if (model.getTriggerFlg() == 1 && !TextUtils.isEmpty(model.getEventTitle())) {
                    dialog.setReasonHalo(model.getEventTitle());
                } else if (model.getTriggerFlg() == 3 && !TextUtils.isEmpty(model.getCategoryName())) {
                    dialog.setReasonHalo(model.getCategoryName());
                } else {
                    dialog.setReasonHalo(model.getTriggerFlg());
                }

                dialog.show();
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
            }
        };
        HttpTask task = new HttpTask(mActivity, handler, true, HttpTask.MethodTask.POST);
        final long triggerId = 4;
        // Every hello sent from this list carries the same fixed flag value.
        task.addParam("trigger_flg", triggerId);
        // The URL constant is a format template filled in with the user's id.
        String haloUrl = String.format(Constant.API_URL.USER_HALO, user.getUserId());
        task.execute(haloUrl);
    }

	/**
	 * With isPopulate false, appends a page and announces only the new range. For example, start
	 * 10 plus 5 users inserts positions 10 to 14, then rebinds row 9 so its shadow separator
	 * becomes a gray line. With true, the given list becomes the backing list and every row is
	 * redrawn.
	 */
	public void setData(ArrayList<UserData> userList, boolean isPopulate) {
		if (!isPopulate) {
			int start = mLstUser.size();
			mLstUser.addAll(userList);
			notifyItemRangeInserted(start, userList.size());
			if (start > 0) {
				notifyItemChanged(start - 1);
			}
		} else {
			this.mLstUser = userList;
			notifyDataSetChanged();
		}
	}
}
