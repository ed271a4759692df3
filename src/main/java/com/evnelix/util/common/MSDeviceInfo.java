/*
 * Holds device properties as plain fields with getters and setters, and serializes them into a
 * flat JSONObject keyed by the JSON_DEV_ constants. String fields start as "" and numeric fields
 * as 0, so an instance serialized before any setter runs still produces a value for each key
 * toJson writes. toJson builds a new object on every call from the current field values. toString
 * returns that object's text, or "" if building it fails.
 */
package com.evnelix.util.common;

import org.json.JSONObject;

public class MSDeviceInfo {
	public static final String  JSON_DEV_INFO 			="deviceinfo"; // 设备信息
	/**
	 * These keys name the JSON properties toJson writes. Changing one changes the property name
	 * that readers of the JSON must look up.
	 */
	public static final String JSON_DEV_MODEL 			= "model"; 			// build.model
	public static final String JSON_DEV_MANUFACTURER 	= "manufacturer";	// build.manufacturer
	public static final String JSON_DEV_DISPLAY 		= "display";		// build.display
	public static final String JSON_DEV_LCDWIDTH 		= "lcdwidth";		// lcd 宽
	/**
	 * Unlike the other keys, this one has a capital H, so readers must match "lcdHeight" exactly.
	 */
	public static final String JSON_DEV_LCDHEIGHT 		= "lcdHeight";		// lcd 高
	public static final String JSON_DEV_DENSITYDPI 		= "densitydpi";		// 像素密度
	public static final String JSON_DEV_VERSIONRELEASE 	= "versionrelease";	// Build.VERSION.RELEASE
	public static final String JSON_DEV_VERSIONSDKINT 	= "versionsdkint";	// Build.VERSION.SDK_INT
	public static final String JSON_DEV_ANDROIDID 		= "androidid";		// androidid
	public static final String JSON_DEV_PRODUCT 		= "product";		// build.product
	public static final String JSON_DEV_DEVICE 			= "device";			// build.device
	public static final String JSON_DEV_BRAND 			= "brand";			// build.brand
	public static final String JSON_DEV_BOOTLOADER 		= "bootloader";		// build.bootloader
	public static final String JSON_DEV_BASEBAND 		= "baseband";		// 基带版本
	public static final String JSON_DEV_BOARD 			= "board";			// build.board
	public static final String JSON_DEV_CPUNAME 		= "cpuname";		// CPU名称
	/**
	 * The CPU count is written as a JSON number, while the three frequency keys that follow carry
	 * strings.
	 */
	public static final String JSON_DEV_CPUNUM 			= "cpunum";			// CPU核数
	public static final String JSON_DEV_CPUMAXF 		= "cpumaxf";		// CPU最大频率
	public static final String JSON_DEV_CPUMINF 		= "cpuminf";		// CPU最小频率
	public static final String JSON_DEV_CPUCURF 		= "cpucurf";		// CPU当前频率
	/**
	 * The root state is held and written as an int, not a boolean, so readers get a number under
	 * this key.
	 */
	public static final String JSON_DEV_ROOT            = "root";        //设备是否已经被ROOT
	public static final String JSON_DEV_LANGUAGE        = "language";    //系统语种
	public static final String JSON_DEV_COUNTRY         = "country";     //手机所在地
	
	
	/**
	 * The empty-string and zero defaults keep every key toJson writes present. If a setter stores
	 * null, org.json put removes that key, so such a key goes missing from the output.
	 */
	private String model 	= "";
	private String manufacturer = "";
	private String display		="";
	private int lcdwidth		=0;
	private int lcdHeight		=0;
	private int densitydpi		=0;
	private String versionrelease="";
	private int versionsdkint	=0;
	private String androidid	="";
	private String product		="";
	private String device		="";
	private String brand		="";
	private String bootloader	="";
	private String baseband		="";
	private String hardware		="";
	private String board		="";
	private String cpuname		="";
	private int cpunum		=0;
	private String cpumaxf		="";
	private String cpuminf		="";
	private String cpucurf		="";
	/**
	 * No range check here or in setRoot: any int passed in is stored and later serialized
	 * unchanged.
	 */
	private int  root           =0;
	private String  language    ="";
	private String  country     ="";
	
