/*
 * Shows a menu of company-information rows and sends each tap to a page. Five rows build a
 * MainWebViewFragment whose arguments carry a page address and a title under "url_web_page" and
 * "tittle_web_page", then push it into SplashContainer with addToBackStack. The commercial row
 * instead starts SelectActivity with TYPE_WEB_VIEW and the same two keys as intent extras. The
 * rows are bound in onCreateView and only get this fragment as their click listener in
 * onViewCreated, so that order must hold. The title bar is built in initTittleBar and handed to
 * the activity together with this fragment, and onClick also handles the bar's btnBack id.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.MainWebViewFragment;

public class CompanyInfoFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * Row views filled in by the binding; they stay null until ButterKnife.bind runs in
     * onCreateView.
     */
    @BindView(R.id.layoutFAQ) LinearLayout mLnFAQ;
    @BindView(R.id.layoutAboutUs) LinearLayout layoutAboutUs;
    @BindView(R.id.layoutPolicy) LinearLayout layoutPolicy;
    @BindView(R.id.layoutLicense) LinearLayout layoutLicense;
    @BindView(R.id.layoutTermOfUse) LinearLayout layoutTermOfUse;
    @BindView(R.id.layoutCommercial) LinearLayout layoutCommercial;

    @Override
    public void initTittleBar() {
        // Inflated with no parent, so the bar is built detached and only placed when the activity
        // receives it below.
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) view.findViewById(R.id.txtTittle);
        // INVISIBLE rather than GONE keeps the skip button's space in the bar layout while hiding
        // it.
        view.findViewById(R.id.btnSkip).setVisibility(View.INVISIBLE);
        txtTittle.setText(R.string.txt_tittle_company_info);
        activity.initTittleBar(view, this);
    }

    @Override
    public void onClick(View view) {

        // A new Bundle is made on every click but only the web-page branches fill it; the back and
        // commercial branches leave it unused.
        Bundle bundle = new Bundle();
        Intent intent;
        MainWebViewFragment webFragment;
        // Each web branch repeats the same steps: new fragment, address and title into the bundle,
        // arguments set, then addToBackStack into SplashContainer.
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.layoutFAQ:
                webFragment = new MainWebViewFragment();
                // The FAQ and privacy rows use address literals written in this method, while the
                // other web rows take theirs from Constant.HTML_URL.
                bundle.putString("url_web_page", "https://faq.example/i2/");
                bundle.putString("tittle_web_page", activity.getString(R.string.txt_tittle_companyinfoFQA));
                webFragment.setArguments(bundle);
                addToBackStack(R.id.SplashContainer, webFragment);
                break;
            case R.id.layoutAboutUs:
                webFragment = new MainWebViewFragment();
                bundle.putString("url_web_page", Constant.HTML_URL.COMPANY_INFO);
                // The About Us page reuses the same title string that initTittleBar shows for this
                // screen.
                bundle.putString("tittle_web_page", activity.getString(R.string.txt_tittle_company_info));
                webFragment.setArguments(bundle);
                addToBackStack(R.id.SplashContainer, webFragment);
                break;
            case R.id.layoutPolicy:
                webFragment = new MainWebViewFragment();
                bundle.putString("url_web_page", "https://apps.example/privacy");
                bundle.putString("tittle_web_page", activity.getString(R.string.txt_tittle_policy));
                webFragment.setArguments(bundle);
                addToBackStack(R.id.SplashContainer, webFragment);
                break;
            case R.id.layoutLicense:
                webFragment = new MainWebViewFragment();
                bundle.putString("url_web_page", Constant.HTML_URL.LICENSE_URL);
                bundle.putString("tittle_web_page", activity.getString(R.string.txt_tittle_license));
                webFragment.setArguments(bundle);
                addToBackStack(R.id.SplashContainer, webFragment);
                break;
            case R.id.layoutTermOfUse:
                webFragment = new MainWebViewFragment();
                bundle.putString("url_web_page", Constant.HTML_URL.TERM_OF_USE_URL);
                bundle.putString("tittle_web_page", activity.getString(R.string.txt_tittle_term_of_use));
                webFragment.setArguments(bundle);
                addToBackStack(R.id.SplashContainer, webFragment);
                break;
            case R.id.layoutCommercial:
                // Unlike the other rows, this starts a separate activity instead of adding a
                // fragment, passing TYPE_WEB_VIEW as the screen type.
                intent = new Intent(activity, SelectActivity.class);
                intent.putExtra("type_select_screen", SelectActivity.TYPE_WEB_VIEW);
                intent.putExtra("url_web_page", Constant.HTML_URL.COMMERCE_URL);
                intent.putExtra("tittle_web_page", activity.getString(R.string.commercial));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_info, container, false);
        // Binding must happen here, before onViewCreated dereferences the bound row fields.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All six rows share this one listener; onClick tells them apart by view id.
        mLnFAQ.setOnClickListener(this);
        layoutAboutUs.setOnClickListener(this);
        layoutPolicy.setOnClickListener(this);
        layoutLicense.setOnClickListener(this);
        layoutTermOfUse.setOnClickListener(this);
        layoutCommercial.setOnClickListener(this);
    }
}
