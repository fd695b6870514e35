/*
 * Autocomplete text view that always filters with an empty string instead of the typed text, so
 * filtering never narrows by what the user entered. Which suggestions appear depends on how the
 * attached adapter's filter handles an empty query; replaceText keeps the default behavior.
 */
package kco.powerdesk.adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomAutoCompleteView extends AppCompatAutoCompleteTextView {

	public CustomAutoCompleteView(Context context) {
		super(context);
	}
	public CustomAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
	protected void performFiltering(CharSequence text, int keyCode) {
		
		super.performFiltering("", keyCode);
	}

	@Override
	protected void replaceText(CharSequence text) {

		super.replaceText(text);
	}
}
