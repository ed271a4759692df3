/*
 * Builds a registry of SDK modules from XML assets and hands out instances of them. init parses
 * the SDK config file, mapping each module tag's integer type to its name and comp values and
 * collecting distinct comp names. It then reads each comp's parameter file into an MSConfigData
 * list. getObject passes a type's name to MSReflectUtils, and pay lookups offset the default pay
 * key and fall back to it. One lazily created shared instance holds all state.
 */
package com.evnelix.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.evnelix.proxy.MSConfigData;
import com.evnelix.proxy.utils.MSAssetUtil;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;
import com.evnelix.proxy.utils.MSSdkPath;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 组建管理类
 * 
 * 
 */
public class MSComponentMananger {
	private static final String Tag = "MSComponentMananger";
	/**
	 * Module type keys, matched against the integer type attribute of module tags.
	 */
	public static final int MSKeyStat = 418100;
	public static final int MSKeyPayDF = 418200;
	public static final int MSKeyPayCM = 418201;
	public static final int MSKeyPayCU = 418202;
	public static final int MSKeyPayCT = 418203;
	public static final int MSKeyUser = 418300;
	public static final int MSKeyExit = 418400;
	public static final int MSKeyMore = 418500;
	private static final int MSKeyExtra = 418600;
	private static final int MSSDKParams = 418700;
	private static final int MSKeyPromotionForFish = 418800;

	public static final int MSKeyAppIsOnline = 418001;

	/**
	 * Filled by loadComponentInfo and never cleared, so a repeated init keeps old keys; a
	 * duplicate type keeps the last tag.
	 */
	public Map<Integer, MSComponentInfo> modules = new HashMap<Integer, MSComponentInfo>();

	private static final String ParamKey = "name";
	private static final String ParamValue = "value";
	private static final String ModuleTagKey = "type";
	private static final String ModuleTagValue = "name";
	private static final String ModuleTagName = "comp";
	private static final String ParamTag = "param";
	private static final String ModuleTag = "module";
	/**
	 * Joined to a comp name, e.g. "pay" gives "pay_config.dat", read under the SDK assets path.
	 */
	private static final String ParamsFile = "_config.dat";
	public List<MSConfigData> moduleDataList;

	private static MSComponentMananger instance = null;

