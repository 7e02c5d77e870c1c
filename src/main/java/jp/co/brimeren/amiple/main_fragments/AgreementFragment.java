/*
 * Agreement screen whose only control is a back button that returns through backActivity.
 * ButterKnife binds the button in onCreateView. The click listener is attached in onViewCreated
 * after the base class has set up the title bar and container id.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class AgreementFragment extends AbstractFragment implements View.OnClickListener {
	@BindView(R.id.btnBack) Button mBtnBack;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				backActivity();
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_agreement, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mBtnBack is already bound here, because onCreateView ran before this.
		mBtnBack.setOnClickListener(this);
	}
}
