/*
 * Reflection helpers that load classes by name, create instances through a public no-argument
 * constructor, and look up and call methods. Every failure propagates to the caller.
 */
package com.evnelix.proxy.utils;

import java.lang.reflect.Method;

public class MSReflectUtils {
	/** 创建对象 */
	public static Object getObject(String cname) throws Exception {
		Class<?> cl = Class.forName(cname);
		return cl.getConstructor().newInstance();
	}

	/** 反射工具类:获取类 */
	public static Class<?> getClass(String cname) throws Exception {
		return Class.forName(cname);
	}

	public static Class<?> getClass(Object obj) throws Exception {
		// Loads the class again by name through this class's own loader rather than returning
		// obj.getClass() directly.
		return getClass(obj.getClass().getName());
	}

	/** 反射工具类:获取方法 */
	public static Method getMethod(Object obj, String m, Class<?>... parameterTypes)
			throws Exception {
		return getMethod(obj.getClass(), m, parameterTypes);
	}

	public static Method getMethod(Class<?> c, String m, Class<?>... parameterTypes)
			throws Exception {
		// getDeclaredMethod finds only methods declared on that exact class, of any access, and
		// not inherited ones; setAccessible allows calling private ones.
		Method me = c.getDeclaredMethod(m, parameterTypes);
		me.setAccessible(true);
		return me;
	}

	/** 反射工具类:方法调用 */
	public static Object invoke(Object obj, String m, Class<?>[] paraclass,
			Object... arg) throws Exception {
		return invoke(obj.getClass(), obj, m, paraclass, arg);
	}

	public static Object invoke(Class<?> c, Object obj, String m,
			Class<?>[] paraclass, Object... arg) throws Exception {
		Method method = getMethod(c, m, paraclass);
		// A null obj works only for static methods; exceptions thrown by the target arrive wrapped
		// in InvocationTargetException.
		return method.invoke(obj, arg);
	}
}
