/*
 * Converts between JSON and plain bean objects by reflection: parsejson creates the target class
 * through its no-argument constructor and fills each declared field from the JSON key of the same
 * name, reading it in a way chosen by the field's type. Known nested bean types recurse into
 * parsejson, while list and URL fields are built from JSON arrays by the two private helpers,
 * which call back into parsejson for each element. The parseObj2 methods go the other way, putting
 * each declared field's value under its name in a single-level JSONObject. Failures are logged
 * through LogUtils, not thrown.
 */
package com.evnelix.kr.utils;

import com.evnelix.kr.model.KRAlipayResBean;
import com.evnelix.kr.model.KRMDOResBean;
import com.evnelix.kr.model.KRNowWechatResBean;
import com.evnelix.kr.model.KRPayListRes;
import com.evnelix.kr.model.KRPayListResItem;
import com.evnelix.kr.model.KRPayListResItemUrls;
import com.evnelix.kr.model.KRPayListSwitches;
import com.evnelix.kr.model.KRUniconResBean;
import com.evnelix.kr.model.KRWechatResBean;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

	public static Object parsejson(JSONObject obj, Class<?> clz) {
		try {

			// Needs an accessible no-argument constructor; if creation fails, the outer catch logs
			// it and the method returns null.
			Object out = clz.newInstance();

			for (Field tmp : clz.getDeclaredFields()) {
				// 让所有的字段都可以访问,私有的都公开
				tmp.setAccessible(true);
				// Each field is read in its own try, so a missing key or wrong type leaves only
				// that field at its default: with JSON {"a":1} and fields int a and String b, a
				// becomes 1 and b stays null.
				try {
					if (tmp.getType().getName()
							.equals(KRPayListRes.class.getName())) {

						// The JSON value under this field's name must be an array of objects, each
						// parsed as a list item.
						tmp.set(
								out,
								parseKRListRes(obj.getJSONArray(tmp.getName())));

					} else if (tmp.getType().getName()
							.equals(KRPayListSwitches.class.getName())) {

						tmp.set(
								out,
								parsejson(
										obj.getJSONObject(tmp.getName()),
										KRPayListSwitches.class));

					} else if (tmp.getType().getName()
							.equals(KRPayListResItemUrls.class.getName())) {

						tmp.set(
								out,
								parseKRPayListResItemUrls(obj
										.getJSONArray(tmp.getName())));

					} else if (tmp.getType().getName().equals("int")) {

						// getInt coerces numeric strings, so "price":"600" still fills an int
						// field with 600.
						tmp.set(out, obj.getInt(tmp.getName()));

					} else if (tmp.getType().getName()
							.equals(KRAlipayResBean.class.getName())) {

						tmp.set(
								out,
								parsejson(obj.getJSONObject(tmp.getName()),
										KRAlipayResBean.class));

					} else if (tmp.getType().getName()
							.equals(KRWechatResBean.class.getName())) {

						tmp.set(
								out,
								parsejson(obj.getJSONObject(tmp.getName()),
										KRWechatResBean.class));

					} else if (tmp.getType().getName()
							.equals(KRUniconResBean.class.getName())) {

						tmp.set(
								out,
								parsejson(obj.getJSONObject(tmp.getName()),
										KRUniconResBean.class));

					} else if (tmp.getType().getName()
							.equals(KRNowWechatResBean.class.getName())) {

						tmp.set(
								out,
								parsejson(obj.getJSONObject(tmp.getName()),
										KRNowWechatResBean.class));

					} else if (tmp.getType().getName()
							.equals(KRMDOResBean.class.getName())) {

						tmp.set(
								out,
								parsejson(obj.getJSONObject(tmp.getName()),
										KRMDOResBean.class));

					} else if (tmp.getType().getName().equals("JSONObject")) {

						tmp.set(out, obj.getJSONObject(tmp.getName()));

					} else {

						// Stores the raw JSON value, so the field type must accept it: a JSON
						// number sent to a String field makes set throw, and that field is left
						// null.
						tmp.set(out, obj.get(tmp.getName()));
					}
				} catch (Exception e) {
					LogUtils.writeException(e);
				}

			}

			return out;

		} catch (Exception e) {
			LogUtils.writeException(e);
		}
		return null;
	}

	/**
	 * Returns Object so the result can be passed straight to Field.set.
	 */
	private static Object parseKRPayListResItemUrls(JSONArray jsonArray) {
		KRPayListResItemUrls mUrls = new KRPayListResItemUrls();
		ArrayList<String> out = new ArrayList<String>();

		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				// An entry that can't be read as a string is logged and skipped, so the list may
				// be shorter than the array.
				out.add(jsonArray.getString(i));
			} catch (Exception e) {
				LogUtils.writeException(e);
			}
		}

		mUrls.setOrderurls(out);
		return mUrls;
	}

	private static Object parseKRListRes(JSONArray jsonArray) {
		KRPayListRes mRes = new KRPayListRes();
		ArrayList<KRPayListResItem> listResItems = new ArrayList<KRPayListResItem>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				// An element that fails to parse is logged and skipped instead of aborting the
				// whole list.
				listResItems
						.add((KRPayListResItem) parsejson(
								jsonArray.getJSONObject(i),
								KRPayListResItem.class));
			} catch (Exception e) {
				LogUtils.writeException(e);
			}
		}
		mRes.setResItems(listResItems);
		return mRes;
	}

	/**
	 * Returns null when the text isn't valid JSON or the target class can't be created.
	 */
	public static Object parsejson(String jsonStr, Class<?> clz) {
		Object out = null;
		try {
			out = parsejson(new JSONObject(jsonStr), clz);
		} catch (Exception e) {
			LogUtils.writeException(e);
		}
		return out;
	}

	/**
	 * Nested objects are put as they are and not converted field by field, so the result has only
	 * one level of this class's own fields.
	 */
	public static JSONObject parseObj2JsonObj(Object obj) {
		try {
			JSONObject objout = new JSONObject();

			for (Field tmp : obj.getClass().getDeclaredFields()) {
				// 让所有的字段都可以访问,私有的都公开
				tmp.setAccessible(true);
				try {
					// A field whose value is null leaves no key, since putting null under a name
					// removes that mapping.
					objout.put(tmp.getName(), tmp.get(obj));
				} catch (Exception e) {
					LogUtils.writeException(e);
				}
			}

			return objout;
		} catch (Exception e) {
			LogUtils.writeException(e);
		}
		return null;
	}
	
	/**
	 * Builds the same object as parseObj2JsonObj but returns its text, and gives "" in place of
	 * null on failure.
	 */
	public static String parseObj2Json(Object obj) {
		String out = "";
		try {
			JSONObject objout = new JSONObject();

			for (Field tmp : obj.getClass().getDeclaredFields()) {
				// 让所有的字段都可以访问,私有的都公开
				tmp.setAccessible(true);
				try {
					objout.put(tmp.getName(), tmp.get(obj));
				} catch (Exception e) {
					LogUtils.writeException(e);
				}
			}

			out = objout.toString();
		} catch (Exception e) {
			LogUtils.writeException(e);
		}
		return out;
	}
}
