package jp.co.brimeren.amiple.main_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

/**
 * Web page screen. The arguments "url_web_page" and "tittle_web_page" give the page to load and
 * the title bar text; links followed on the page open in the same view. The layout also holds the
 * like / comment / share bar, hidden here and shown by NewsWebFragment.
 */
public class MainWebViewFragment extends AbstractFragment implements View.OnClickListener {

    @BindView(R.id.webView)
    WebView mWebView;

    protected String mUrl;
    protected String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("url_web_page");
            mTitle = getArguments().getString("tittle_web_page");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_web_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        if (mUrl != null && mUrl.length() > 0) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void initTittleBar() {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) view.findViewById(R.id.txtTittle);
        view.findViewById(R.id.btnSkip).setVisibility(View.INVISIBLE);
        txtTittle.setText(mTitle == null ? "" : mTitle);
        activity.initTittleBar(view, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            backActivity();
        }
    }
}
