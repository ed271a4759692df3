/*
 * Looks up Android resources by their string names in the app's own package and turns them into
 * values, views or view bindings. Each getter goes through getResId, which passes the matching
 * type name to Resources.getIdentifier. The getters catch any failure, log it through LogUtils and
 * return a fallback instead: 0, null, -1 or an empty string. initViews uses reflection to fill an
 * object's fields with the views whose id names match the field names. The Context and its
 * Resources are captured once, in the constructor.
 */
package com.evnelix.kr.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

public class ResourceUtils
{
    /**
     * Each constant's name is the exact resource type string handed to getIdentifier, so the enum
     * and the switch below must stay in step.
     */
    public enum resType
    {
        layout, id, color, string, dimen, style, drawable
    }

    private Context mContext;
    private Resources mResources;

    public ResourceUtils(Context c)
    {
        mContext = c;
        mResources = c.getResources();
    }

    /**
     * getIdentifier yields 0 when no resource of that name and type exists. The initial -1
     * survives only if no case matches.
     */
    public int getResId(String name, resType mResType) throws Exception
    {
        int id = -1;
        switch (mResType)
        {
            case layout:
                id = mResources.getIdentifier(name, "layout", mContext.getPackageName());
                break;
            case id:
                id = mResources.getIdentifier(name, "id", mContext.getPackageName());
                break;
            case color:
                id = mResources.getIdentifier(name, "color", mContext.getPackageName());
                break;
            case string:
                id = mResources.getIdentifier(name, "string", mContext.getPackageName());
                break;
            case dimen:
                id = mResources.getIdentifier(name, "dimen", mContext.getPackageName());
                break;
            case style:
                id = mResources.getIdentifier(name, "style", mContext.getPackageName());
                break;
            case drawable:
                id = mResources.getIdentifier(name, "drawable", mContext.getPackageName());
                break;
        }
        return id;
    }

    public int getColor(String name)
    {
        try
        {
            // An unknown name resolves to id 0, and getColor(0) throws
            // Resources.NotFoundException. That exception is caught below, so the caller gets 0
            // rather than an error.
            return mResources.getColor(getResId(name, resType.color));
        } catch (Exception e)
        {
            LogUtils.writeException(e);
        }
        return 0;
    }

    public Drawable getDrawable(String name)
    {
        try
        {
            return mResources.getDrawable(getResId(name, resType.drawable));
        } catch (Exception e)
        {
            LogUtils.writeException(e);
        }
        return null;
    }

    public int getStyle(String name)
    {
        try
        {
            // Returns the resource id itself, not a resolved value. An unknown name gives 0, and
            // -1 comes back only when the lookup throws.
            return getResId(name, resType.style);
        } catch (Exception e)
        {
            LogUtils.writeException(e);
        }
        return -1;
    }

    public String getString(String name)
    {
        try
        {
            return mResources.getString(getResId(name, resType.string));
        } catch (Exception e)
        {
            LogUtils.writeException(e);
        }
        return "";
    }

    /**
     * No name lookup happens here: the caller passes an already resolved layout id, and exceptions
     * propagate.
     */
    public XmlResourceParser getLayout(int id) throws Exception
    {
        return mResources.getLayout(id);
    }

    public View getContentView(String name){
        View view = null;
        try
        {
            // A null root means the layout's root layout params are not applied and the view is
            // returned unattached.
            view = LayoutInflater.from(mContext).inflate(getResId(name, resType.layout), null);
        } catch (Exception e)
        {
            LogUtils.writeException(e);
        }
        return view;
    }

    /**
     * Only fields declared by obj's own class are scanned, not inherited ones. A field named
     * "btn_ok" receives parent.findViewById for the id resource named "btn_ok". Fields with no
     * matching view are left unchanged. A field whose type cannot hold the view makes set throw,
     * and the inner catch lets the loop move on to the next field.
     */
    public void initViews(View parent,Object obj){
        try
        {
            Field[] fields = obj.getClass().getDeclaredFields();// 获取实例的所有属性
            for (Field tmp : fields)
            {
                tmp.setAccessible(true);
                try
                {
                    View found = parent.findViewById(getResId(tmp.getName(), resType.id));
                    if (found != null)
                    {
                        tmp.set(obj, found);
                    }
                } catch (Exception e)
                {
                    LogUtils.writeException(e);
                }
            }
        } catch (Exception e)
        {
            LogUtils.writeException(e);
        }
    }
}
