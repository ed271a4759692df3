/*
 * Base record for mobile statistics. It holds common fields (tag, record id, session id, time,
 * page) plus a map of extension fields keyed by names like m10 or t99. Subclasses set the tag in
 * their constructors and fill the map through setParams, putField or direct puts on getExtend.
 * serialize renders one record as <cc>, then elements m01 to m05, then the extension elements
 * sorted by numeric suffix. getData and setData instead flatten only the map to and from one
 * string joined by the &sK; and &sV; separators.
 */
package com.landalia.statisticmob.data;

import android.util.Base64;

import com.landalia.statisticmob.global.LandaliaLog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 统计数据(mobstat)的基础类，并提供序列化接口实现。
 * 该类实现了基本的接口以及方法，具体的记录类型以该类为父类。
 * 该类的子类对象通过调用getData()方法把数据内容返回为String类型，通过serialize()方法序列化为XML格式字符串。
 */
public class recordDataBase {
	/**
	 * These separate a key from its value and one pair from the next in getData/setData text, so
	 * keys and values must not contain them or setData cannot recover the pairs.
	 */
	private static final String SPLIT_KEY = "&sK;";
	private static final String SPLIT_VALUE = "&sV;";
	
	private int rid = -1; 					//记录序列号
	private String sessionId = ""; 			//会话ID
	private String recTime = "";			//记录时间
	private String tag = "";				//mobstat记录的类型
	private String page = "";				//发生的活动名
	
	/**
	 * This is created empty in the constructor and never reassigned, so getExtend never returns
	 * null.
	 */
	private Map<String,String> extend;
	
	//------------------------------------------------------------
	// getters
	//------------------------------------------------------------
	
	/**
	 * 获取记录id，默认值为-1。
	 * @return 记录id
	 */
	public int getRid() {
		return rid;
	}
	
	/**
	 * 获取会话id，该值可能会为空
	 * @return 会话id
	 */
	public String getSid() {
		return sessionId;
	}
	
	/**
	 * 获取记录产生时间
	 * @return 记录时间
	 */
	public String getRecTime() {
		return recTime;
	}
	
	/**
	 * 获取记录标签，该值为子类的类型
	 * @return 记录标签
	 */
	public String getTag() {
		return tag;
	}
	
	/**
	 * 获取该记录产生所在activity，该值可为空。
	 * 
	 * @return 活动名字
	 */
	public String getPage() {
		return page;
	}
	
	/**
	 * 获取数据容器,该容器是一张表。
	 * 该表用于存放需要的数据,如果数据内容含有‘&’,'>'和'<'等特殊字符时，
	 * 需要使用<![CDATA[ ]]\>标签进行包裹。
	 * @return
	 * 该数据存放所有的需要记录的信息
	 * 子类通过该数据获取应该返回的数据
	 * 
	 * 容器说明：
	 * 
	 * 通用字段：
	 * m01: 数据类型
	 * m02: 数据标识
	 * m03: session标识
	 * m04: 时间标识
	 * m05: 活动名
	 * 
	 * m10: 用户自定义属性列表(String) 该数据类型指的多层数据结构
	 * 
	 * m11: 	event子标签
	 * m12～m14,m16～m20: 	payment字段
	 * m15: 	支付方式
	 * m21～m22:login扩展字段
	 * 
	 * t98: 异常累积数
	 * t99: 异常内容
	 * 
	 */
	public Map<String,String> getExtend() {
		return extend;
	}
	
	public recordDataBase() {
		this.extend = new HashMap<String,String>();
	}
	
	//------------------------------------------------------------
	// setters
	//------------------------------------------------------------
	
	public void setRid(int rid) {
		this.rid = rid;
	}
	
	public void setSid(String sid) {
		// String concatenation stores a null argument as the text "null"; setTag and setPage do
		// the same.
		this.sessionId = sid + "";
	}
	
	public void setRecTime(String recTime) {
		// A null time falls back to the current epoch milliseconds as decimal text.
		if (recTime == null)
			this.recTime = String.valueOf(System.currentTimeMillis());
		else
			this.recTime = recTime;
	}
	
