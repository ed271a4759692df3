package com.evnelix.kr.thirdpay.alipay;

import android.text.TextUtils;

/**
 * Reads the Alipay result string, e.g. resultStatus={9000};memo={};result={...}.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return content.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
