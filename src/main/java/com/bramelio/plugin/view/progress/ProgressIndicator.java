package com.bramelio.plugin.view.progress;

/**
 * A determinate progress view: the HUD hands it the maximum and the current value.
 */
interface ProgressIndicator {
    void setMax(int max);

    void setProgress(int progress);
}