	public void setTag(String tag) {
		this.tag = tag + "";
	}
	
	public void setPage(String page) {
		this.page = page + "";
	}
	
	/**
	 * Each entry becomes <key>value</key> in map iteration order, and the result is stored under
	 * the given field. If any key or value holds &, < or >, the whole string is wrapped once in
	 * CDATA; for example, {a=1, b=x&y} gives <![CDATA[<a>1</a><b>x&y</b>]]>. Null params leave the
	 * field unchanged, and null values become empty elements.
	 */
	protected void setParams(HashMap<String,String> params,String tag) {
		boolean isCDATA = false;
		StringBuilder sb = new StringBuilder();

		if (params != null) {
			for (String s : params.keySet()) {
				if (isCDATA == false) {
					if (isContainIllegalCharater(s) ||
							isContainIllegalCharater(params.get(s))) {
						isCDATA = true;
					}
				}
				sb.append("<" + s + ">");
				String tmp = params.get(s);
				if (tmp == null) {
					tmp = "";
				}
				sb.append(tmp);
				sb.append("</" + s + ">");
			}
			
			String value = "";
			if (isCDATA == true) {
				value = "<![CDATA[" + sb.toString() + "]]>";
			}
			else {
				value = sb.toString();
			}
			
			getExtend().put(tag, value);
		}
	}
	
	//------------------------------------------------------------
	// privates
	//------------------------------------------------------------
	private static final int splitArgs(String source, Map<String,String> des) throws IllegalArgumentException {
		// Each key&sK;value pair is put into des, and the count is returned; for example,
		// "a&sK;1&sV;b&sK;2" adds a=1 and b=2 and returns 2. Parsing stops at the first segment
		// without &sK;, so later pairs are dropped.
		if (source == null || des == null)
			throw new IllegalArgumentException("src and des can not be null value.");
		
		int count = 0;
		String[] array = source.split(SPLIT_VALUE);
		for (String s : array) {
			int pos = s.indexOf(SPLIT_KEY);
			if (pos == -1) {
				break;
			}
			else {
				count++;
			}
			String k = s.substring(0, pos);
			String v = s.substring(pos + SPLIT_KEY.length());
			des.put(k, v);
		}
		
		return count;
	}
	
