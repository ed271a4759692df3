package com.evnelix.sms;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Looks resources up by name in the host context's package, so this code needs no compiled R
 * class.
 */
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

	/**
	 * getIdentifier returns 0 when the name is not found. Callers treat 0 and -1 alike as
	 * "missing"; getStyle's caller checks for <= 0.
	 */
	public int getResId(String paramString, resType mResType) throws Exception {
		int i = -1;
		switch (mResType) {
		case layout:
			i = mResources.getIdentifier(paramString, "layout", myContext.getPackageName());
			break;
		case id:
			i = mResources.getIdentifier(paramString, "id", myContext.getPackageName());
			break;
		case color:
			i = mResources.getIdentifier(paramString, "color", myContext.getPackageName());
			break;
		case string:
			i = mResources.getIdentifier(paramString, "string", myContext.getPackageName());
			break;
		case dimen:
			i = mResources.getIdentifier(paramString, "dimen", myContext.getPackageName());
			break;
		case style:
			i = mResources.getIdentifier(paramString, "style", myContext.getPackageName());
			break;
		case drawable:
			i = mResources.getIdentifier(paramString, "drawable", myContext.getPackageName());
		}
		return i;
	}

	@SuppressWarnings("deprecation")
	public int getColor(String paramString) {
		// Returns 0 when the color cannot be resolved.
		int i = 0;
		try {
			i = mResources.getColor(getResId(paramString, resType.color));
		} catch (Exception localException) {
		}
		return i;
	}

	@SuppressWarnings("deprecation")
	public Drawable getDrawable(String paramString) {
		Drawable localDrawable = null;
		try {
			localDrawable = mResources.getDrawable(getResId(paramString, resType.drawable));
		} catch (Exception localException) {
		}
		return localDrawable;
	}

	public int getStyle(String paramString) {
		int i = -1;
		try {
			i = getResId(paramString, resType.style);
		} catch (Exception localException) {
		}
		return i;
	}

	public String getString(String paramString) {
		// Returns an empty string when the lookup fails.
		String str = "";
		try {
			str = mResources.getString(getResId(paramString, resType.string));
		} catch (Exception localException) {
		}
		return str;
	}

	public XmlResourceParser getLayout(int paramInt) throws Exception {
		return mResources.getLayout(paramInt);
	}

	public View getContentView(String paramString) {
		View localView = null;
		try {
			// Inflated with no parent, so layout params on the root are not applied; the result is
			// null if the layout is missing.
			localView = LayoutInflater.from(myContext).inflate(getResId(paramString, resType.layout), null);
		} catch (Exception localException) {
		}
		return localView;
	}

	// Binds each declared field of o to the view whose id name equals the field name.
	public void initViews(View v, Object o) {
		Class<?> clazz;
		try {
			clazz = o.getClass();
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
