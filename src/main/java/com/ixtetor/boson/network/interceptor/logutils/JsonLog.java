package com.ixtetor.boson.network.interceptor.logutils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a JSON text indented, one line at a time, after a head line; other text as it is.
 */
public class JsonLog {

    public static void printJson(String tag, String msg, String headString) {
        String message;
        try {
            String trimmed = msg == null ? "" : msg.trim();
            if (trimmed.startsWith("{")) {
                message = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }
        if (headString != null && headString.length() > 0) {
            Log.d(tag, headString);
        }
        for (String line : String.valueOf(message).split("\n")) {
            Log.d(tag, line);
        }
    }
}