	/**
	 * 比较两个字段名去掉首字符后的数值大小
	 * 
	 * @param left
	 *            左侧字段名
	 * @param right
	 *            右侧字段名
	 * @return 返回true表示左侧大，否则返回false（含无法解析的情况）
	 */
	private boolean isGreatThan(String left, String right) {
		if (left == null || right == null) {
			return false;
		} else {
			try {
				// For example, m10 against m05 compares 10 with 5. A key that is empty or has a
				// non-numeric rest lands in the catch and counts as not greater.
				int l = Integer.valueOf(left.substring(1));
				int r = Integer.valueOf(right.substring(1));
				if (l > r) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		}
	}
	
	/**
	 * 对字段名数组按去掉首字符后的数值从小到大进行插入排序
	 * 
	 * @param source
	 *            原始字符串数组
	 */
	private void sortStringArray(String[] source) {
		for (int i = 1; i < source.length; i++) {
			// A comparison with an unparseable key is false, so such a key neither moves past nor
			// is moved past its neighbour. Prefixes are ignored, so t98 sorts after m22.
			if (isGreatThan(source[i - 1], source[i])) {
				String temp = source[i];
				int j = i;
				while (j > 0 && isGreatThan(source[j - 1], temp)) {
					source[j] = source[j - 1];
					j--;
				}
				source[j] = temp;
			}
		}
	}
	
	//------------------------------------------------------------
	// protected
	//------------------------------------------------------------	
	protected void putFields(HashMap<String,String> params) {
		// Every entry is copied, including null values, and it overwrites any existing key.
		if (params != null) {
	        for(String key : params.keySet()) {
	        	getExtend().put(key, params.get(key));
	        }
		}
	}
	
	protected void putField(String key,String value) {
		if (key != null && value != null)
			getExtend().put(key, value);
	}
	
	protected String getField(String key) {
		String ret;
		ret = getExtend().get(key);
		if (ret == null)
			ret = "";
		
		return ret;
	}
	
	//------------------------------------------------------------
	// globals
	//------------------------------------------------------------
	
	/**
	 * 按字段名排序后序列化扩展字段，跳过字段名或值为空的字段
	 * 
	 * @return String
	 * 			扩展字段信息
	 */
	public String serializeExtend() {
		StringBuilder sb = new StringBuilder();
		
		// Keys are copied to an array and sorted so the element order is fixed by numeric suffix;
		// for example, {m11=buy, m10=x} gives <m10>x</m10><m11>buy</m11>.
		int length = extend.keySet().size();
		String[] rangeString = new String[length];
		int temp = 0;
		for (String key : extend.keySet()) {
			rangeString[temp++] = key;
		}
		sortStringArray(rangeString);

		for (String key : rangeString) {
			// Values are written unescaped, which is why setParams and setException add CDATA
			// themselves; an empty key or value emits nothing.
			String v = extend.get(key) + "";
			if (key.length() == 0 || v.length() == 0)
				continue;

			sb.append("<" + key + ">");
			sb.append(v);
			sb.append("</" + key + ">");
		}
		
		return sb.toString();
	}
	
	public final String getData() {
		StringBuilder sb = new StringBuilder();
		// Pairs follow map iteration order, and the trailing &sV; is trimmed; for example,
		// {m11=buy} gives m11&sK;buy.
		for (final String i : extend.keySet()) {
			sb.append(i);
			sb.append(SPLIT_KEY);
			sb.append(extend.get(i) + "");
			sb.append(SPLIT_VALUE);
		}
		
		String ret = sb.toString();
		if (ret.endsWith(SPLIT_VALUE)) {
			ret = ret.substring(0, ret.length() - SPLIT_VALUE.length());
		}
		
		return ret;
	}

	public final int setData(final String values) {
		int ret = 0;
		
		try {
			// This adds to the current map instead of replacing it; a null argument is logged and
			// yields 0.
			ret = splitArgs(values, getExtend());
		}
		catch(IllegalArgumentException e) {
			LandaliaLog.d(e.toString());
		}
		
		return ret;
	}
	
	/**
	 * 序列化一条mobstat数据中的通用字段部分
	 * @return 对应格式的字符
	 */
	public final String serializeCommon() {
		String ret;
				
		ret = "<m01>" + getTag() + "</m01>" +
				"<m02>" + getRid() + "</m02>" +
				"<m03>" + getSid() + "</m03>" +
				"<m04>" + getRecTime() + "</m04>" +
				"<m05>" + getPage() + "</m05>";
		
		return ret;
	}
	
	/**
	 * 序列化数据
	 * @return 该方法返回子类序列化后的String字符串
	 */
	public final String serialize() {
		return "<cc>"
				+ serializeCommon()
				+ serializeExtend()
				+ "</cc>";
	}
	
	/**
	 * Null or empty text, or a failure to get UTF-8 bytes, yields an empty string; Base64.DEFAULT
	 * output contains line breaks.
	 */
	protected static String Base64Encode(final String txt)  {
		String ret = "";
		
		if (txt != null && txt.length() > 0) {
			byte[] b = null;
			try {
				b = txt.getBytes("utf-8");
				}
			catch (Exception e) {
				
			}
			
			if (b != null) {
				ret = Base64.encodeToString(b, 0, b.length,
						Base64.DEFAULT);
			}
		}
		
		return ret;
	}
	/*
	checks whether the value contains &, < or >, which require CDATA wrapping
	*/
	protected final static boolean isContainIllegalCharater(final String value) {
		boolean ret = false;
		
		if (value == null) {
			ret = false;
		}
		else {
			final String regEx = "[&<>]";
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(value);
			if(matcher.find()){				
				ret = true;
			}
		}
		
		return ret;
	}
}
