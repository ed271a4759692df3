package com.ixtetor.boson.common.util;

import android.support.v4.content.FileProvider;

/**
 * FileProvider
 */

public class MyFileProvider extends FileProvider{
}
