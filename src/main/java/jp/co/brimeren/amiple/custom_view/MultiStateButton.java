/*
 * Renders one button whose look is chosen by an int state. The no-halo and received-halo states
 * show a white text label on a halo background, while STATE_HALO shows a trash icon and
 * STATE_FRIEND a friend icon, both on a transparent background with no text. setState stores the
 * value and redraws, and the constructor's click listener is the only built-in transition, moving
 * from no-halo to halo.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import jp.co.brimeren.amiple.R;

/**
 * The MultiStateButton has four states: no halo, halo, halo received and
 * friend type.
 */
public class MultiStateButton extends TextView {

    public static final int STATE_NONE_HALO = 0;
    public static final int STATE_HALO = 1;
    public static final int STATE_RECEIVE_HALO = 2;
    public static final int STATE_FRIEND = 3;

    private int mState = STATE_NONE_HALO;

    public MultiStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any later setOnClickListener call replaces this listener, and the button then stops
        // switching itself to STATE_HALO; taps in the other states already do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == STATE_NONE_HALO) {
                    setState(STATE_HALO);
                }
            }
        });
        // Runs at construction so the no-halo look replaces whatever background, text and padding
        // the XML attributes gave.
        setState(STATE_NONE_HALO);
    }

    private void createDrawableState() {
        switch (mState) {
            case STATE_HALO:
                // Text color is not reset here and keeps whatever an earlier state set, though no
                // text is shown.
                setBackgroundColor(getResources().getColor(R.color.transparent));
                setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.drawable_ic_trash), null, null, null);
                setText("");
                setPadding(
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_s),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_s),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_s),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_s));
                break;

            case STATE_NONE_HALO:
            // Looks identical to no halo, but the click listener reacts only to STATE_NONE_HALO,
            // so tapping in this state changes nothing.
            case STATE_RECEIVE_HALO:
                setBackgroundResource(R.drawable.drawable_btn_halo_friend);
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setText(R.string.text_halo);
                setTextColor(getResources().getColor(R.color.white));
                // Large horizontal and small vertical padding around the label, unlike the equal
                // small padding of the icon states.
                setPadding(
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_l),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_s),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_l),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_s));
                break;

            case STATE_FRIEND:
                setBackgroundColor(getResources().getColor(R.color.transparent));
                setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.drawable_halo_type_friend), null, null, null);
                setText("");
                setPadding(
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_s),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_s),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_s),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_s));
                break;
        }
    }

    /**
     * There is no range check: a value outside 0 to 3 is stored but matches no case, so the button
     * keeps its previous appearance.
     */
    public void setState(int state) {
        mState = state;
        createDrawableState();
    }
}
