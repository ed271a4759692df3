/*
 * Holds one shared set of device, SIM, network and app values as strings, and writes them out as a
 * single XML header. updateData pulls these values from InitParams. Some values are overwritten on
 * every call. Others are fetched once and kept until they become empty again. A second-slot SIM
 * value is blanked when it only repeats the first slot and the SIM count is not 2. serialize reads
 * the fields through their getters, plus a few values taken straight from InitParams, and emits
 * fixed tags t00 to t49 under a c1 root, then user data under t50. Callers get the object from
 * getInstance and should run updateData before serialize, or most tags come out empty.
 */
package com.landalia.statisticmob.data;

import android.content.Context;

import com.landalia.statisticmob.global.LandaliaLog;
import com.landalia.statisticmob.global.InitParams;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

/**
 * The class is final and its constructor is private, so getInstance is the only way to get an
 * object. Every field starts as an empty string or zero, and that is what serialize writes for any
 * value that was never filled.
 */
public final class headerData {
	private String access = "";
	private String appVer = "";
	private String verCode = "";
	private String statSDKVer = "";
	private String resolution = "";
	private String deviceModel = "";
	private String mac = "";
	private String packageName = "";
	private String cpu = "";
	private String osVer = "";
	private String deviceId = "";
	private String imsi1 = "";
	private String imsi2 = "";
	private String imei = "";
	/**
	 * There is no setter for this field. Only updateData assigns it, and it does so on every call.
	 */
	private String currentTime = "";
	private String Manufacturers = "";
	private String country = "";
	private String language = "";
	private String timezone = "";
	private String shellVer = "";
	private String paymentVer = "";

	private String landaliaChannelId = "";

	/**
	 * updateData never fills this field. It stays empty in tag t00 unless setPostId is called from
	 * outside.
	 */
	private String postId = "";
	private String hardware = "";
	private String iccid = "";
	private String mccmnc = "";
	private String lac = "";
	private String cid = "";
	private String display = "";
	private String brand = "";
	private String totalmem = "";
	private String availmen = "";
	private String totalrom = "";
	private String availrom = "";
	private String androidId = "";
	/**
	 * updateData does not touch this field. It reaches tag t38 only through setAppIdForMM.
	 */
	private String appIdForMM = "";
	private String sc1 = "";
	private String sc2 = "";
	private String iccid2 = "";
	private String imei2 = "";
	private String pubkeymd5 = "";
	/**
	 * This field is set only through setCountForRemain. serialize writes it as decimal text in
	 * t45, so the starting value appears as "0".
	 */
	private int countForRemain = 0;
	/**
	 * updateData refreshes this field before the second-slot checks run. A value of exactly 2
	 * keeps imsi2, imei2, iccid2 and sc2 even when they equal the first slot.
	 */
	private int simSize = 0;
	private String landaliaSubChannel = "";
	private String isRooted = "";
	
	private String appType = "";
	
	/**
	 * getInstance creates this object the first time it is called. After that, every call returns
	 * the same object.
	 */
	private static headerData instance = null;
	/**
	 * appKey and channel are static, so they sit outside the instance. The static setters can fill
	 * them before any object exists, and updateData then leaves them alone.
	 */
	private static String appKey = "";
	private static String channel = "";

	private headerData() {

	}

	/**
	 * Creates the object on the first call and returns that same object afterwards. The context
	 * argument is not read here.
	 */
	public static headerData getInstance(Context context) {
		if (null == instance) {
			instance = new headerData();
		}
		return instance;
	}

	/**
	 * This is an instance method over a static field, so every reference sees the value last
	 * passed to setAppKey.
	 */
	public String getAppKey() {
		return appKey;
	}

	/**
	 * The value goes through InitParams.filterValue before it is stored, as in the other setters
	 * up to setImsi2. updateData reaches this static method through this.
	 */
	public static void setAppKey(String appKey) {
		headerData.appKey = InitParams.filterValue(appKey);
	}

	public static String getChannel() {
		return channel;
	}

	public static void setChannel(String channel) {
		headerData.channel = InitParams.filterValue(channel);
	}

	public String getAccess() {
		return access;
	}

