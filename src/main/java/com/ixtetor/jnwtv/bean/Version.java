/*
 * Carries an app version and configuration reply: version numbers and download details, a map of
 * copy-write texts, and lists of themes, keywords, report entries and images, plus two ints.
 * Accessors return and store the caller's lists and map directly, so edits made through a getter
 * change this object. The ints fanRoleNumLimit and adFrequency read 0 when never set, which a
 * caller cannot tell apart from an explicit zero. Unlike most beans here, it does not implement
 * Serializable.
 */
package com.ixtetor.jnwtv.bean;

import com.ixtetor.bean.FanTheme;
import com.ixtetor.bean.OscarActiveImg;
import com.ixtetor.bean.VipSwitch;
import com.ixtetor.boson.ui.create.model.ReportCreate;
import com.ixtetor.model.FansInformImgs;

import java.util.List;
import java.util.Map;

public class Version {

    private VipSwitch vipBuySwitchVO;

    /**
     * Maps string keys to text; getSysCopyWriteInfos returns null until set, so the map itself
     * needs a null check before any lookup.
     */
    private Map<String, String> sysCopyWriteInfos;

    /**
     * versionNo and minVO are strings; if they hold plain numbers, comparing them as text puts
     * "10" before "9", so a numeric check needs parsing.
     */
    private String versionNo;
    private String minVO; //最小版本号
    private String androidUrl;
    private String versionDesc;
    private String packageSize;
    private List<String> androidUpdateVersions;
    private List<FanTheme> fanThemeList;


    /**
     * Defaults to 0 if never set, as adFrequency does; nothing here rejects negative values.
     */
    private int fanRoleNumLimit;
    private int adFrequency;
    private List<String> fanRoleKeyWordList;
    private List<ReportCreate> fanInforms;
    /**
     * A string flag with no boolean helper, unlike ProjectLog.isAttention, so callers compare its
     * text themselves.
     */
    private String isShowLookAround;
    private String entryPage;
    private List<FansInformImgs> fansInformImgs;
    private String fansGuideShareCopyWrite;

    /**
     * Public with no accessors, unlike every other field in this class, so it is read and written
     * directly.
     */
    public List<OscarActiveImg> oscarActiveImg;

    private String serverName;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Map<String, String> getSysCopyWriteInfos() {
        return sysCopyWriteInfos;
    }

    public void setSysCopyWriteInfos(Map<String, String> sysCopyWriteInfos) {
        this.sysCopyWriteInfos = sysCopyWriteInfos;
    }

    public List<FansInformImgs> getFansInformImgs() {
        return fansInformImgs;
    }

    public String getFansGuideShareCopyWrite() {
        return fansGuideShareCopyWrite;
    }

    public void setFansGuideShareCopyWrite(String fansGuideShareCopyWrite) {
        this.fansGuideShareCopyWrite = fansGuideShareCopyWrite;
    }

    public void setFansInformImgs(List<FansInformImgs> fansInformImgs) {
        this.fansInformImgs = fansInformImgs;
    }

    public String getEntryPage() {
        return entryPage;
    }

    public void setEntryPage(String entryPage) {
        this.entryPage = entryPage;
    }

    public String getIsShowLookAround() {
        return isShowLookAround;
    }

    public void setIsShowLookAround(String isShowLookAround) {
        this.isShowLookAround = isShowLookAround;
    }

    public int getAdFrequency() {
        return adFrequency;
    }

    public void setAdFrequency(int adFrequency) {
        this.adFrequency = adFrequency;
    }

    public List<ReportCreate> getFanInforms() {
        return fanInforms;
    }

    public void setFanInforms(List<ReportCreate> fanInforms) {
        this.fanInforms = fanInforms;
    }

    public int getFanRoleNumLimit() {
        return fanRoleNumLimit;
    }

    public void setFanRoleNumLimit(int fanRoleNumLimit) {
        this.fanRoleNumLimit = fanRoleNumLimit;
    }

    public List<FanTheme> getFanThemeList() {
        return fanThemeList;
    }

    public void setFanThemeList(List<FanTheme> fanThemeList) {
        this.fanThemeList = fanThemeList;
    }


    public VipSwitch getVipBuySwitchVO() {
        return vipBuySwitchVO;
    }

    public void setVipBuySwitchVO(VipSwitch vipBuySwitchVO) {
        this.vipBuySwitchVO = vipBuySwitchVO;
    }


    public String getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getMinVO() {
        return minVO;
    }

    public void setMinVO(String minVO) {
        this.minVO = minVO;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * Returns the stored list itself, or null when none was set, so callers iterating it need a
     * null check.
     */
    public List<String> getAndroidUpdateVersions() {
        return androidUpdateVersions;
    }

    public void setAndroidUpdateVersions(List<String> androidUpdateVersions) {
        this.androidUpdateVersions = androidUpdateVersions;
    }

    public List<String> getFanRoleKeyWordList() {
        return fanRoleKeyWordList;
    }

    public void setFanRoleKeyWordList(List<String> fanRoleKeyWordList) {
        this.fanRoleKeyWordList = fanRoleKeyWordList;
    }
}
