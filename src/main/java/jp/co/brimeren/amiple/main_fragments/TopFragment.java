/*
 * Shows the first screen of the login flow. A login button and a new-account button each slide in
 * a LoginFragment with a screen type chosen by the button. The fragment goes on the back stack, so
 * back returns here. Two linked ranges in the agreement text open the terms of use and the privacy
 * policy in SelectActivity's web view. A layout listener on the app icon is registered when the
 * view is created and removed in onDestroyView.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ShowLog;

public class TopFragment extends AbstractFragment implements View.OnClickListener {
    @BindView(R.id.imgIconApp)
    ImageView imgIconApp;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;
    @BindView(R.id.layoutLogin)
    LinearLayout layoutLogin;
    @BindView(R.id.btnNewAccount)
    Button mBtnNewAccount;
    @BindView(R.id.txtInfo)
    TextView txtInfo;

    /**
     * Kept so onDestroyView can unregister the same listener instance that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mIconLayoutListener;

    /**
     * Replaces whatever is in loginContainer with a LoginFragment for the given type, with slide
     * animations for both entering and popping. The back-stack entry is named after the fragment
     * class.
     */
    public void gotoNextScreen(int type) {
        LoginFragment loginFragment = new LoginFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type_login_screen", type);
        loginFragment.setArguments(bundle);

        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left,
                        R.anim.slide_out_left, R.anim.slide_in_right,
                        R.anim.slide_out_right)
                .replace(R.id.loginContainer, loginFragment)
                .addToBackStack(loginFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    protected void initTittleBar() {
        // Hides the activity's action bar while this screen is shown.
        activity.getActionBar().hide();
    }

    @Override
    public void onClick(View view) {
        // Login maps to type 0 and new account to type 1; a click on any other view returns
        // without navigating.
        int type;
        switch (view.getId()) {
            case R.id.btnLogin:
                type = 0;
                break;
            case R.id.btnNewAccount:
                type = 1;
                break;
            default:
                return;
        }
        gotoNextScreen(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics screen event, sent once per fragment creation rather than each time the view
        // is rebuilt.
        Repro.track("【画面】会員登録1_初回起動");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.TOP);
        mBtnLogin.setOnClickListener(TopFragment.this);
        mBtnNewAccount.setOnClickListener(TopFragment.this);
        // The agreement string is styled by fixed character ranges, so the spans depend on its
        // exact text. If the text is shorter than 15 characters, setSpan throws.
        String description = activity.getString(R.string.agreement);
        SpannableString ss = new SpannableString(description);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ShowLog.showLogDebug(logTag, "----click on link-----");
                Intent intent = new Intent(activity, SelectActivity.class);
                intent.putExtra("type_select_screen", SelectActivity.TYPE_WEB_VIEW);
                intent.putExtra("url_web_page", Constant.HTML_URL.TERM_OF_USE_URL);
                intent.putExtra("tittle_web_page", activity.getString(R.string.txt_tittle_term_of_use));
                activity.startActivity(intent);
            }
        };
        // Characters 0 to 3 (end index 4 is exclusive) become a white link that opens the
        // terms-of-use page.
        ss.setSpan(clickableSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 0, 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ShowLog.showLogDebug(logTag, "----click on link-----");
                Intent intent = new Intent(activity, SelectActivity.class);
                intent.putExtra("type_select_screen", SelectActivity.TYPE_WEB_VIEW);
                intent.putExtra("url_web_page", "https://vendor.example/privacy");
                intent.putExtra("tittle_web_page", activity.getString(R.string.txt_tittle_policy));
                activity.startActivity(intent);
            }
        };
        // Characters 5 to 14 become a white link that opens the privacy policy page; character 4
        // stays plain.
        ss.setSpan(clickableSpanPolicy, 5, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 5, 15,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtInfo.setText(ss);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // do not respond.
        txtInfo.setMovementMethod(LinkMovementMethod.getInstance());
        // This listener logs on every layout pass until the view is destroyed.
        mIconLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ShowLog.showLogDebug("DevM", "imgIconApp hieght = " + imgIconApp.getY());
                    }
                };
        imgIconApp.getViewTreeObserver().addOnGlobalLayoutListener(mIconLayoutListener);

    }

    @Override
    public void onDestroyView() {
        // Both null checks cover a view that was never bound or a listener already removed. The
        // field is cleared so a second call does nothing.
        if (mIconLayoutListener != null && imgIconApp != null) {
            imgIconApp.getViewTreeObserver().removeGlobalOnLayoutListener(mIconLayoutListener);
            mIconLayoutListener = null;
        }
        super.onDestroyView();
    }
}
