/*
 * Layout names that the two dialog activities pass to ResourceUtils.getContentView to look up at
 * run time.
 */
package com.evnelix.sms;

public class ResourceNames {

	public final static String landalia_show_toast = "landalia_show_toast";
	public final static String landalia_show_text = "landalia_show_text";

	public ResourceNames() {
		
	}
}
