/*
 * Marks page 1 of the registration indicator and lets the user set a profile picture before moving
 * on to RegisterCategoryFragment. An image path comes either from the image_path argument or from
 * DialogCaptureImage, whose onCapture and onGallery start the camera or the gallery. Either result
 * is turned into a file path and handed to ConfirmImageFragment, which reports back under request
 * code 104 with link_avatar. Next uploads mAvatarPath when one is set and navigates only after the
 * upload succeeds, while Skip drops the image and navigates at once.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.PagingView;
import jp.co.brimeren.amiple.dialog.DialogCaptureImage;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;

public class RegisterAvatarFragment extends AbstractFragment implements
        View.OnClickListener,
        DialogCaptureImage.CallBackListener {

    @BindView(R.id.pagingRegister)
    PagingView pagingRegister;

    @BindView(R.id.imgNext)
    Button mBtnNext;
    @BindView(R.id.btnSkip)
    Button btnSkip;
    @BindView(R.id.btnChangeAvatar)
    Button mBtnChangeAvatar;
    @BindView(R.id.imgAvatar)
    ImageView mImgAvatar;

    public RegisterAvatarFragment() {

    }

    /**
     * Guards against double taps on the navigation buttons. onResume and a failed avatar upload clear it.
     */
    private boolean isClicked = false;
    /**
     * This is the path of the image to upload. Null means there is nothing to upload, and then
     * Next skips the request.
     */
    private String mAvatarPath = null;
    /**
     * True only when the path came from the arguments; its only effect is a different background
     * on the change-avatar button.
     */
    private boolean isGetAvatarFromFacebook = false;
    private UniversalImageUtility.AnimateFirstDisplayListener mLoadImageListener = new UniversalImageUtility.AnimateFirstDisplayListener();
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera writes to fileUri, and the activity may be recreated while the camera runs,
        // so the URI is saved here and restored in onCreate.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        ActivityHistoryManager.deleteAllBeforeActivity();
        if (getArguments() != null) {
            mAvatarPath= getArguments().getString("image_path");
            // A null or empty image_path leaves the flag false.
            if(!TextUtils.isEmpty(mAvatarPath)){
               isGetAvatarFromFacebook = true;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_avatar, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, so a path set from the arguments or from request 104
        // is drawn whenever the view is built.
        if(mAvatarPath!=null){
            setAvatarToView(mAvatarPath, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
        }
        if(isGetAvatarFromFacebook){
            mBtnChangeAvatar.setBackgroundResource(R.drawable.btn_change_avatar_facebook);
        }
        mBtnNext.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        mBtnChangeAvatar.setOnClickListener(this);
        // The back key is consumed here: instead of leaving, the screen clears history and shows
        // the exit prompt.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ActivityHistoryManager.deleteAllBeforeActivity();
                    activity.showAlertExitApp();
                    return true;
                }
                return false;
            }
        });
        pagingRegister.set_cellSize(20);
        pagingRegister.set_cellSelectSize(26);
        pagingRegister.setTotalPage(Constant.TOTAL_PAGE_REGISTER);
        pagingRegister.moveToPage(1);
        pagingRegister.setColorNormal(activity.getResources().getColor(R.color.paging_register_color_normal));
        pagingRegister.setColorSelected(activity.getResources().getColor(R.color.paging_register_color_select));
        pagingRegister.setStyleNormalPaint(Paint.Style.FILL_AND_STROKE);

    }

    @Override
    public void onClick(View v) {

        // After Skip, Next or Back fires, all clicks are ignored until onResume or a failed upload. Change-avatar
        // never sets the flag, so it can reopen the dialog.
        if (isClicked) {
            return;
        }

        switch (v.getId()) {
            case R.id.btnSkip:

                // The flag is set before navigating, so a second tap during the transition is
                // ignored.
                isClicked = true;
                // Dropping the path means Next will not upload anything if this screen is used
                // again.
                mAvatarPath = null;

                addToBackStack(R.id.loginContainer, new RegisterCategoryFragment());

                break;
            case R.id.imgNext:

                isClicked = true;
                // With an image, navigation waits for the upload's success callback; without one
                // it happens at once.
                if(mAvatarPath!=null){
                    registerMyAvatar();
                }
                else {
                    addToBackStack(R.id.loginContainer, new RegisterCategoryFragment());
                }
                break;
            case R.id.btnChangeAvatar:

                // The flag is not set here, so the dialog can be reopened. Its choices arrive in
                // onCapture or onGallery.
                new DialogCaptureImage(activity, this).show();
                break;

            case R.id.btnBack:

                isClicked = true;
                backActivity();
                break;
        }
    }

    /**
     * POSTs the file at mAvatarPath as "profile_image" to the user-image endpoint for "self".
     * Navigation happens only on success. On failure isClicked is cleared so the buttons work
     * again.
     */
    public void registerMyAvatar() {


        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                addToBackStack(R.id.loginContainer, new RegisterCategoryFragment());

            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
                isClicked = false;
            }
        };

        HttpTask httptask = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        httptask.addFileParam("profile_image", mAvatarPath);
        httptask.execute(String.format(Constant.API_URL.USER_IMAGE, "self"));
    }

    /**
     * This is where the camera writes its output. It is kept across recreation by
     * onSaveInstanceState and used when the camera result carries no data.
     */
    private Uri fileUri; // file url to store image
    @Override
    public void onCapture() {
        try {
            // Searches the system apps for one whose label equals Camera, ignoring case.
            // ApplicationInfo.FLAG_SYSTEM is the bit value 1, so the comparison with 1 holds
            // exactly for system apps. If none matches, packageName stays null, and
            // setPackage(null) leaves the intent open to any app that handles image capture.
            String packageName = null;
            PackageManager manager = activity.getPackageManager();
            List<ApplicationInfo> apps = manager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (int i = 0; i < apps.size(); i++) {
                if ((1 == (apps.get(i).flags & ApplicationInfo.FLAG_SYSTEM))) {
                    ShowLog.showLogDebug("TAG", "Installed Applications  : " + apps.get(i).loadLabel(manager).toString());
                    ShowLog.showLogDebug("TAG", "package name  : " + apps.get(i).packageName);
                    if (apps.get(i).loadLabel(manager).toString().equalsIgnoreCase("Camera")) {
                        packageName = apps.get(i).packageName;
                        break;
                    }

                }
            }
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.setPackage(packageName);
            // The output URI is created before launching, so the result handler can fall back to
            // it.
            fileUri = FileUtility.getOutputMediaFileUriContent(activity);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(captureIntent, 102);
        } catch (Exception e) {
            // Any failure here, including no app handling the intent, is only logged, so the tap
            // has no visible effect.
            ShowLog.showLogDebug(logTag, "Unable to launch camera: " + e);
        }

    }

    @Override
    public void onGallery() {

        // Uses request 103; the picked image's content URI comes back as the intent data.
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, 103);
    }

    @Override
    public void onResume() {
        super.onResume();
        isClicked = false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ShowLog.showLogDebug("DevLog", "----onActivityResult----requestCode = " + requestCode);
        ShowLog.showLogDebug("DevLog", "----onActivityResult----resultCode = " + resultCode);

        // Request codes: 102 is the camera, 103 the gallery, and 104 the confirm screen set up
        // below. Results other than RESULT_OK are ignored for all three.
        if (requestCode == 104) {
            if (resultCode == activity.RESULT_OK) {
                // Only the path is stored here; onViewCreated draws the image from mAvatarPath.
                mAvatarPath = intent.getStringExtra("link_avatar");

            }
        }else if (requestCode == 102) {
            if (resultCode == activity.RESULT_OK) {

                try {
                    Uri selectedImage = null;
                    // The camera may return no data when it wrote to EXTRA_OUTPUT, so the URI
                    // chosen in onCapture is used instead.
                    if(intent!=null&&intent.getData()!=null){
                        selectedImage = intent.getData();
                    }else
                    {
                        selectedImage = fileUri;
                    }

                    String item_selected_path = FileUtility.getPathFromUri(activity, selectedImage);
                    // The confirm screen targets this fragment with request 104, so its result
                    // comes back here carrying link_avatar.
                    ConfirmImageFragment confirmImage = new ConfirmImageFragment();
                    confirmImage.setTargetFragment(RegisterAvatarFragment.this, 104);
                    Bundle args = new Bundle();
                    args.putString("image_path", item_selected_path);
                    args.putInt("type_confirm_image_screen",
                            1);
                    confirmImage.setArguments(args);
                    addToBackStack(R.id.loginContainer, confirmImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 103) {

            if (resultCode == activity.RESULT_OK) {
                try {


                    // Unlike the camera branch there is no fallback here; a null intent throws and
                    // is caught below.
                    Uri selectedImage = intent.getData();

                    String item_selected_path = FileUtility.getPathFromUri(activity, selectedImage);


                    ConfirmImageFragment confirmImage = new ConfirmImageFragment();
                    confirmImage.setTargetFragment(RegisterAvatarFragment.this, 104);

                    Bundle args = new Bundle();
                    args.putString("image_path", item_selected_path);
                    args.putInt("type_confirm_image_screen",
                            1);
                    confirmImage.setArguments(args);
                    addToBackStack(R.id.loginContainer, confirmImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Draws the image as a circle into mImgAvatar. typpSrc tells the loader where avatarPath
     * lives, and this class always passes FROM_SDCARD.
     */
    public void setAvatarToView(String avatarPath, UniversalImageUtility.TYPE_SRC typpSrc) {

        UniversalImageUtility.displayCircleAvatar(avatarPath, mImgAvatar, mLoadImageListener, typpSrc);

    }
}
