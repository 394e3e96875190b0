/*
 * Converts density-independent pixels to whole pixels using the screen's display metrics; for
 * example, 3dp at density 1.5 gives 4.5, which rounds to 5.
 */
package com.example.belrelia.avgraduate;

import android.content.Context;
import android.util.TypedValue;

class Density {
    public static int dp2px(final Context context, final float dp){
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
