/*
 * A Button that uses a custom typeface when its XML sets the fontName attribute. The font is
 * loaded from assets under "fonts/" followed by that name. All three constructors route through
 * applyCustomFont.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonCustom extends Button{

    public ButtonCustom(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public ButtonCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public ButtonCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    private void applyCustomFont(AttributeSet attrs) {
        // Runs before the early return, so every instance is selected, even in the layout editor
        // or when created without attributes.
        setSelected(true);
        // Skips loading the font in the layout editor and for buttons created in code without
        // attributes.
        if (isInEditMode() || attrs == null) {
            return;
        }
        TypedArray customAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
        String fontName = customAttrs.getString(R.styleable.MyTextView_fontName);
        if (fontName != null) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/"+fontName);
            setTypeface(customFont);
        }
        // Recycling returns the TypedArray so it can be reused. It runs whether or not a font was
        // set.
        customAttrs.recycle();
    }
}
