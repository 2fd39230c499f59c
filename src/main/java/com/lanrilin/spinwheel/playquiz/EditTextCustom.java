/*
 * An EditText whose typeface comes from a fontName attribute. Each constructor calls init, which
 * marks the view selected. Outside the layout editor, and when attributes are given, init also
 * loads fonts/ plus the font name from assets.
 */
package com.lanrilin.spinwheel.playquiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class EditTextCustom extends EditText {

	public EditTextCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	public EditTextCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	public EditTextCustom(Context context) {
		super(context);
		init(null);
	}
	private void init(AttributeSet attrs) {
		setSelected(true);

		// Skipped in the layout editor's edit mode, where no asset font is loaded.
		if (!isInEditMode()) {
			if (attrs != null) {
				TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.MyTextView);
				// font file name from the view's custom attribute
				String font = typedArray.getString(R.styleable.MyTextView_fontName);
				if (font != null) {
					// For example, fontName title.ttf loads assets/fonts/title.ttf;
					// createFromAsset throws if the file is missing.
					Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + font);
					setTypeface(customFont);
				}
				// Returns the TypedArray once the attribute is read; it must not be used
				// afterwards.
				typedArray.recycle();
			}
		}
	}
}
