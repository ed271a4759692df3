/*
 * Looks up resources by name in the current package through Resources.getIdentifier and wraps
 * common lookups so failures return defaults instead of throwing. getResId maps a resType to the
 * resource type string. The getters and getContentView build on it, and initViews uses id lookups
 * to fill a bean's fields with views from an inflated layout.
 */
package com.evnelix.sms;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

public class ResourceUtils {

	private Context myContext;
	private Resources mResources;

	public enum resType {
		layout, id, color, string, dimen, style, drawable
	}

	public ResourceUtils(Context mContext) {
		myContext = mContext;
		mResources = mContext.getResources();
	}

	public int getResId(String name, resType mResType) throws Exception {
		int id = -1;
		switch (mResType) {
		case layout:
			// getIdentifier returns 0 when no resource of that name and type exists in this
			// package.
			id = mResources.getIdentifier(name, "layout", myContext.getPackageName());
			break;
		case id:
			id = mResources.getIdentifier(name, "id", myContext.getPackageName());
			break;
		case color:
			id = mResources.getIdentifier(name, "color", myContext.getPackageName());
			break;
		case string:
			id = mResources.getIdentifier(name, "string", myContext.getPackageName());
			break;
		case dimen:
			id = mResources.getIdentifier(name, "dimen", myContext.getPackageName());
			break;
		case style:
			id = mResources.getIdentifier(name, "style", myContext.getPackageName());
			break;
		case drawable:
			id = mResources.getIdentifier(name, "drawable", myContext.getPackageName());
		}
		return id;
	}

	@SuppressWarnings("deprecation")
	public int getColor(String name) {
		// Stays 0 when the lookup or getColor fails.
		int color = 0;
		try {
			color = mResources.getColor(getResId(name, resType.color));
		} catch (Exception e) {
		}
		return color;
	}

	@SuppressWarnings("deprecation")
	public Drawable getDrawable(String name) {
		Drawable drawable = null;
		try {
			drawable = mResources.getDrawable(getResId(name, resType.drawable));
		} catch (Exception e) {
		}
		return drawable;
	}

	public int getStyle(String name) {
		// Gives 0 for an unknown name and -1 only on an exception, so callers test <= 0, as both
		// activities do.
		int id = -1;
		try {
			id = getResId(name, resType.style);
		} catch (Exception e) {
		}
		return id;
	}

	public String getString(String name) {
		String text = "";
		try {
			text = mResources.getString(getResId(name, resType.string));
		} catch (Exception e) {
		}
		return text;
	}

	public XmlResourceParser getLayout(int id) throws Exception {
		return mResources.getLayout(id);
	}

	public View getContentView(String name) {
		View view = null;
		try {
			// Inflated with a null parent, so the root's layout params are not applied; an unknown
			// name (id 0) makes inflate throw, and null is returned.
			view = LayoutInflater.from(myContext).inflate(getResId(name, resType.layout), null);
		} catch (Exception e) {
		}
		return view;
	}

	// Binds each declared field of o to the view whose id name equals the field name.
	public void initViews(View v, Object o) {
		Class<?> clazz;
		try {
			clazz = o.getClass();
			// Only fields declared on o's own class are scanned, not inherited ones; a field whose
			// type does not fit the found view throws in field.set and is skipped by the inner
			// catch, keeping its old value.
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				try {
					View found = v.findViewById(getResId(field.getName(), resType.id));
					if (found != null) {
						field.set(o, found);
					}
				} catch (Exception e2) {
				}
			}
		} catch (Exception e) {
		}

	}
}
