/*
 * Top-level reply wrapper holding a result flag, a description, a code with its message, and an
 * untyped Data payload that callers cast to the expected type.
 */
package com.ixtetor.model;

import com.ixtetor.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 最上层Response
 */
public class Response {
	private String Result;//成功，失败标识
	private String Desc; //描述信息，用于错误描述
	private String code;
	private String codeMsg;
	private Object Data;
	
	public String getResult() {
		return Result;
	}

	/**
	 * Builds a readable error by URL-decoding Desc as UTF-8 and appending Result in brackets: Desc
	 * "bad%20input" with Result "0" gives "bad input(0)". The catch branch returns just "code:"
	 * plus Result.
	 */
	public String errorStr(){
		String str = "";
		try {
			str = URLDecoder.decode(Desc,"UTF-8")+"(" + Result + ")";
		} catch (UnsupportedEncodingException e) {
			str = "code:" + Result ;
		}
		return str;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeMsg() {
		return codeMsg;
	}

	public void setCodeMsg(String codeMsg) {
		this.codeMsg = codeMsg;
	}

	/**
	 * Returns Desc after passing it through Util.unicode2String, while errorStr URL-decodes the
	 * raw field instead, so the two results can differ.
	 */
	public String getDesc() {
		return Util.unicode2String(Desc);
	}

	public void setResult(String result) {
		Result = result;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public Object getData() {
		return Data;
	}

	public void setData(Object data) {
		Data = data;
	}
}
