package com.bramelio.plugin.view.progress;

import android.content.Context;

final class DensityUtils {
    static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
