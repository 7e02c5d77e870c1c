/*
 * Adapts the image confirmation screen to event images by inflating a layout whose image view is
 * the screen width wide and the event image height tall. On capture, it draws the drawable through
 * the view's current pan and zoom matrix into a bitmap of the same size and saves it as a JPEG in
 * the app's external files directory. The saved path then goes to registerMyAvatar or
 * goToPreviousScreen, depending on requestAction. The fields and helpers it uses come from
 * ConfirmImageFragment.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.custom_view.TouchImageView;
import jp.co.brimeren.amiple.main_fragments.ConfirmImageFragment;

/**
 * ■----------------------------------------■
 * ▶ 画像トリミング画面 イベント ◀
 * ■----------------------------------------■
 */
public class ConfirmImageEventFragment extends ConfirmImageFragment implements View.OnClickListener {


    @Override
    protected View createAvatarView(LayoutInflater inflater, ViewGroup container) {

        // Assigns the inherited confirmButton, backButton, avatarImage and rootLayout fields;
        // captureAvatar later depends on avatarImage being set here.
        View view = inflater.inflate(R.layout.fragment_confirm_avatar, container, false);

        confirmButton = (Button) view.findViewById(R.id.btnConAvatarOK);
        backButton = (Button) view.findViewById(R.id.btnBack);
        avatarImage = (TouchImageView) view.findViewById(R.id.imgAvatar);
        rootLayout = (FrameLayout) view.findViewById(R.id.layoutRoot);

        // 丸枠無し
        avatarImage.setDrawCircle(false);
        // 画面サイズ
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) avatarImage.getLayoutParams();
        // This size matches the bitmap built in captureAvatar, so the saved crop is exactly the
        // visible area. For example, a 1080 px width and a 600 px dimen give a 1080x600 view and a
        // 1080x600 output.
        params.width = Constant.SCREEN_WIDTH;
        params.height = activity.getResources().getDimensionPixelOffset(R.dimen.event_image_height);
        avatarImage.setLayoutParams(params);

        // Both buttons route their taps to this fragment's onClick.
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        return view;
    }

    @Override
    protected void captureAvatar() {

        //Matrixからマトリクス配列取得
        avatarImage.printMatrixInfo();
        // The matrix holds the user's current pan and zoom, and is applied to the canvas below.
        Matrix matrix = avatarImage.getImageTouchViewMatrix();


        // 切り抜く時に、大きさを変更後の画像サイズに変更する
        Bitmap bmp = Bitmap.createBitmap(Constant.SCREEN_WIDTH, activity.getResources().getDimensionPixelOffset(R.dimen.event_image_height), Bitmap.Config.RGB_565);

        // The bitmap is RGB_565 with no alpha, so any area the drawable does not cover is saved as
        // black.
        Canvas canvas = new Canvas(bmp);
        Drawable drawable = avatarImage.getDrawable();
        // Without a drawable, the method returns before saving anything and does not navigate.
        if (drawable == null) {
            return;
        }

        //Bitmap画像に対しての描画
        canvas.setMatrix(matrix);

        //Drawableをcanvasに対して描画
        drawable.draw(canvas);

        // Bitmap画像を処理して、画像を作成
        File file = new File(activity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");

        // The timestamp in the file name gives each capture a new file. If saveBitmap fails,
        // neither follow-up step runs.
        if (saveBitmap(file, bmp)) {
            // Only DO_ACTION_CHANGE_IMAGE_PROFILE registers the image; every other action returns
            // the path to the previous screen.
            if (requestAction == DO_ACTION_CHANGE_IMAGE_PROFILE) {
                registerMyAvatar(file.getAbsolutePath());
            } else {
                goToPreviousScreen(file.getAbsolutePath());
            }
        }
    }

}
