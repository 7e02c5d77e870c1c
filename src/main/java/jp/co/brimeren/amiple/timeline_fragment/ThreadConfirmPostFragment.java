/*
 * Shows a read-only preview of a thread draft passed as the "thread_data" argument and sends it to
 * the server when the user confirms. onCreate reads the draft and the is_extend_image_event flag,
 * onCreateView binds the views and onViewCreated fills them, so initView depends on both earlier
 * steps. Either btnCreate or the title bar's relabelled skip button calls createThread. It POSTs a
 * new thread when the draft has no thread id and otherwise sends an update to that thread's URL.
 * On success a dialog opens the new thread's detail or returns RESULT_OK to the caller.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.api_model.ThreadModel;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * スレッド投稿確認フラグメント
 */
public class ThreadConfirmPostFragment extends AbstractFragment implements View.OnClickListener {
    @BindView(R.id.btnCreate)
    Button btnCreate;
    @BindView(R.id.imgThread)
    ImageView imgThread;
    @BindView(R.id.txtThreadTittle)
    TextView txtThreadTittle;
    @BindView(R.id.txtThreadInfo)
    TextView txtThreadInfo;
    @BindView(R.id.txtThreadGenre)
    TextView txtThreadGenre;
    @BindView(R.id.txtThreadArtist)
    TextView txtThreadArtist;
    @BindView(R.id.txtThreadTag)
    TextView txtThreadTag;
    @BindView(R.id.layoutEvent)
    LinearLayout layoutEvent;
    @BindView(R.id.txtEventName)
    TextView txtEventName;

    /**
     * Null when the fragment has no arguments; initView then leaves every view at its layout
     * default.
     */
    private ThreadModel mDataThread;
    /**
     * When true, the image path refers to an event image, which changes both how it is displayed
     * and what file is uploaded.
     */
    private boolean isExtendImageFromEvent = false;

    private void initListener() {
        btnCreate.setOnClickListener(this);
    }

