package com.bramelio.plugin.view.progress;

public enum ProgressStyle {
    SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
}
