/*
 * Holds one module's name and comp attribute values, set only by the constructor.
 */
package com.evnelix.component;

/**
 * 模块信息表示类
 * 
 */
public class MSComponentInfo {
	private String value = null;
	private String comp = null;

	public MSComponentInfo(String value, String comp) {
		this.value = value;
		this.comp = comp;
	}

	public String getValue() {
		return value;
	}

	public String getComp() {
		return comp;
	}
}
