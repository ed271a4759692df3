/*
 * Writes level-filtered messages to the Android log under one fixed tag. Each public method can
 * wrap a bracketed prefix around the message, then passes it through isDebug. setDebug(true) lets
 * every level through. Otherwise the threshold is read once from a debug file on external storage,
 * and without that file the default of 100 suppresses everything.
 */
package com.evnelix.proxy.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class MSLog {
	private static final String Tag = "KRMS";
	private static final int NONE = 0;
	private static final int VERBOSE = 1;
	private static final int DEBUG = 2;
	private static final int INFO = 3;
	private static final int WARN = 4;
	private static final int ERROR = 5;
	/**
	 * Minimum level that is printed; only values from 1 to 5 let any level through.
	 */
	private static int LEVEL = 100;

	/**
	 * Guards the one-time read of the debug file, so later changes to that file are not seen by
	 * this process.
	 */
	private static boolean INIT = false;
	private static boolean isDebug = false;

	public static void setDebug(boolean debug) {
		isDebug = debug;
	}

	public static void v(String prefixTag, String info) {
		// A prefixTag "Net" with info "ok" becomes "[Net]ok".
		info = "[" + prefixTag + "]" + info;
		v(info);
	}

	public static void v(String info) {
		boolean isDebug = isDebug(VERBOSE);
		if (isDebug) {
			if (info != null) {
				Log.v(Tag, info);
			}
		}
	}

	public static void d(String prefixTag, String info) {
		info = "[" + prefixTag + "]" + info;
		d(info);
	}

	public static void d(String info) {
		boolean isDebug = isDebug(DEBUG);
		if (isDebug) {
			if (info != null) {
				Log.d(Tag, info);
			}
		}
	}

	public static void i(String prefixTag, String info) {
		info = "[" + prefixTag + "]" + info;
		i(info);
	}

	public static void i(String info) {
		boolean isDebug = isDebug(INFO);
		if (isDebug) {
			if (info != null) {
				Log.i(Tag, info);
			}
		}
	}

	public static void w(String prefixTag, String info) {
		info = "[" + prefixTag + "]" + info;
		w(info);
	}

	public static void w(String info) {
		boolean isDebug = isDebug(WARN);
		if (isDebug) {
			if (info != null) {
				Log.w(Tag, info);
			}
		}
	}

	public static void e(String prefixTag, String info) {
		info = "[" + prefixTag + "]" + info;
		e(info);
	}

	public static void e(String info) {
		boolean isDebug = isDebug(ERROR);
		if (isDebug) {
			if (info != null) {
				Log.e(Tag, info);
			}
		}
	}

	private static boolean isDebug(int level) {
		boolean isdebug = false;
		if (isDebug) {
			isdebug = true;
		} else {
			// INIT is set before reading, so a missing, empty or unparsable file is never retried
			// and LEVEL stays at 100.
			if (!INIT) {
				INIT = true;
				if (MSSdCardUitl.isSdCardExist()) {
					String path = MSSdkPath.getDebugFileName();
					File file = new File(path);
					if (file.exists()) {
						BufferedReader reader = null;
						try {
							reader = new BufferedReader(new FileReader(file));
							if (reader != null) {
								String lv = reader.readLine();
								// The first line must hold just an integer; surrounding whitespace
								// is trimmed.
								int val = Integer.parseInt(lv.trim());
								LEVEL = val;
							}
						} catch (Exception e) {
						} finally {
							try {
								if (reader != null) {
									reader.close();
								}
							} catch (Exception e) {
							}
						}
					}
				}
				// Logged directly, bypassing the level check, once on the first check that reaches
				// this branch.
				Log.d(Tag, "level=" + LEVEL);

			}
			if ((level > 0) && (level <= ERROR)) {
				// For example, a file containing 3 enables INFO, WARN and ERROR but not VERBOSE or
				// DEBUG.
				if (level >= LEVEL) {
					isdebug = true;
				}
			}
		}
		return isdebug;
	}
}
