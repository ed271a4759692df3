package com.ixtetor.util.luban;

import java.io.File;

/**
 * Indicates the last image to be compressed a callback interface.
 */

public interface OnCompressListener {

    /** Called when the compression is complete. */
    void onSuccess(File file);

}
