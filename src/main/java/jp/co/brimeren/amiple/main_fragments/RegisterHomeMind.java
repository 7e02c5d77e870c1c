/*
 * Registration step where the user writes a post text, may attach one image from the camera or
 * gallery, and names performers, then sends it all as a POST. All input lives in mouthDetail: text
 * watchers copy edits into it, onActivityResult stores the image path and the performers returned
 * by other screens, and onViewCreated refills the fields from it. Next runs checkValidate and
 * calls createComment only if it passes. On API success an alert leads to FinishRegisterFragment,
 * which both skip buttons also open directly. fileUri carries the camera output target from
 * onCapture to onActivityResult, across saved state too.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.PagingView;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCaptureImage;
import jp.co.brimeren.amiple.model.api_model.MouthDetailModel;
import jp.co.brimeren.amiple.model.api_model.MouthModel;
import jp.co.brimeren.amiple.model.api_model.PerformerSubData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class RegisterHomeMind extends AbstractFragment implements View.OnClickListener, DialogCaptureImage.CallBackListener {

  @BindView(R.id.pagingRegister)
  PagingView pagingRegister;
  @BindView(R.id.btnBack)
  Button btnBack;
  @BindView(R.id.btnSkip)
  Button btnSkip;
  @BindView(R.id.layoutRoot)
  LinearLayout layoutRoot;
  @BindView(R.id.layoutToolbar)
  LinearLayout layoutToolbar;
  @BindView(R.id.btnNext)
  Button btnNext;
  @BindView(R.id.btnSkip1)
  Button btnSkip1;
  @BindView(R.id.edtCommentDetail)
  EditText edtCommentDetail;
  @BindView(R.id.txtArtist)
  EditText edtArtist;
  @BindView(R.id.layoutSelectImage)
  RelativeLayout layoutSelectImage;
  @BindView(R.id.img_icon_picture)
  ImageView mImgIconPicture;
  @BindView(R.id.imgEventImage)
  ImageView imgEventImage;

  /**
   * Single holder of the form state. It is created in onCreate only when null, so it outlives view
   * recreation and onViewCreated can refill the fields from it.
   */
  MouthDetailModel mouthDetail;
  private ArrayList<String> mLstPerformer = new ArrayList<>();

  /**
   * Output target given to the camera in onCapture. It is read back in case 102 when the camera
   * returns no data URI.
   */
  private Uri fileUri = null;


  /**
   * Checks run in order and the first failure wins: text over 1000 characters, empty text,
   * performer size, then image extension and file size. On a failure the matching alert is shown
   * and false is returned. An empty performer or an empty image skips its check.
   */
  public boolean checkValidate() {
    String message = "";
    if (edtCommentDetail.getText().toString().length() > 1000) {
      message = activity.getResources().getString(R.string.text_detail_mouth_over_1000);
    } else if (edtCommentDetail.getText().toString().isEmpty()) {
      message = activity.getResources().getString(R.string.txt_hint_create_event_detail);
    } else if (mouthDetail.getPerformer().isEmpty() || mouthDetail.getPerformer().length() <= 500) {
      if (!mouthDetail.getMouthImage().isEmpty()) {
        String linkImg = mouthDetail.getMouthImage();
        String extension = linkImg.substring(linkImg.lastIndexOf(".") + 1);
        if (!Utility.isInListExtensionSupport(extension)) {
          message = getResources().getString(R.string.text_img_wrong_format);
        } else if (new File(linkImg.replace("file://", "")).length() > 5L * 1024 * 1024) {
          message = getResources().getString(R.string.text_img_size_too_weight);
        } else {
          return true;
        }
      } else {
        return true;
      }
    } else {
      message = activity.getResources().getString(R.string.text_artist_over_size);
    }
    Utility.showAlertMessage(activity, message);
    return false;
  }

  /**
   * Builds the request from mouthDetail and the comment field, then posts it to the home mind API.
   * Only a response that parses as executed successfully shows the alert. Any other result,
   * including a failure callback, leaves the screen unchanged.
   */
  public void createComment() {
    HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
      @Override
      public void onPostSuccess(String tag, String response) {

        BaseParcer baseParcer = new BaseParcer();
        MouthModel mouthModel = baseParcer.jsonParse(new MouthModel(), response);
        if (mouthModel.isExecuteSuccessAPI()) {
          Utility.showAlertMessage(activity, activity.getString(R.string.message_alert_post_mouth_ok), new AlertDialogFragment.OnSelectListener() {
            @Override public void onSelect(AlertDialogFragment instance, int requestCode) {
              // The backstack change waits until the user dismisses the alert.
              addToBackStack(R.id.loginContainer, new FinishRegisterFragment());
            }
          }, false);
        }
      }

      @Override
      public void onPostFailure(String tag, String error) {
      }
    };
    HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
    if (!mouthDetail.getMouthImage().isEmpty() && mouthDetail.getMouthImage().startsWith("file://")) {
      httpTask.addFileParam("mouth_image", mouthDetail.getMouthImage().replace("file://",""));
    }
    httpTask.addParam("mouth_info", edtCommentDetail.getText().toString());
    if (!mouthDetail.getPerformer().isEmpty()) {
      // The same key is repeated per name: main performer first, then each sub name. For main "A"
      // with subs "B" and "C", the request carries performer_name[] three times: A, B, C.
      httpTask.addParam("performer_name[]", mouthDetail.getPerformer());
      if (mouthDetail.getPerformerSubData() != null) {
        PerformerSubData[] performerSubData = mouthDetail.getPerformerSubData();
        for (PerformerSubData s : performerSubData) {
          httpTask.addParam("performer_name[]", s.getPerformerSubName());
        }
      }
    }
    httpTask.addParam("post_twitter", 0L);
    httpTask.execute(new String[]{Constant.API_URL.HOME_MIND});
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored, so the current image and performers stay as they
    // were.
    if (resultCode == Activity.RESULT_OK) {
      String imagePath;
      Bundle bundle = null;
      if (data != null) {
        bundle = data.getExtras();
      }
      switch (requestCode) {
        // photo taken with the camera
        case 102:
          try {
            // Cameras given EXTRA_OUTPUT may return no data URI. The saved fileUri is then the
            // only way to find the photo.
            Uri urifileImage = fileUri;
            if (data != null && data.getData() != null) {
              urifileImage = data.getData();
            }
            imagePath = "file://" + FileUtility.getPathFromUri(activity, urifileImage);
            UniversalImageUtility.displayImageToPost(imagePath, imgEventImage, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
            mouthDetail.setMouthImage(imagePath);
            updateStatusIconPicture();
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case 104:
          // This case stores the path but does not redraw imgEventImage or the camera icon.
          imagePath = data.getStringExtra("link_avatar");
          mouthDetail.setMouthImage("file://" + imagePath);
          break;
        // image picked from the gallery
        case 103:
          try {
            // A gallery pick always carries its image URI in the intent data.
            Uri urifileImage = data.getData();
            imagePath = "file://" + FileUtility.getPathFromUri(activity, urifileImage);
            UniversalImageUtility.displayImageToPost(imagePath, imgEventImage, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
            mouthDetail.setMouthImage(imagePath);
            updateStatusIconPicture();
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        // selected favorite performers: first is the main one, the rest are sub data
        case 118:
          if (bundle != null) {
            // The first name becomes the main performer and the rest become sub data. For
            // ["A","B","C"] the performer is "A" and the sub data holds "B","C" (size 3 - 1 = 2).
            // A single name clears the sub data.
            mLstPerformer = bundle.getStringArrayList("key_response_favorite");
            if (mLstPerformer != null && mLstPerformer.size() > 0){
              mouthDetail.setPerformer(mLstPerformer.get(0));
              if (mLstPerformer.size() > 1){
                PerformerSubData[] performerSubData = new PerformerSubData[mLstPerformer.size() - 1];
                for (int i = 1; i < mLstPerformer.size(); i++) {
                  performerSubData[i-1] = new PerformerSubData();
                  performerSubData[i-1].setPerformer_sub_name(mLstPerformer.get(i));
                }
                mouthDetail.setPerformerSubData(performerSubData);
              } else {
                mouthDetail.setPerformerSubData(null);
              }
            }
            else
              mouthDetail.setPerformer("");
          }
          break;
      }
    }
  }

  @Override
  public void onCapture() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Kept in the field, and saved in onSaveInstanceState, so the result handler can still find
    // the photo if the fragment is recreated while the camera is open.
    fileUri = FileUtility.getOutputMediaFileUriContent(activity);
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
    startActivityForResult(takePictureIntent, 102);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnBack:
        backActivity();
        break;
      case R.id.btnNext:
        if (checkValidate()) {
          createComment();
        }
        break;
      case R.id.btnSkip:
      case R.id.btnSkip1:
        addToBackStack(R.id.loginContainer, new FinishRegisterFragment());
        break;
      case R.id.layoutRoot:
        Utility.hideInputKeyboard(activity);
        break;
      case R.id.layoutSelectImage:
        // The image area works as a toggle: with an image set it removes it, otherwise it opens
        // the picker dialog, which calls back onCapture or onGallery. updateStatusIconPicture
        // keeps the icon matching this state.
        if (!mouthDetail.getMouthImage().isEmpty()) {
          imgEventImage.setImageDrawable(null);
          mouthDetail.setMouthImage("");
          updateStatusIconPicture();
        } else {
          new DialogCaptureImage(activity, this).show();
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (mouthDetail == null) {
      mouthDetail = new MouthDetailModel();
    }
    // Restores the camera target only when the field has no value yet.
    if (savedInstanceState != null && fileUri == null) {
      fileUri = savedInstanceState.getParcelable("file_uri");
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("file_uri", fileUri);
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_register_home_mind, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onGallery() {
    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    photoPickerIntent.setType("image/*");
    startActivityForResult(photoPickerIntent, 103);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.REGISTER_HOME_POST);
    btnBack.setOnClickListener(this);
    btnSkip.setOnClickListener(this);
    btnNext.setOnClickListener(this);
    btnSkip1.setOnClickListener(this);
    layoutRoot.setOnClickListener(this);
    layoutSelectImage.setOnClickListener(this);
    pagingRegister.set_cellSize(20);
    pagingRegister.set_cellSelectSize(26);
    pagingRegister.setTotalPage(Constant.TOTAL_PAGE_REGISTER);
    pagingRegister.moveToPage(5);
    pagingRegister.setColorNormal(activity.getResources().getColor(R.color.paging_register_color_normal));
    pagingRegister.setColorSelected(activity.getResources().getColor(R.color.paging_register_color_select));
    pagingRegister.setStyleNormalPaint(Paint.Style.FILL_AND_STROKE);

    // The fields are filled before the text watchers are added below. Adding them first would make
    // the artist setText copy "A,B,C" into the main performer and wipe the sub data.
    if (mouthDetail != null) {
      if (!TextUtils.isEmpty(mouthDetail.getMouthInfo())) {
        edtCommentDetail.setText(mouthDetail.getMouthInfo());
      }
      if (!TextUtils.isEmpty(mouthDetail.getMouthImage())) {
        UniversalImageUtility.displayImageToPost(mouthDetail.getMouthImage(), imgEventImage,
            UniversalImageUtility.TYPE_SRC.FROM_WEB);
      }
      // Seeds mLstPerformer with the main performer so the list is not empty after view
      // recreation. Case 118 replaces the whole list.
      if (!TextUtils.isEmpty(mouthDetail.getPerformer())) {
        mLstPerformer.add(mouthDetail.getPerformer());
      }

      // Shows main and sub names as one comma list. Performer "A" with subs "B","C" gives "A,B,C".
      if (!TextUtils.isEmpty(mouthDetail.getPerformer())) {
        String lstPerformer = mouthDetail.getPerformer();
        if (mouthDetail.getPerformerSubData() != null
                && mouthDetail.getPerformerSubData().length > 0) {
          for (int i = 0; i < mouthDetail.getPerformerSubData().length; i++) {
            lstPerformer += ("," + mouthDetail.getPerformerSubData()[i].getPerformerSubName());
          }
        }
        edtArtist.setText(lstPerformer);
      } else {
        edtArtist.setText("");
      }

      updateStatusIconPicture();
    }

    edtCommentDetail.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only non-empty text is copied. Clearing the field keeps the last non-empty text in
        // mouthDetail, but checkValidate reads the field itself and still rejects an empty
        // comment.
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
          mouthDetail.setMouthInfo(edtCommentDetail.getText().toString());
        }
      }
    });

    edtArtist.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The whole field text, commas included, becomes the main performer, and an empty field
        // clears it. Sub data is cleared, since the field already shows the sub names.
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
          mouthDetail.setPerformer(edtArtist.getText().toString());
        } else {
          mouthDetail.setPerformer("");
        }
        mouthDetail.setPerformerSubData(null);
      }
    });
  }

  /**
   * Shows the camera icon while no image is set and the delete icon once one is. This follows the
   * toggle in onClick.
   */
  public void updateStatusIconPicture() {
    mImgIconPicture.setImageResource(
        TextUtils.isEmpty(mouthDetail.getMouthImage()) ? R.drawable.img_camera : R.drawable.drawable_small_delete_white_icon);
  }
}
