package com.tellavo.oa.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView drawn in the Roboto Medium font of assets/fonts/Roboto-Medium.ttf (used for figures).
 * When the font cannot be loaded the default font stays.
 */
public class RobotoMediumTextView extends AppCompatTextView {

    /**
     * Shared by every instance, so the font file is read once per process.
     */
    private static Typeface sTypeface;

    public RobotoMediumTextView(Context context) {
        super(context);
        init(context);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (sTypeface == null) {
            try {
                sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/Roboto-Medium.ttf");
            } catch (RuntimeException e) {
                // sTypeface stays null, so the next view tries again and this one keeps the
                // default font.
                return;
            }
        }
        setTypeface(sTypeface);
    }
}
