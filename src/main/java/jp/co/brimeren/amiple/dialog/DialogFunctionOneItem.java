/*
 * Single-action dialog for one home item, holding that item's data and index. onCreate binds the
 * layout and wires a cancel button and one action button. The action button passes GOTO_ACTION,
 * the stored data and the index to CallBackListener; both buttons then dismiss the dialog.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.HomeData;

public class DialogFunctionOneItem extends Dialog implements View.OnClickListener {
    public final static int GOTO_COPY_TEXT = 0;
    public final static int GOTO_ACTION = 1;
    /**
     * The item's data and position are kept only to be handed back unchanged in the callback.
     */
    HomeData homeData;
    int itemIndex;

    @BindView(R.id.btnCancle)
    Button mBntCancel;

    @BindView(R.id.btn1)
    Button btn1;

    private CallBackListener mDelegate;
    public DialogFunctionOneItem(AbstractActivity activity, CallBackListener listener,HomeData mHomeData, int mItemIndex) {
        super(activity, R.style.DiaLogStyle);
        homeData = mHomeData;
        itemIndex = mItemIndex;
        mDelegate = listener;
    }

    public void InitScreen() {
        mBntCancel.setOnClickListener(this);
        btn1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel falls through to dismiss without calling the listener.
            case R.id.btnCancle:
                break;
            case R.id.btn1:
                mDelegate.callBackFunction(GOTO_ACTION,homeData,itemIndex);
                break;
            default:
                // Other ids return before dismiss, leaving the dialog open.
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_function_item);
        ButterKnife.bind(this);
        setCancelable(true);
        InitScreen();
    }

    public  interface CallBackListener{
        /**
         * From this dialog, key is GOTO_ACTION and position is the index given to the constructor.
         */
        void callBackFunction(int key, HomeData homeData, int position);
    }
}