	/**
	 * Double-checked creation under the class lock, so concurrent first callers get one instance.
	 */
	public static MSComponentMananger getInstance() {
		if (instance == null) {
			synchronized (MSComponentMananger.class) {
				if (instance == null) {
					instance = new MSComponentMananger();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		// Runs first because it fills modules and yields the comp names that the next step needs.
		List<String> modules = loadComponentInfo(context);
		loadComponentData(context, modules);
	}

	/**
	 * 添加组件设置数据
	 * 
	 * @param context
	 * @param components
	 */
	private void loadComponentData(Context context, List<String> components) {
		if (moduleDataList == null) {
			moduleDataList = new ArrayList<MSConfigData>();
		}
		// Cleared so a second init does not append duplicates; a null list, from an early parse
		// failure, leaves it empty.
		moduleDataList.clear();
		if (components == null) {
			return;
		}
		for (String component : components) {
			addModuleData(context, component);
		}
	}

	/**
	 * 添加配置文件数据
	 * 
	 * @param context
	 * @param module
	 */
	private void addModuleData(Context context, String module) {
		// Null only when the file failed to open or start parsing, which drops this comp; an empty
		// map still adds an entry.
		MSConfigData data = getConfigData(context, module + ParamsFile);
		if (data == null) {
			return;
		}
		data.setCompName(module);
		moduleDataList.add(data);
	}

	private List<String> loadComponentInfo(Context context) {
		InputStream is = null;
		XmlPullParser parser = null;
		List<String> components = null;

		try {
			int event;
			parser = Xml.newPullParser();
			is = MSAssetUtil.open(context, MSSdkPath.getSdkConfigFileName());
			parser.setInput(is, "UTF-8");
			event = parser.getEventType();
			// Created only after the asset opened and the parser accepted it, so an earlier
			// failure returns null, not an empty list.
			components = new ArrayList<String>();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Reset per event so attributes never carry over between module tags.
				int key = 0;
				String value = null;
				String component = null;
				switch (event) {
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if (ModuleTag.equals(tag)) {
						for (int idx = 0; idx < parser.getAttributeCount(); idx++) {
							if (ModuleTagKey.equals(parser.getAttributeName(idx))) {
								try {
									// A non-numeric type is swallowed and leaves key at 0, so the
									// tag is skipped.
									key = Integer.parseInt(parser.getAttributeValue(idx));
									MSLog.w("key=" + key);
								} catch (Exception e) {
								}
							} else if (ModuleTagValue.equals(parser.getAttributeName(idx))) {
								value = parser.getAttributeValue(idx);
								MSLog.w("value=" + value);
							} else if (ModuleTagName.equals(parser.getAttributeName(idx))) {
								component = parser.getAttributeValue(idx);
								MSLog.w("comp=" + component);
							}
						}

						// Needs a nonzero type and a non-empty name, while comp is optional; e.g.
						// a tag with type and name but no comp is stored yet adds no comp name.
						if (key != 0 && !TextUtils.isEmpty(value)) {
							MSComponentInfo module = new MSComponentInfo(value, component);
							modules.put(key, module);
							if (!TextUtils.isEmpty(component)) {
								// isHas stays true only when no earlier entry matches, keeping
								// comp names distinct in first-seen order.
								boolean isHas = true;
								for (String oldComponent : components) {
									if (component.equals(oldComponent)) {
										isHas = false;
										break;
									}
								}
								if (isHas) {
									components.add(component);
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			// A parse error ends the loop; what was read before it is kept.
			MSLog.w(Tag, "loadComponentInfo err=" + e.toString());
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return components;
	}

	/**
	 * assets中的配置文件
	 * 
	 * @param context
	 * @param fileName
	 */
	private Map<String, String> getAssetSdkConfig(Context context, String fileName) {

		Map<String, String> parms = null;
		InputStream is = null;
		XmlPullParser parser;
		try {
			parser = Xml.newPullParser();
			is = MSAssetUtil.open(context, MSSdkPath.getSdkAssestPath() + fileName);
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			String key = null;
			String value = null;
			// Created after open and setInput succeed, so an early failure returns null and a
			// later one returns the pairs read so far.
			parms = new HashMap<String, String>();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if (ParamTag.equals(tag)) {
						// Reset per param tag so a tag missing one attribute never reuses a
						// leftover one.
						key = null;
						value = null;
						for (int idx = 0; idx < parser.getAttributeCount(); idx++) {
							if (ParamKey.equals(parser.getAttributeName(idx))) {
								key = parser.getAttributeValue(idx);
							} else if (ParamValue.equals(parser.getAttributeName(idx))) {
								value = parser.getAttributeValue(idx);
							}
						}

						// Empty names or values are dropped; a repeated name keeps the last value.
						if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
							parms.put(key, value);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}

				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return parms;
	}

	private MSConfigData getConfigData(Context context, String fileName) {
		MSConfigData data = null;
		Map<String, String> parms = getAssetSdkConfig(context, fileName);
		if (parms != null) {
			data = new MSConfigData(parms);
		}
		return data;
	}

	/**
	 * 取模块值
	 * 
	 * @param key
	 * @return
	 */
	public String getValue(int key) {
		// Null for an unregistered type or before init.
		String value = null;
		if (modules != null) {
			MSComponentInfo module = modules.get(key);
			if (module != null) {
				value = module.getValue();
			}
		}
		return value;
	}

	/**
	 * 取模块类
	 * 
	 * @param key
	 * @return
	 */
	public Object getObject(int key) throws Exception {
		MSLog.d(Tag, "key=" + key);
		MSLog.d(Tag, "value = " + getValue(key));
		// The name for the key, null if unregistered, is what MSReflectUtils.getObject receives.
		return MSReflectUtils.getObject(getValue(key));
	}

	/**
	 * 取累计实例
	 * 
	 * @return
	 */
	public Object getStatComponent() throws Exception {
		return getObject(MSKeyStat);
	}

	/**
	 * 取支付实例
	 * 
	 * @return
	 */
	public Object getPayComponent() throws Exception {
		return getObject(MSKeyPayDF);
	}

	/**
	 * 取用户实例
	 * 
	 * @return
	 */
	public Object getUserComponent() throws Exception {
		return getObject(MSKeyUser);
	}

	public Object getExitComponent() throws Exception {
		return getObject(MSKeyExit);
	}

	public Object getMoreComponent() throws Exception {
		return getObject(MSKeyMore);
	}

	public Object getExtraComponent() throws Exception {
		return getObject(MSKeyExtra);
	}

	/**
	 * 取富法捕鱼推广组件
	 * 
	 * @return
	 */
	public Object getPromotionForFishComponent() throws Exception {
		return getObject(MSKeyPromotionForFish);
	}

	/**
	 * 按类型取支付组件,取不到时退回默认支付组件
	 * 
	 * @param opType
	 * @return
	 * @throws Exception
	 */
	public Object getPayComponent(int opType) throws Exception {
		Object obj = null;
		// E.g. opType 1 gives 418200 + 1 = 418201, the value of MSKeyPayCM.
		int key = MSKeyPayDF + opType;
		try {
			obj = getObject(key);
		} catch (Exception e) {
			// Any failure for the specific key counts as not found, so the default is tried.
			obj = null;
		}

		if (obj == null) {
			// This default lookup is unguarded, so its exception reaches the caller.
			obj = getPayComponent();
		}
		return obj;
	}

	/**
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public Object getPayComponent(Context context) throws Exception {
		// Fixed at 0, so the key is MSKeyPayDF and the default pay component is resolved; context
		// is unused.
		int opType = 0;
		MSLog.w(Tag, "pay type=" + opType);
		return getPayComponent(opType);
	}

	/**
	 * 获取sdk board的parames的组件
	 * 
	 * @return
	 * @throws Exception
	 */
	public Object getSDKParamsComponent() throws Exception {
		return getObject(MSSDKParams);
	}

	/**
	 * 获取组件配置信息,取不到时返回空
	 * 
	 * @param module
	 * @return
	 */
	public MSConfigData getConfigData(String module) {
		// Null before init or for an empty name; otherwise the first entry whose comp name matches
		// is returned.
		if (moduleDataList == null || TextUtils.isEmpty(module)) {
			return null;
		}
		MSConfigData config;
		for (Iterator<MSConfigData> it = moduleDataList.iterator(); it.hasNext();) {
			config = it.next();
			if (module.equals(config.getCompName())) {
				return config;
			}
		}
		return null;
	}
}