	/**
	 * Like the other early setters, this stores the filtered value. updateData's emptiness checks
	 * call length() on these fields, so they rely on the filtered result not being null.
	 */
	public void setAccess(String access) {
		this.access = InitParams.filterValue(access);
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = InitParams.filterValue(appVer);
	}

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = InitParams.filterValue(verCode);
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = InitParams.filterValue(resolution);
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = InitParams.filterValue(deviceModel);
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = InitParams.filterValue(mac);
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = InitParams.filterValue(packageName);
	}

	public String getCpu() {
		return cpu;
	}

	public void setCpu(String cpu) {
		this.cpu = InitParams.filterValue(cpu);
	}

	public String getOsVer() {
		return osVer;
	}

	public void setOsVer(String osVer) {
		this.osVer = InitParams.filterValue(osVer);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = InitParams.filterValue(deviceId);
	}

	public String getImsi1() {
		return imsi1;
	}

	public void setImsi1(String imsi) {
		this.imsi1 = InitParams.filterValue(imsi);
	}
	
	public String getImsi2() {
		return imsi2;
	}

	public void setImsi2(String imsi) {
		this.imsi2 = InitParams.filterValue(imsi);
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public String getManufacturers() {
		return Manufacturers;
	}

	/**
	 * From here on, the setters store their argument as given, without InitParams.filterValue.
	 * These fields therefore need non-null input, because updateData calls length() on many of
	 * them and serialize calls toCharArray() on all of them.
	 */
	public void setManufacturers(String manufacturers) {
		Manufacturers = manufacturers;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getShellVer() {
		return shellVer;
	}

	public void setShellVer(String shellVer) {
		this.shellVer = shellVer;
	}

	public String getPaymentVer() {
		return paymentVer;
	}

	public void setPaymentVer(String paymentVer) {
		this.paymentVer = paymentVer;
	}

	public String getStatSDKVer() {
		return statSDKVer;
	}

	public void setStatSDKVer(String statSDKVer) {
		this.statSDKVer = statSDKVer;
	}

	/**
	 * Refreshes the object from InitParams in two passes. The first pass overwrites readings that
	 * change, such as network type, cell location, memory and storage figures, and the device id.
	 * The second pass fills identifiers only while the field is still empty. A value found once is
	 * kept, and a lookup that returned empty is tried again on the next call.
	 */
	public void updateData(Context context) {
		LandaliaLog.d("header updateData");
		// Values refreshed on every update
		this.setMccmnc(InitParams.getMCCMNC(context));
		this.setLac(InitParams.getLAC(context));
		this.setCid(InitParams.getCID(context));
		this.setDisplay(InitParams.getDisplay());
		this.setBrand(InitParams.getBrand());
		// Numeric readings become decimal text by concatenation with an empty string. For example,
		// a reading of 2048 is stored as "2048".
		this.setTotalmem(InitParams.GetTotalMem() + "");
		this.setAvailmen(InitParams.getAvailMem(context) + "");
		this.setTotalrom(InitParams.getTotalRom() + "");
		this.setAvailrom(InitParams.getAvailRom() + "");
		// simSize must be set at this point, before the second-slot blocks below read it through
		// getSimSize.
		this.setSimSize(InitParams.getSimSize(context));
		this.setDeviceId(InitParams.getDeviceId(context));
		this.setDeviceModel(InitParams.getDeviceModel());
		this.setAccess(InitParams.getCurNetworkType(context));
		this.setStatSDKVer(InitParams.getStatSdkVersion());

		// These values are also overwritten on every call, even though this is still the first
		// pass.
		this.setVerCode(InitParams.getVerCode(context));
		this.setManufacturers(InitParams.getManufacturers());
		this.setCountry(InitParams.getCountry(context));
		this.setTimezone(InitParams.getTimeZone());
		this.setLanguage(InitParams.getLanguage(context));
		this.setShellVer(InitParams.getShellVer(context));
		this.setPaymentVer(InitParams.getPaymentVer());
		this.setHardware(InitParams.getHardware());
		// Values filled in only while still empty
		if (this.getAppVer().length() == 0) {
			this.setAppVer(InitParams.getAppVersion(context));
		}
		// getAppKey and getChannel read the static fields. A key or channel set before the first
		// update is kept, and the getParamMetadata lookups run only while these fields are empty.
		if (this.getAppKey().length() == 0) {
			this.setAppKey(InitParams.getParamMetadata("appKey", context));
		}
		if (this.getChannel().length() == 0) {
			this.setChannel(InitParams.getParamMetadata("channel", context));
		}
		if (this.getCpu().length() == 0) {
			this.setCpu(InitParams.getCpu());
		}
		// imsi1 must be filled before the imsi2 block, because that block compares against it.
		if (this.getImsi1().length() == 0) {
			this.setImsi1(InitParams.getIMSI1(context));
		}
		// The same second-slot rule applies to imei2, iccid2 and sc2 below. When simSize is 2, the
		// fetched value is kept as is; otherwise it is blanked if it equals the first slot. For
		// example, with simSize 1 and imsi1 "A", a second lookup of "A" gives imsi2 "" and a
		// second lookup of "B" gives "B". A blanked field is empty again, so its lookup repeats on
		// every call.
		if (this.getImsi2().length() == 0) {
			String imsi2_str = InitParams.getIMSI2(context);
			if (this.getSimSize() == 2) {
				this.setImsi2(imsi2_str);
			} else {
				if (this.getImsi1().equals(imsi2_str)) {
					this.setImsi2("");
				} else {
					this.setImsi2(imsi2_str);
				}
			}
		}
		if (this.getImei().length() == 0) {
			// Both IMEI slots come from the same getImei call: index 0 here, and index 1 in the
			// block below.
			this.setImei(InitParams.getImei(context, 0));
		}
		if (this.getImei2().length() == 0) {
			String imei2_str = InitParams.getImei(context, 1);
			if (this.getSimSize() == 2) {
				this.setImei2(imei2_str);
			} else {
				if (this.getImei().equals(imei2_str)) {
					this.setImei2("");
				} else {
					this.setImei2(imei2_str);
				}
			}
		}
		// mac, packageName and resolution are fetched only until a non-empty value is stored, then
		// kept.
		if (this.getMac().length() == 0) {
			this.setMac(InitParams.getMac(context));
		}
		// osVer sits among the fill-once checks but has no emptiness test, so it is overwritten on
		// every call.
		this.setOsVer(InitParams.getOsVer());
		if (this.getPackageName().length() == 0) {
			this.setPackageName(InitParams.getPackageName(context));
		}
		if (this.getResolution().length() == 0) {
			this.setResolution(InitParams.getResolution(context));
		}

		// The ICCID pair uses slot indexes 0 and 1 of getIccid. iccid is filled first so the
		// iccid2 comparison sees the current first-slot value.
		if (this.getIccid().length() == 0) {
			this.setIccid(InitParams.getIccid(context, 0));
		}
		if (this.getIccid2().length() == 0) {
			String iccid2_str = InitParams.getIccid(context, 1);
			if (this.getSimSize() == 2) {
				this.setIccid2(iccid2_str);
			} else {
				if (this.getIccid().equals(iccid2_str)) {
					this.setIccid2("");
				} else {
					this.setIccid2(iccid2_str);
				}
			}
		}

		if (this.getAndroidId().length() == 0) {
			this.setAndroidId(InitParams.getAndroidID(context));
		}
		// The field is assigned directly because there is no setter. It changes on every call, so
		// each serialize carries the time of the latest update.
		this.currentTime = InitParams.getCurrentTime();
		if (this.getLandaliaChannelId().length() == 0) {
			this.setLandaliaChannelId(InitParams.getLandaliaChannelId());
		}

		// sc1 tries getSmsSc first and falls back to getScAddress only when that returns empty. If
		// both are empty, the field stays empty and both are tried again on the next call.
		if (this.getSc1().length() == 0) {
			this.setSc1(InitParams.getSmsSc(context, 0));
			if (this.getSc1().length() == 0) {
				this.setSc1(InitParams.getScAddress(context, 0));
			}
		}

		// Slot 1 uses the same two-source fallback in a local variable before the duplicate check
		// against sc1. The blanking rule therefore applies to whichever source answered.
		if (this.getSc2().length() == 0) {
			String sc2 = InitParams.getSmsSc(context, 1);
			if (sc2.length() == 0) {
				sc2 = InitParams.getScAddress(context, 1);
			}
			if (this.getSimSize() == 2) {
				this.setSc2(sc2);
			} else {
				if (this.getSc1().equals(sc2)) {
					this.setSc2("");
				} else {
					this.setSc2(sc2);
				}
			}
		}

		// The public-key hash is fetched once and then kept for every later serialize.
		if (this.getPubkeyMd5().length() == 0) {
			this.setPubkeyMd5(InitParams.landaliaGetPubkeyHash(context));
		}
		
		if (this.getLandaliaSubChannel().length() == 0) {
			this.setLandaliaSubChannel(InitParams.getSubChannelId());
		}
		
		if (this.getIsRooted().length() == 0) {
			// The lookup result is turned into text by concatenation. Once a non-empty text is
			// stored, the lookup is not run again.
			this.setIsRooted(InitParams.isRooted() + "");	
		}
		if(this.getAppType().length() == 0) {
			// appType follows the same pattern. Its value is converted to text and fetched only
			// while the field is empty.
			this.setAppType(InitParams.getAppType(context) + "");
		}
	}

	/**
	 * Builds the XML through a SAX TransformerHandler that writes into a StringWriter, so the
	 * whole document is produced in memory and returned as one string. The method only reads state
	 * and never changes a field. Values are written as text content, which the serializer escapes,
	 * for example & and <. Any transformer or SAX error is thrown out as the declared Exception.
	 */
	public String serialize() throws Exception {
		LandaliaLog.v("headerData.serialize");

		// The cast requires the default TransformerFactory to be a SAXTransformerFactory; if it is
		// not, the cast throws a ClassCastException.
		SAXTransformerFactory tf = (SAXTransformerFactory) TransformerFactory
				.newInstance();

		TransformerHandler handler = tf.newTransformerHandler();
		Transformer t = handler.getTransformer();
		// The output is UTF-8, indented, and has no XML declaration, so the string starts directly
		// with the c1 root element.
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter writer = new StringWriter();
		Result result = new StreamResult(writer);

		handler.setResult(result);
		// The namespace URI and local name are empty strings, so each element is identified only
		// by the qualified name passed as the third argument.
		String noVal = "";
		handler.startDocument();
		{
			// Tag order is fixed: t00 to t49 each carry one value, then t50 holds user data.
			// Renumbering or reordering these blocks changes what each tag carries in the output.
			handler.startElement(noVal, noVal, "c1", null);

			handler.startElement(noVal, noVal, "t00", null);
			// charArray is reused for every tag. An empty field gives an element with no text, not
			// a missing element, so every tag from t00 to t50 is always present.
			char[] charArray = getPostId().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t00");

			handler.startElement(noVal, noVal, "t01", null);
			charArray = getImsi1().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t01");
			
			handler.startElement(noVal, noVal, "t02", null);
			charArray = getImsi2().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t02");
			
			handler.startElement(noVal, noVal, "t03", null);
			charArray = getImei().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t03");
			handler.startElement(noVal, noVal, "t04", null);
			charArray = getIccid().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t04");

			handler.startElement(noVal, noVal, "t05", null);
			charArray = getAndroidId().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t05");

			handler.startElement(noVal, noVal, "t06", null);
			charArray = getAccess().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t06");

			handler.startElement(noVal, noVal, "t07", null);
			charArray = getMccmnc().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t07");

			handler.startElement(noVal, noVal, "t08", null);
			charArray = getLac().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t08");

			handler.startElement(noVal, noVal, "t09", null);
			charArray = getCid().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t09");

			handler.startElement(noVal, noVal, "t10", null);
			charArray = getMac().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t10");

			handler.startElement(noVal, noVal, "t11", null);
			charArray = getCurrentTime().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t11");

			handler.startElement(noVal, noVal, "t12", null);
			charArray = getDeviceModel().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t12");

			handler.startElement(noVal, noVal, "t13", null);
			charArray = getDisplay().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t13");

			handler.startElement(noVal, noVal, "t14", null);
			charArray = getResolution().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t14");

			handler.startElement(noVal, noVal, "t15", null);
			charArray = getManufacturers().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t15");

			handler.startElement(noVal, noVal, "t16", null);
			charArray = getBrand().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t16");

			handler.startElement(noVal, noVal, "t17", null);
			charArray = getHardware().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t17");

			handler.startElement(noVal, noVal, "t18", null);
			charArray = getTotalmem().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t18");

			handler.startElement(noVal, noVal, "t19", null);
			charArray = getAvailmen().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t19");

			handler.startElement(noVal, noVal, "t20", null);
			charArray = getTotalrom().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t20");

			handler.startElement(noVal, noVal, "t21", null);
			charArray = getAvailrom().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t21");

			handler.startElement(noVal, noVal, "t22", null);
			charArray = getOsVer().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t22");

			handler.startElement(noVal, noVal, "t23", null);
			charArray = getDeviceId().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t23");

			handler.startElement(noVal, noVal, "t24", null);
			charArray = getCpu().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t24");

			handler.startElement(noVal, noVal, "t25", null);
			charArray = getPackageName().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t25");

			handler.startElement(noVal, noVal, "t26", null);
			charArray = getAppVer().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t26");

			handler.startElement(noVal, noVal, "t27", null);
			charArray = getVerCode().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t27");

			handler.startElement(noVal, noVal, "t28", null);
			charArray = getLandaliaChannelId().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t28");

			handler.startElement(noVal, noVal, "t29", null);
			charArray = getCountry().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t29");

			handler.startElement(noVal, noVal, "t30", null);
			charArray = getLanguage().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t30");

			handler.startElement(noVal, noVal, "t31", null);
			charArray = getTimezone().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t31");

			handler.startElement(noVal, noVal, "t32", null);
			charArray = getShellVer().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t32");

			handler.startElement(noVal, noVal, "t33", null);
			charArray = getStatSDKVer().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t33");

			handler.startElement(noVal, noVal, "t34", null);
			charArray = getPaymentVer().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t34");

			handler.startElement(noVal, noVal, "t35", null);
			charArray = getAppKey().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t35");

			handler.startElement(noVal, noVal, "t36", null);
			charArray = getChannel().toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t36");

			handler.startElement(noVal, noVal, "t37", null);
			// simSize is an int, so it is written as decimal text. For example, 2 becomes "2".
			charArray = (getSimSize() + "").toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t37");

			handler.startElement(noVal, noVal, "t38", null);
			charArray = (getAppIdForMM()).toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t38");

			handler.startElement(noVal, noVal, "t39", null);
			charArray = (getSc1()).toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t39");
			handler.startElement(noVal, noVal, "t40", null);
			charArray = (getSc2()).toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t40");
			handler.startElement(noVal, noVal, "t41", null);
			charArray = (getIccid2()).toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t41");
			handler.startElement(noVal, noVal, "t42", null);
			charArray = (getImei2()).toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t42");
			handler.startElement(noVal, noVal, "t43", null);

			charArray = (getPubkeyMd5()).toCharArray();

			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t43");

			handler.startElement(noVal, noVal, "t44", null);

			charArray = (getLandaliaSubChannel()).toCharArray();

			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t44");

			handler.startElement(noVal, noVal, "t45", null);

			// countForRemain is also an int converted by concatenation, so the starting value is
			// written as "0".
			charArray = (getCountForRemain() + "").toCharArray();

			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t45");
			
			handler.startElement(noVal, noVal, "t46", null);
			// t46 and t47 are read from InitParams when serialize runs, not from fields. They
			// reflect the current values even if updateData was never called.
			charArray = (InitParams.getLandaliaAppId()).toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t46");
			
			handler.startElement(noVal, noVal, "t47", null);
			charArray = (InitParams.getUserId()).toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t47");
			
			handler.startElement(noVal, noVal, "t48", null);
			charArray = (getAppType()).toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t48");
			
			handler.startElement(noVal, noVal, "t49", null);
			charArray = (getIsRooted()).toCharArray();
			handler.characters(charArray, 0, charArray.length);
			handler.endElement(noVal, noVal, "t49");
			
			handler.startElement(noVal, noVal, "t50", null);
			// Each user-data entry becomes a child of t50, named by its key with its value as
			// text. HashMap iteration order is unspecified, so the child order can differ between
			// runs. Each value must be non-null for toCharArray to work.
			HashMap<String, String> userData = InitParams.getUserData();
			Set<String> keySet = userData.keySet();
			for(String key : keySet)
			{
				handler.startElement(noVal, noVal, key, null);
				charArray = (userData.get(key)).toCharArray();
				handler.characters(charArray, 0, charArray.length);
				handler.endElement(noVal, noVal, key);
			}	
			
			// t50 is closed after the loop, so an empty map still yields an empty t50 element.
			handler.endElement(noVal, noVal, "t50");
			
			handler.endElement(noVal, noVal, "c1");
		}
		return writer.toString();
	}

	/**
	 * The value comes from updateData's fill-once pass and is written as t28.
	 */
	public String getLandaliaChannelId() {
		return landaliaChannelId;
	}

	public void setLandaliaChannelId(String landaliaChannelId) {
		this.landaliaChannelId = landaliaChannelId;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getHardware() {
		return hardware;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getMccmnc() {
		return mccmnc;
	}

	public void setMccmnc(String mccmnc) {
		this.mccmnc = mccmnc;
	}

	public String getLac() {
		return lac;
	}

	public void setLac(String lac) {
		this.lac = lac;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getTotalmem() {
		return totalmem;
	}

	public void setTotalmem(String totalmem) {
		this.totalmem = totalmem;
	}

	public String getAvailmen() {
		return availmen;
	}

	public void setAvailmen(String availmen) {
		this.availmen = availmen;
	}

	public String getTotalrom() {
		return totalrom;
	}

	public void setTotalrom(String totalrom) {
		this.totalrom = totalrom;
	}

	public String getAvailrom() {
		return availrom;
	}

	public void setAvailrom(String availrom) {
		this.availrom = availrom;
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public int getSimSize() {
		return simSize;
	}

	/**
	 * updateData overwrites simSize on every call, so a value set here lasts only until the next
	 * update.
	 */
	public void setSimSize(int simSize) {
		this.simSize = simSize;
	}

	public String getAppIdForMM() {
		return appIdForMM;
	}

	public void setAppIdForMM(String appIdForMM) {
		this.appIdForMM = appIdForMM;
	}

	public String getSc1() {
		return sc1;
	}

	public void setSc1(String sc1) {
		this.sc1 = sc1;
	}

	public String getImei2() {
		return imei2;
	}

	public void setImei2(String imei2) {
		this.imei2 = imei2;
	}

	public String getIccid2() {
		return iccid2;
	}

	public void setIccid2(String iccid2) {
		this.iccid2 = iccid2;
	}

	public String getSc2() {
		return sc2;
	}

	public void setSc2(String sc2) {
		this.sc2 = sc2;
	}

	public String getPubkeyMd5() {
		return pubkeymd5;
	}

	/**
	 * The accessor names use PubkeyMd5, while the field is pubkeymd5. The field is written as t43.
	 */
	public void setPubkeyMd5(String pubkeymd5) {
		this.pubkeymd5 = pubkeymd5;
	}

	public int getCountForRemain() {
		return countForRemain;
	}

	/**
	 * This is the only way the t45 value changes; updateData never sets it.
	 */
	public void setCountForRemain(int countForRemain) {
		this.countForRemain = countForRemain;
	}
	
	public String getLandaliaSubChannel() {
		return landaliaSubChannel;
	}
	
	public void setLandaliaSubChannel(String landaliaSubChannel){
		this.landaliaSubChannel = landaliaSubChannel;
	}
	
	public String getIsRooted() {
		return isRooted;
	}

	/**
	 * updateData skips its own lookup whenever this holds a non-empty text, so a value set here
	 * wins over the detected one.
	 */
	public void setIsRooted(String isRooted) {
		this.isRooted = isRooted;
	}

	public String getAppType() {
		return appType;
	}

	/**
	 * Like isRooted, a non-empty value stored here stops updateData from fetching its own, and it
	 * is written as t48.
	 */
	public void setAppType(String appType) {
		this.appType = appType;
	}
}