	/**
	 * Each accessor below reads or writes its field directly, with no validation, trimming or
	 * conversion. Values reach toJson exactly as set.
	 */
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public String getDisplay() {
		return display;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	public int getLcdwidth() {
		return lcdwidth;
	}
	public void setLcdwidth(int lcdwidth) {
		this.lcdwidth = lcdwidth;
	}
	public int getLcdHeight() {
		return lcdHeight;
	}
	public void setLcdHeight(int lcdHeight) {
		this.lcdHeight = lcdHeight;
	}
	public int getDensitydpi() {
		return densitydpi;
	}
	public void setDensitydpi(int densitydpi) {
		this.densitydpi = densitydpi;
	}
	public String getVersionrelease() {
		return versionrelease;
	}
	public void setVersionrelease(String versionrelease) {
		this.versionrelease = versionrelease;
	}
	public int getVersionsdkint() {
		return versionsdkint;
	}
	public void setVersionsdkint(int versionsdkint) {
		this.versionsdkint = versionsdkint;
	}
	public String getAndroidid() {
		return androidid;
	}
	public void setAndroidid(String androidid) {
		this.androidid = androidid;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public String getDevice() {
		return device;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getBootloader() {
		return bootloader;
	}
	public void setBootloader(String bootloader) {
		this.bootloader = bootloader;
	}
	public String getBaseband() {
		return baseband;
	}
	public void setBaseband(String baseband) {
		this.baseband = baseband;
	}
	public String getHardware() {
		return hardware;
	}
	public void setHardware(String hardware) {
		this.hardware = hardware;
	}
	public String getBoard() {
		return board;
	}
	public void setBoard(String board) {
		this.board = board;
	}
	public String getCpuname() {
		return cpuname;
	}
	public void setCpuname(String cpuname) {
		this.cpuname = cpuname;
	}
	public int getCpunum() {
		return cpunum;
	}
	public void setCpunum(int cpunum) {
		this.cpunum = cpunum;
	}
	public String getCpumaxf() {
		return cpumaxf;
	}
	public void setCpumaxf(String cpumaxf) {
		this.cpumaxf = cpumaxf;
	}
	public String getCpuminf() {
		return cpuminf;
	}
	public void setCpuminf(String cpuminf) {
		this.cpuminf = cpuminf;
	}
	public String getCpucurf() {
		return cpucurf;
	}
	public void setCpucurf(String cpucurf) {
		this.cpucurf = cpucurf;
	}
	public int getRoot() {
		return root;
	}
	public void setRoot(int root) {
		this.root = root;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	
	/**
	 * Ints are written as JSON numbers and strings as JSON strings. For example, cpunum 8 and
	 * cpumaxf "2.0" produce "cpunum":8 and "cpumaxf":"2.0". The throws clause covers the checked
	 * JSONException that JSONObject.put declares.
	 */
	public JSONObject toJson() throws Exception{
		JSONObject dev = new JSONObject();
		dev.put(JSON_DEV_MODEL, model);
		dev.put(JSON_DEV_MANUFACTURER, manufacturer);
		dev.put(JSON_DEV_DISPLAY, display);
		dev.put(JSON_DEV_LCDWIDTH, lcdwidth);
		dev.put(JSON_DEV_LCDHEIGHT, lcdHeight);
		dev.put(JSON_DEV_DENSITYDPI, densitydpi);
		dev.put(JSON_DEV_VERSIONRELEASE, versionrelease);
		dev.put(JSON_DEV_VERSIONSDKINT, versionsdkint);
		dev.put(JSON_DEV_ANDROIDID, androidid);
		dev.put(JSON_DEV_PRODUCT, product);
		dev.put(JSON_DEV_DEVICE, device);
		dev.put(JSON_DEV_BRAND, brand);
		dev.put(JSON_DEV_BOOTLOADER, bootloader);
		dev.put(JSON_DEV_BASEBAND, baseband);
		dev.put(JSON_DEV_BOARD, board);
		dev.put(JSON_DEV_CPUNAME, cpuname);
		dev.put(JSON_DEV_CPUNUM, cpunum);
		dev.put(JSON_DEV_CPUMAXF, cpumaxf);
		dev.put(JSON_DEV_CPUMINF, cpuminf);
		dev.put(JSON_DEV_CPUCURF, cpucurf);
		// Writes the stored int as given, for example 1 becomes "root":1.
		dev.put(JSON_DEV_ROOT, root);
		dev.put(JSON_DEV_LANGUAGE, language);
		dev.put(JSON_DEV_COUNTRY, country);
		return dev;
	}
	/**
	 * Any exception from toJson is printed and swallowed, so toString returns "" instead of
	 * throwing. This keeps it safe to use in logging and string concatenation.
	 */
	public String toString(){
		String s = "";
		try{
			s = toJson().toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return s;
	}
}
