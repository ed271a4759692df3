/*
 * Thin wrappers over the context's AssetManager that open an asset stream or list the entries
 * under an asset path, passing any failure to the caller.
 */
package com.evnelix.proxy.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

public class MSAssetUtil {
	/**
	 * The caller owns the returned stream and must close it.
	 */
	public static InputStream open(Context ctx, String file) throws Exception {
		AssetManager am = ctx.getAssets();
		return am.open(file);
	}

	public static String[] list(Context ctx, String path) throws Exception {
		AssetManager am = ctx.getAssets();
		return am.list(path);
       
	}
}
