package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * An extension of AutoCompleteTextView that always filters with an empty
 * string as the constraint, whatever text has been typed.
 */
public class CustomAutoCompleteView extends AutoCompleteTextView {

  public CustomAutoCompleteView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomAutoCompleteView(Context context) {
    super(context);
  }

  public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void performFiltering(CharSequence text, int keyCode) {
    // The typed text is ignored, so the adapter's filter gets the same empty constraint on every
    // keystroke.
    String filterText = "";
    super.performFiltering(filterText, keyCode);
  }
}
