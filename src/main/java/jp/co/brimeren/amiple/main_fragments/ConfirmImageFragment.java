/*
 * Lets the user frame an image in a square touch view and saves the framed region as a JPEG. The
 * image at the "image_path" argument is decoded off the main thread, and if no bitmap results the
 * screen goes back. On confirm, captureAvatar draws the drawable through the view's matrix into a
 * SCREEN_WIDTH square bitmap and writes it to the app's external files directory. It then either
 * uploads the file as the profile image and returns on success, or returns at once. Either way the
 * path reaches the target fragment under request code 104.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.TouchImageView;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;

public class ConfirmImageFragment extends AbstractFragment implements View.OnClickListener{
	private static final String TAG = "LocPB - ConfirmAvatarFragment";

	protected FrameLayout rootLayout;
	protected Button confirmButton;
	protected Button backButton;
	protected TouchImageView avatarImage;
	private Bitmap originBitmap ;

	private String mImagePath = "";
	private static Uri fileUri;

	public final static int TYPE_DEFAULT = 0;
	public final static int TYPE_REGISTER = 1;
	public final static int DO_ACTION_CHANGE_IMAGE_PROFILE = 100;
	/**
	 * Taken from the "change_image_profile" argument. getInt gives 0 when the key is absent, so
	 * only 100 triggers an upload.
	 */
	protected int requestAction = -1;
	private int mTypeScreen = TYPE_DEFAULT;


	private void setImageToPaintView() {
		if(originBitmap != null) {
			ShowLog.showLogDebug(TAG," ===== On setId To PaintView =====");
			avatarImage.setImageBitmap(originBitmap);
		} else {
			// No bitmap could be decoded, so the screen is left.
			backActivity();
		}

	}

	protected View createAvatarView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_confirm_avatar, container, false);
        confirmButton = (Button) view.findViewById(R.id.btnConAvatarOK);
        backButton = (Button) view.findViewById(R.id.btnBack);
        avatarImage = (TouchImageView) view.findViewById(R.id.imgAvatar);
		rootLayout = (FrameLayout) view.findViewById(R.id.layoutRoot);

		// Sized SCREEN_WIDTH in both directions, so the view is square and matches the bitmap
		// captured later.
		avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) avatarImage.getLayoutParams();
		params.width = Constant.SCREEN_WIDTH;
		params.height = Constant.SCREEN_WIDTH;
		avatarImage.setLayoutParams(params);

        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        return view;
    }

	protected  void captureAvatar() {
			avatarImage.printMatrixInfo();
			Matrix matrix = avatarImage.getImageTouchViewMatrix();
			// RGB_565 keeps no alpha and uses 2 bytes per pixel. A SCREEN_WIDTH of 1080 gives 1080
			// by 1080, about 2.3 MB.
			Bitmap avatarFinal = Bitmap.createBitmap(Constant.SCREEN_WIDTH, Constant.SCREEN_WIDTH,
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(avatarFinal);
			Drawable drawable = avatarImage.getDrawable();
			if (drawable == null) {
				return;
			}

			// Applying the view's matrix makes the saved bitmap match the zoom and pan the user
			// sees.
			canvas.setMatrix(matrix);
			drawable.draw(canvas);

			// The timestamp gives each capture a new file name.
			File avatarFile = new File(activity.getExternalFilesDir(null).getAbsolutePath()
					+ File.separator + "avatar_"+System.currentTimeMillis()+".jpg");
			if (saveBitmap(avatarFile, avatarFinal)) {
				if(requestAction == DO_ACTION_CHANGE_IMAGE_PROFILE) {
					registerMyAvatar(avatarFile.getAbsolutePath());
				} else {
					goToPreviousScreen(avatarFile.getAbsolutePath());
				}
			}
	}


	public void goToPreviousScreen(String linkAvatar) {
		Intent resultData = new Intent();
		resultData.putExtra("link_avatar",linkAvatar);
		// Needs a target fragment set by the caller. 104 is the request code that fragment
		// receives together with "link_avatar".
		getTargetFragment().onActivityResult(104, Activity.RESULT_OK,
				resultData);
		backActivity();
	}


	@Override
	protected void initTittleBar() {
		// The registration variant keeps the layout's own back button and adds no title bar.
		if(mTypeScreen == TYPE_REGISTER) {
			return;
		}

		backButton.setVisibility(View.GONE);
		rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.black));
		ViewGroup tittleBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
		View btnSkip = tittleBar.findViewById(R.id.btnSkip);
		// INVISIBLE rather than GONE, so the skip button still takes up its space in the bar.
		btnSkip.setVisibility(View.INVISIBLE);
		TextView tvTittle = (TextView) tittleBar.findViewById(R.id.txtTittle);
		tvTittle.setText(R.string.txt_tittle_confirm_avatar);
		activity.initTittleBar(tittleBar, this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btnConAvatarOK :
				captureAvatar();
				break;
			case R.id.btnBack :
				backActivity();
				break;
		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null) {
			mImagePath = getArguments().getString("image_path","");
			requestAction = getArguments().getInt("change_image_profile");
			mTypeScreen = getArguments().getInt("type_confirm_image_screen", TYPE_DEFAULT);
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return createAvatarView(inflater, container);
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// doInBackground decodes the file off the main thread. onPostExecute runs on the main
		// thread, where the view can be updated.
		AsyncTask<Object, Void, Object> task = new AsyncTask<Object, Void, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				originBitmap =  FileUtility.getBitmapFromFilePath(activity, mImagePath);
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				setImageToPaintView();
			}
		};
		task.execute();
	}

	public void registerMyAvatar(final String avatarPath) {
		HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
			@Override
			public void onPostSuccess(String requestedUrl, String result) {
				// The screen is left only after a successful upload. On failure it stays.
				goToPreviousScreen(avatarPath);
			}
			@Override
			public void onPostFailure(String requestedUrl, String result) {

			}
		};

		HttpTask task = new HttpTask(activity, handler,
				true, HttpTask.MethodTask.POST);
		task.addFileParam("profile_image", avatarPath);
		// "self" fills the template's placeholder to address the current user's image.
		String api = String.format(Constant.API_URL.USER_IMAGE, "self");
		task.execute(api);
	}


	/**
	 * Writes a JPEG at quality 100 and returns what compress reports. An exception, such as a file
	 * that cannot be opened, is printed and yields false.
	 */
	public boolean saveBitmap(File file, Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					out);
			out.close();
			return saved;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
