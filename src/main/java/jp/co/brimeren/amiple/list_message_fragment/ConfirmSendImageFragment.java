/*
 * Shows a picked image from local storage at full size and lets the user confirm it. The path
 * arrives as the "image_path" argument; onCreate reads it and onViewCreated draws it. Pressing the
 * title bar's right button hands the same path back to the target fragment through
 * onActivityResult with RESULT_OK and then leaves. The back button leaves without a result.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;

public class ConfirmSendImageFragment extends AbstractFragment implements View.OnClickListener {
    @BindView(R.id.imgMain)
    ImageView mImgMain;
    
    /**
     * Stays null when no arguments or no "image_path" entry were given.
     */
    private String mImgUrl = null;
    
    @Override
    protected void initTittleBar() {
        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.layout_tittle, null);
        TextView txtTitle = viewGroup.findViewById(R.id.txtTittle);
        Button btnRight = viewGroup.findViewById(R.id.btnSkip);
        btnRight.setText(R.string.txt_decide);
        // The title is left empty, and only the right button gets a label.
        txtTitle.setText("");
        
        activity.initTittleBar(viewGroup, this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Breaks out to backActivity() below without sending any result.
            case R.id.btnBack:
                break;
            case R.id.btnSkip:
                // Without a target fragment nothing is delivered, but the screen is still closed.
                if (getTargetFragment() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("image_path", mImgUrl);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                break;
            default:
                // Clicks from any other view return here and skip backActivity().
                return;
        }
        
        backActivity();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mImgUrl = getArguments().getString("image_path", null);
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_send_message_image, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound mImgMain, so the view exists when the path is loaded
        // into it.
        UniversalImageUtility.displayImageToPost(
                mImgUrl,
                mImgMain,
                UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
    }
}
