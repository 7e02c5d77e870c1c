/*
 * Lets the user report another user or one of their posts. Two radio groups choose a reason code
 * and a point code, a text field holds the report text, and the report button sends them in one
 * POST. onCreate reads the target from the fragment arguments: a timeline type of REPORT_USER (-1)
 * means the user alone, and any other type adds one extra target id. A successful POST shows a
 * completion dialog, and confirming that dialog tagged TAG_REPORT_COMPLETE_DIALOG leaves the
 * screen through onSelect.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.Utility;

public class MyPageReportFragment extends AbstractFragment implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, AlertDialogFragment.OnSelectListener {
  private Button mBtnComplete;
  @BindView(R.id.rdoGroupUserSetting)
  RadioGroup mGroupUserSetting;
  @BindView(R.id.rdoGroupPostSetting)
  RadioGroup mGroupPostSetting;
  @BindView(R.id.edtTextReport)
  EditText mEdtTextReport;
  @BindView(R.id.btnReport)
  Button mBtnReport;
  @BindView(R.id.layoutRoot)
  LinearLayout mLnRoot;
  @BindView(R.id.layoutParent)
  LinearLayout layoutParent;
  /**
   * -1 means nothing chosen yet; reportUser refuses to send while either code is still -1.
   */
  private int violationCode = -1;
  private int violationPointCode = -1;
  /**
   * Values of the key_timeline_type argument; each non-user value decides which id parameter
   * reportUser adds.
   */
  public static final int REPORT_USER = -1;
  public static final int REPORT_EVENT = 0;// event
  public static final int REPORT_TIMELINE_MOUTH = 1; // timeline mouth
  public static final int REPORT_TIMELINE_EVENT_CURIOUS = 2;// timeline event curious
  public static final int REPORT_TIMELINE_EVENT = 3;// timeline event
  public static final int REPORT_COMMENT = 4;
  public static final int REPORT_TIMELINE = 5;

  private String mUserId = null;
  private String mEventId = null;
  private String mCommentId = null;
  private String mTimelineId = null;
  private int mTimelineType = REPORT_USER;
  private String mTimelineEventId = null;
  private String mTimelineMouthId = null;
  private String mTimelineCuriousId = null;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_page_report, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mUserId = getArguments().getString("user_id_view", null);
      mTimelineType = getArguments().getInt("key_timeline_type", REPORT_USER);// -1 report user , else report post
      // Post-related ids are read only for post reports; for a user report they stay null.
      if (mTimelineType != REPORT_USER) {
        mTimelineEventId = getArguments().getString("key_timeline_event_id", null);
        mTimelineMouthId = getArguments().getString("key_timeline_mouth_id", null);
        mTimelineCuriousId = getArguments().getString("key_timeline_event_curious_id", null);
        mCommentId = getArguments().getString("key_comment_id", null);
        mEventId = getArguments().getString("event_id", null);
        mTimelineId = getArguments().getString("timeline_id", null);
      }
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Any radio change hides the keyboard. One listener serves both groups: four ids write 0 to 3
    // into violationCode, four others write 0 to 3 into violationPointCode, and an unknown id
    // leaves both unchanged.
    Utility.hideInputKeyboard(activity);
    switch (checkedId) {
      case R.id.rdo_report_spam:
        violationCode = 0;
        break;
      case R.id.rdo_report_relationship:
        violationCode = 1;
        break;
      case R.id.rdo_report_religion:
        violationCode = 2;
        break;
      case R.id.rdo_report_spam_picture:
        violationCode = 3;
        break;
      case R.id.rdo_report_group_message:
        violationPointCode = 0;
        break;
      case R.id.rdo_report_image_post:
        violationPointCode = 1;
        break;
      case R.id.rdo_report_content_post:
        violationPointCode = 2;
        break;
      case R.id.rdo_report_profile:
        violationPointCode = 3;
        break;
    }
  }

  /**
   * Checks run in order and stop at the first failure with an alert: reason code, point code, text
   * empty after trimming, then length over 1000. For example three spaces fail the empty check,
   * and 1001 characters fail the length check while exactly 1000 pass; the length is measured on
   * the untrimmed text, which is also what is sent.
   */
  private void reportUser() {
    if (violationCode == -1) {
      Utility.showAlertMessage(this, activity.getString(R.string.server_message_report_not_select_violation_code));
      return;
    }
    if (violationPointCode == -1) {
      Utility.showAlertMessage(this, activity.getString(R.string.server_message_report_not_select_violation_point_code));
      return;
    }
    if (TextUtils.isEmpty(mEdtTextReport.getText().toString().trim())) {
      Utility.showAlertMessage(this, getResources().getString(R.string.text_report_empty));
      return;
    }
    if (mEdtTextReport.getText().toString().length() > 1000) {
      Utility.showAlertMessage(this, getResources().getString(R.string.text_post_max_letter));
      return;
    }
    HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
      @Override
      public void onPostSuccess(String tag, String result) {
        Utility.showAlertMessageFragmentWithTag(MyPageReportFragment.this,
            getResources().getString(R.string.text_my_page_report_complete),
            Utility.ClassTag.TAG_REPORT_COMPLETE_DIALOG);
      }

      @Override
      public void onPostFailure(String tag, String message) {
      }
    };
    HttpTask task = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.POST);
    // mUserId is sent for post reports as well; it is null if the arguments lacked user_id_view.
    task.addParam("user_id", mUserId);
    task.addParam("violation_code", violationCode);
    task.addParam("violationpoint_code", violationPointCode);
    task.addParam("report", mEdtTextReport.getText().toString());
    // For a post report only the id matching mTimelineType is added; a type outside the listed
    // constants adds none.
    if (mTimelineType != REPORT_USER) {
      switch (mTimelineType) {
        case REPORT_EVENT:
          task.addParam("event_id", mEventId);
          break;
        case REPORT_TIMELINE_EVENT:
          task.addParam("timeline_event_id", mTimelineEventId);
          break;
        case REPORT_TIMELINE_EVENT_CURIOUS:
          task.addParam("timeline_event_curious_id", mTimelineCuriousId);
          break;
        case REPORT_TIMELINE_MOUTH:
          task.addParam("timeline_mouth_id", mTimelineMouthId);
          break;
        case REPORT_COMMENT:
          task.addParam("comment_id", mCommentId);
          break;
        case REPORT_TIMELINE:
          task.addParam("timeline_id", mTimelineId);
          break;
      }
    }
    task.execute(Constant.API_URL.USER_REPORT);
  }

  @Override
  public void initTittleBar() {
    ViewGroup v_tittle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
    TextView txtTittle = (TextView) v_tittle.findViewById(R.id.txtTittle);
    // The title bar's skip button is relabelled to next but then hidden with GONE, so it takes no
    // space.
    mBtnComplete = (Button) v_tittle.findViewById(R.id.btnSkip);
    mBtnComplete.setText(R.string.next);
    mBtnComplete.setVisibility(View.GONE);
    txtTittle.setText(R.string.text_my_page_report_content_tittle);
    activity.initTittleBar(v_tittle, this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnBack:
        backActivity();
        break;
      // Taps on either background layout close the soft keyboard.
      case R.id.layoutParent:
      case R.id.layoutRoot:
        Utility.hideInputKeyboard(activity);
        break;
      case R.id.btnReport:
        reportUser();
        break;
    }
  }

  @Override
  public void onSelect(AlertDialogFragment dialog, int which) {
    // Only a dialog whose tag equals TAG_REPORT_COMPLETE_DIALOG, ignoring case, sends the user
    // back.
    if (dialog.getTag().equalsIgnoreCase(Utility.ClassTag.TAG_REPORT_COMPLETE_DIALOG)) {
      backActivity();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.REPORT);
    // Both radio groups share this fragment as listener, which is why onCheckedChanged switches on
    // button ids rather than on the group.
    mGroupPostSetting.setOnCheckedChangeListener(this);
    mGroupUserSetting.setOnCheckedChangeListener(this);
    mBtnReport.setOnClickListener(this);
    mLnRoot.setOnClickListener(this);
    layoutParent.setOnClickListener(this);
  }
}
