/*
 * TextView that always sets itself selected and, when the layout supplies a fontName attribute,
 * loads that font from the assets fonts folder. All three constructors route through
 * applyCustomFont. The code-only constructor passes null attributes, so it keeps the default
 * typeface. In the layout editor no font is loaded.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustom extends TextView {

    public TextViewCustom(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    private void applyCustomFont(AttributeSet attrs){
        // The selected state is set before the early returns, so it applies in every constructor
        // and in edit mode.
        setSelected(true);
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
        // font file name attribute at index 1 of MyTextView
        String fontName = typedArray.getString(R.styleable.MyTextView_fontName);
        if (fontName != null) {
            // A fontName of "x.ttf" loads "fonts/x.ttf"; the file must exist in assets, or
            // createFromAsset throws.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
            setTypeface(typeface);
        }
        typedArray.recycle();
    }

    public TextViewCustom(Context context){
        super(context);
        applyCustomFont(null);
    }

    public TextViewCustom(Context context, AttributeSet attrs){
        super(context, attrs);
        applyCustomFont(attrs);
    }
}