    private void initView() {
        if (mDataThread == null)
            return;
        // Each field overwrites its view only when the draft has a value; otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(mDataThread.getThreadTitle())) {
            txtThreadTittle.setText(mDataThread.getThreadTitle());
        }
        if (!TextUtils.isEmpty(mDataThread.getCategoryName()) && !TextUtils.isEmpty(mDataThread.getGenreName())) {
            // Shown only when both parts exist, for example category "Music" and genre "Rock" give
            // "Music>Rock".
            txtThreadGenre.setText(mDataThread.getCategoryName() + ">" + mDataThread.getGenreName());
        }
        // The performer and tag lists are joined with commas, so ["A","B"] shows as "A,B"; both
        // lists are read without a null check.
        if (mDataThread.getPerformerName().size() > 0) {
            txtThreadArtist.setText(TextUtils.join(",", mDataThread.getPerformerName()));
        }
        // The event row is made visible only when the draft carries an event id.
        if (!TextUtils.isEmpty(mDataThread.getWithEventId())) {
            txtEventName.setText(mDataThread.getWithEventName());
            layoutEvent.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mDataThread.getThreadInfo())) {
            txtThreadInfo.setText(mDataThread.getThreadInfo());
        }
        if (mDataThread.getThreadTagName().size() > 0) {
            txtThreadTag.setText(TextUtils.join(",", mDataThread.getThreadTagName()));
        }
        // Event images use the event loader, paths containing "http" load from the web, and
        // anything else is treated as a local file. With no image, the image view is removed from
        // the layout.
        if (!TextUtils.isEmpty(mDataThread.getThreadImage())) {
            if (isExtendImageFromEvent) {
                UniversalImageUtility.displayImageEvent(mDataThread.getThreadImage(), imgThread);
            } else if (mDataThread.getThreadImage().contains("http")) {
                UniversalImageUtility.displayImageToPost(mDataThread.getThreadImage(), imgThread, UniversalImageUtility.TYPE_SRC.FROM_WEB);
            } else {
                UniversalImageUtility.displayImageEvent(mDataThread.getThreadImage(), imgThread, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
            }
        } else {
            imgThread.setVisibility(View.GONE);
        }
    }

    /**
     * スレッド作成
     */
    public void createThread() {
        // A failed request leaves the screen as it is, so the user can tap create again.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String response) {
            }

            @Override
            public void onPostSuccess(String url, String response) {
                Repro.track("【タップ】コミュニティ作成");
                // The parsed response is used only for the timeline id when a new thread was
                // created.
                final ThreadModel threadModel = new BaseParcer().jsonParse(new ThreadModel(), response);
                Utility.showAlertMessage(activity, activity.getString(R.string.server_message_post_thread_success), new AlertDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect(AlertDialogFragment dialogFragment, int index) {
                        ProjectApplication.isLoadNewTimeLine = true;
                        // A draft without a thread id was a creation, so the new thread's detail
                        // opens and this activity closes. Otherwise it was an edit, and the caller
                        // receives RESULT_OK.
                        if (TextUtils.isEmpty(mDataThread.getThreadId())) {
                            Intent intent = new Intent(activity, SelectActivity.class);
                            intent.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
                            intent.putExtra("timeline_id", threadModel.getTimelineId());
                            activity.startActivity(intent);
                            ProjectApplication.isLoadNewTimeLine = true;
                            activity.finish();
                        } else {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finishActivity();
                        }
                    }
                }, false);
            }
        };

        // No thread id means create with POST to the thread URL; otherwise the update goes with
        // PUT_IMAGE to the URL formatted with that id.
        HttpTask.MethodTask method = TextUtils.isEmpty(mDataThread.getThreadId()) ? HttpTask.MethodTask.POST : HttpTask.MethodTask.PUT_IMAGE;
        // thread_type below is 2 when the draft has an event id other than "0" and 1 otherwise; an
        // event id of "0" therefore gives 1 yet is still sent as with_event_id.
        HttpTask httpTask = new HttpTask(activity, handler, true, method);

        //共通パラメータ
        httpTask.addParam("thread_type", !TextUtils.isEmpty(mDataThread.getWithEventId()) && !mDataThread.getWithEventId().equalsIgnoreCase("0") ? 2L : 1L);
        httpTask.addParam("thread_title", mDataThread.getThreadTitle());
        httpTask.addParam("category_id", mDataThread.getCategoryId());
        httpTask.addParam("genre_id", mDataThread.getGenreId());
        // Array parameters repeat the same key once per value, so two performers add two
        // "performer_name[]" entries.
        for (String s : mDataThread.getPerformerName()) {
            httpTask.addParam("performer_name[]", s);
        }
        // With an image, image_delete_flg is 0. A file is attached only for a local path or an
        // event image, the latter taken from its cached copy. A web URL without the event flag is
        // not re-uploaded. With no image, an existing thread sends flag 1, while a new thread
        // sends no flag.
        if (!TextUtils.isEmpty(mDataThread.getThreadImage())) {
            httpTask.addParam("image_delete_flg", 0L);
            if (!mDataThread.getThreadImage().contains("http") || isExtendImageFromEvent) {
                httpTask.addFileParam("thread_image", isExtendImageFromEvent ? UniversalImageUtility.getLinkCachedImage(mDataThread.getThreadImage()) : mDataThread.getThreadImage());
            }
        } else if (!TextUtils.isEmpty(mDataThread.getThreadId())) {
            httpTask.addParam("image_delete_flg", 1L);
        }

        if (!TextUtils.isEmpty(mDataThread.getThreadInfo())) {
            httpTask.addParam("thread_info", mDataThread.getThreadInfo());
        }
        if (!TextUtils.isEmpty(mDataThread.getWithEventId())) {
            httpTask.addParam("with_event_id", mDataThread.getWithEventId());
        }
        for (String s : mDataThread.getThreadTagName()) {
            httpTask.addParam("thread_tag_name[]", s);
        }
        httpTask.execute(TextUtils.isEmpty(mDataThread.getThreadId()) ? Constant.API_URL.THREAD : String.format(Constant.API_URL.THREAD_ID, mDataThread.getThreadId()));
    }

    @Override
    protected void initTittleBar() {
        @SuppressLint("InflateParams") ViewGroup layoutTittle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) layoutTittle.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) layoutTittle.findViewById(R.id.btnSkip);

        // The title bar's skip button is relabelled as create and is handled in onClick like
        // btnCreate.
        btnSkip.setText(R.string.txt_create);
        txtTittle.setText(R.string.txt_tittle_create_thread_confirm);
        activity.initTittleBar(layoutTittle, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            // Both the in-page create button and the title bar button submit the draft.
            case R.id.btnCreate:
            case R.id.btnSkip:
                createThread();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDataThread = (ThreadModel) getArguments().getSerializable("thread_data");
            isExtendImageFromEvent = getArguments().getBoolean("is_extend_image_event", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_thread_post_confirm, container, false);
        // Binding must happen before onViewCreated runs initView and initListener, which use the
        // bound fields.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached before the views are filled; neither step depends on the
        // other's result.
        initListener();
        initView();
    }
}
