/*
 * Shows one image from a web URL enlarged in a dialog with a close button. The URL given to the
 * constructor is loaded into expandedImageView by UniversalImageUtility when onCreate calls
 * InitScreen after binding. Only btnClose gets a listener, so apart from it the dialog closes only
 * by cancelling, which setCancelable(true) allows.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;

public class DialogShowImageMessage extends Dialog implements View.OnClickListener {
	private String mImgUrl ;
	@BindView(R.id.expanded_image) ImageView expandedImageView;
	@BindView(R.id.layoutImageDetail) FrameLayout layoutImageDetail;
	@BindView(R.id.btnClose) ImageButton btnClose;

	public DialogShowImageMessage(Context context,String imgUrl) {
		super(context, R.style.DiaLogStyle);
		this.mImgUrl = imgUrl;
	}

	public void InitScreen(){
		UniversalImageUtility.displayImageToPost(mImgUrl,expandedImageView, UniversalImageUtility.TYPE_SRC.FROM_WEB);
		btnClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only btnClose is handled, and any other id does nothing.
		switch (id){
			case R.id.btnClose:
				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting Animation
		getWindow().getAttributes().windowAnimations = R.style.DialogMessageImageAnimation;
		setContentView(R.layout.dialog_show_image_message);
		ButterKnife.bind(this);
		setCancelable(true);
		InitScreen();
	}
}
