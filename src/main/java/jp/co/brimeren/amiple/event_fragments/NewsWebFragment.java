/*
 * Adds a like bar to the shared web view screen for one news item passed as the "news_data"
 * argument. Share, like and comment taps are handed to a NewsSocialController. After a like or
 * unlike succeeds, the like icon is redrawn and the changed item is published through
 * ProjectApplication so list screens can pick it up. onResume reads the same static field back, so
 * a change made elsewhere is shown when returning here.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.main_fragments.MainWebViewFragment;
import jp.co.brimeren.amiple.model.api_model.NewsData;

public class NewsWebFragment extends MainWebViewFragment {


    @BindView(R.id.ln_like)
    ViewGroup mLikeBar;

    @BindView(R.id.tv_like)
    TextView tv_like;


    @BindView(R.id.tv_comment)
    TextView tv_comment;

    @BindView(R.id.btnShareSNS)
    LinearLayout btnShareSNS;

    private NewsSocialController mNewsController = null;
    private NewsData mData = null;

    /**
     * Run from onViewCreated once the views are bound. It needs mData and mNewsController, which
     * exist only when onCreate received arguments.
     */
    void setupClickListeners() {

        mLikeBar.setVisibility(View.VISIBLE);

        btnShareSNS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNewsController.onClickShareSNS(mData);
            }
        });

        updateLikeButton();

        tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success the like icon is redrawn, and isLoadNewTimeLine and
                // mNewsDataForModify are set. NewsTopFragment and NewsTopPagerItemFragment read
                // these on their next onResume.
                NewsSocialController.HttpPostListener mListener = new NewsSocialController.HttpPostListener() {
                    @Override
                    public void onPostSuccess(NewsData newsDataForModify) {
                        updateLikeButton();
                        ProjectApplication.isLoadNewTimeLine = true;
                        ProjectApplication.mNewsDataForModify = newsDataForModify;
                    }
                };

                // The current flag chooses the request: an item already liked gets an unlike, and
                // any other item gets a like.
                if (mData.isGoodFlg()) {
                    mNewsController.unLikeMouth(mData, mListener);
                } else {
                    mNewsController.likeMouth(mData, mListener);
                }

            }
        });


        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNewsController.onClickToThreadInfo(mData);
            }
        });
    }

    /**
     * Draws the filled red icon when mData is flagged as liked, and the disabled icon and colour
     * otherwise.
     */
    void updateLikeButton() {
        if (mData.isGoodFlg()) {
            tv_like.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.drawable_like_ic), null, null, null);
            tv_like.setTextColor(getContext().getResources().getColor(R.color.txt_red_default));
        } else {
            tv_like.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.drawable_like_ic_disable), null, null, null);
            tv_like.setTextColor(getContext().getResources().getColor(R.color.bg_item_fav));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The controller and the item are created only when arguments exist.
            mNewsController = new NewsSocialController((AbstractActivity) getActivity());
            mData = (NewsData) getArguments().getSerializable("news_data");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static item is read here but not cleared, so it stays set for the list screens to
        // consume.
        if (ProjectApplication.mNewsDataForModify != null) {
            mData = ProjectApplication.mNewsDataForModify;
            updateLikeButton();
        }
    }
}
