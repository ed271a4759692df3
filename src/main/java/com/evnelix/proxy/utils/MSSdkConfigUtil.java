/*
 * Loads key/value settings from an XML asset by pull-parsing it and collecting each param
 * element's name and value attributes into a map. Parse errors are printed and the map built so
 * far is returned. getConfigData uses that map only to decide between null and a new MSConfigData.
 */
package com.evnelix.proxy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.evnelix.proxy.MSConfigData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class MSSdkConfigUtil {
	private static final String ParamTag="param";
    private static final String ParamKey="name";
    private static final String ParamValue="value";
    
	public static Map<String, String> getAssetSdkConfig(Context context,
			String fileName) {
		Map<String, String> map = null;
		XmlPullParser xmlPullParser = null;
		InputStream is = null;
		try {
			xmlPullParser = Xml.newPullParser();
			is = MSAssetUtil.open(context, fileName);
			xmlPullParser.setInput(is, "UTF-8"); // 为Pull解释器设置要解析的XML数据

			int eventType = xmlPullParser.getEventType();
			// Created only after the asset opens and setInput succeeds, so a missing asset leaves
			// map null.
			map=new HashMap<String, String>();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Only START_TAG events matter; param elements may sit at any depth, and other
				// element names are skipped.
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String nodeName = xmlPullParser.getName();
					if(ParamTag.equals(nodeName)){
						String name=null;
						String value=null;
						// Attribute order does not matter; for <param name="a" value="1"/> this
						// records a=1.
						for(int i=0;i<xmlPullParser.getAttributeCount();i++){
							 if (ParamKey.equals(xmlPullParser.getAttributeName(i))) {
								 name = xmlPullParser.getAttributeValue(i);
		                      }else if(ParamValue.equals(xmlPullParser.getAttributeName(i))){
		                    	  value = xmlPullParser.getAttributeValue(i);
		                      }
						}
						// Entries missing either attribute, or with an empty one, are dropped; a
						// repeated name keeps the last value.
						if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)){
							map.put(name, value);
						}
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return map;
	}

	public static MSConfigData getConfigData(Context ctx, String filename) {
		MSConfigData data = null;
		Map<String, String> map = getAssetSdkConfig(ctx, filename);
		// Any non-null map, even an empty one, produces an object; only a failed load yields null.
		if (map != null) {
			data = new MSConfigData();
		}
		return data;
	}

}
