/*
 * Drives the header row of an event detail list. Setup turns the ticket text into a link that
 * opens a browser page through the activity, appends a tappable read-more suffix to the message
 * text, and routes three buttons to onClick. Tapping read-more shows the extra table and swaps in
 * the detail message; the close button restores the suffix and hides the table. The comment list
 * button swaps a fragment into the activity's event container, and the artist button reports to
 * the delegate.
 */
package jp.co.brimeren.amiple.holder_view;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventDetailsAdapter;
import jp.co.brimeren.amiple.event_fragments.EventListCommentFragment;

public class EventDetailsItemHeaderHolder extends BaseHolder implements View.OnClickListener {


    @BindView(R.id.tv_ticketInformation)
    TextView mTv_ticketInformation;

    @BindView(R.id.tv_MessagePost)
    TextView mTv_MessagePost;

    @BindView(R.id.btnListComment)
    Button mBtnListComment;

    @BindView(R.id.btnCloseReadMore)
    Button mBtnCloseReadMore;

    @BindView(R.id.lnTableReadMore)
    LinearLayout mLnTableReadMore;
    @BindView(R.id.btnArtistName)
    Button mBtnArtistName;
    /**
     * Receives artist button taps. It is assigned only after the base constructor has run
     * InitHolder, so it is still null during setup and is used only from onClick.
     */
    private EventDetailsAdapter.CallBackEventDetailListener mDelegate;

    public EventDetailsItemHeaderHolder(View itemView, AbstractActivity activity, EventDetailsAdapter.CallBackEventDetailListener delegate) {
        super(itemView, activity);
        mDelegate = delegate;
    }

    /**
     * Appends the read-more text to whatever the message view shows now and makes only that
     * appended part clickable. Example: a 40-character message plus a 10-character suffix gives a
     * span from 40 to 50. Both lengths are read before setText, so they refer to the text without
     * the suffix.
     */
    private void updateReadMoreVIew() {
        String readMore = activity.getString(R.string.text_read_more);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(mTv_MessagePost.getText());
        spannable.append(readMore);

        spannable.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        mLnTableReadMore.setVisibility(View.VISIBLE);
                        // The replacement text has no span, so the read-more link is gone until
                        // the close button calls updateReadMoreVIew again.
                        mTv_MessagePost.setText(activity.getString(R.string.txt_detail_post_comment));
                    }
                },
                mTv_MessagePost.getText().length(), mTv_MessagePost.getText().length() + readMore.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTv_MessagePost.setText(spannable);
        mTv_MessagePost.setMovementMethod(null);
        mTv_MessagePost.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void InitHolder(View itemView) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(mTv_ticketInformation.getText());
        ssb.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://www.google.com")
                        );
                        activity.startActivity(intent);
                    }
                }, 0, 0 + mTv_ticketInformation.getText().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        mTv_ticketInformation.setText(ssb);
        mTv_ticketInformation.setMovementMethod(LinkMovementMethod.getInstance());

        // Runs after the ticket setup and needs activity, which the two-argument base constructor
        // sets before calling InitHolder.
        updateReadMoreVIew();

        mBtnListComment.setOnClickListener(this);
        mBtnCloseReadMore.setOnClickListener(this);
        mBtnArtistName.setOnClickListener(this);
    }

    @Override
    public void onBindHolder(Object data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnArtistName:
                mDelegate.onClickViewEventDetail(100);
                break;
            case R.id.btnCloseReadMore:
                updateReadMoreVIew();
                mLnTableReadMore.setVisibility(View.GONE);
                break;
            case R.id.btnListComment:
                // The back stack entry lets Back return to the details; the four animations are
                // for enter, exit, pop enter and pop exit.
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right)
                        .replace(R.id.eventContainer, new EventListCommentFragment())
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    public void setMaxLengTextView(TextView textView) {

        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
    }

}
