/*
 * Stores the user's guide as JSON under the key GUIDE_INFO in the preferences named GUIDE_USER. It
 * is read back only if the JSON names the logged-in account. saveGuide serializes a Guide with
 * Gson, and getGuide returns the stored text or "". getCommit turns the guide's questions into a
 * JSON array of question id and selected answer id pairs. A single instance is shared through
 * getInstance.
 */
package com.ixtetor.boson.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.jnwxv.controller.guide.model.CommitGuide;
import com.ixtetor.jnwxv.controller.guide.model.Guide;
import com.ixtetor.jnwxv.controller.guide.model.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户引导信息
 */
public class GuideSpUtil {

    private static GuideSpUtil mGuideSpUtil;
    private String GUIDE_CASUAL = "GUIDE_CASUAL"; //休闲漫用户引导
    private String GUIDE_USER = "GUIDE_USER";//用户引导
    private String GUIDE_INFO = "GUIDE_INFO";//用户引导
    private PreferencesUtil mPreferencesUtil = null;


    private GuideSpUtil() {

    }

    /**
     * Synchronized, so two threads calling this for the first time at once still create only one
     * instance.
     */
    public static synchronized GuideSpUtil getInstance() {
        if (mGuideSpUtil == null) {
            mGuideSpUtil = new GuideSpUtil();
        }
        return mGuideSpUtil;
    }


    /**
     * Each access fetches the PreferencesUtil for the given name again and stores it in the shared
     * field, so the field always holds the one from the most recent call.
     */
    private PreferencesUtil getPreferencesUtil(Context context, String name) {
        mPreferencesUtil = PreferencesUtil.getInstance(context, name);
        return mPreferencesUtil;
    }

    /**
     * 保存当前用户引导信息
     *
     * @param context
     * @param investCnt 引导信息
     */
    private void saveUserGuide(Context context, String investCnt) {
        mPreferencesUtil = getPreferencesUtil(context, GUIDE_USER);
        mPreferencesUtil.putString(GUIDE_INFO, investCnt);
    }

    /**
     * 读取当前用户引导信息
     *
     * @param context
     * @return
     */
    private String getUserGuide(Context context) {

        mPreferencesUtil = getPreferencesUtil(context, GUIDE_USER);//用户缓存
        return mPreferencesUtil.getString(GUIDE_INFO);
    }

    public void clearUserGuide(Context context){
        mPreferencesUtil = getPreferencesUtil(context, GUIDE_USER);//用户缓存
        // Removes the stored guide through clearData on the GUIDE_USER preferences.
        mPreferencesUtil.clearData();
    }

    /**
     * 获取用户sp上的引导信息
     *
     * @param context
     * @return
     */
    public String getGuide(Context context) {
        String strUserGuide = getUserGuide(context);
        LogUtil.d("GuideSpUtil",strUserGuide+"strUserGuide");
        if (TextUtils.isEmpty(strUserGuide)) {
            return "";
        }

        // The ownership check is a plain substring match on the stored JSON. It must contain
        // "account":"<current account>" exactly as Gson wrote it, so a guide saved under another
        // account gives "".
        if(!strUserGuide.contains("\"account\":\""+App.getUserInfo().getAccount()+"\"")){
            return "";
        }

        return strUserGuide;
    }


    public void saveGuide(Context context, Guide mGuide) {
        // getGuide's account check depends on the account appearing in this serialized form.
        String guide = new Gson().toJson(mGuide);
        saveUserGuide(context, guide);
        LogUtil.d("GuideSpUtil","保存用户引导信息到sp");
    }

    public String getCommit(Guide mGuide) {
        // A null guide gives null, while a guide with an empty question list gives "[]".
        if (mGuide == null) {
            return null;
        }
        List<CommitGuide> commitGuideList = new ArrayList<>();
        List<Question> mList = mGuide.getGuideQuestions();
        // Each question becomes one CommitGuide in the same order, carrying only its gqId and
        // selGaId.
        for (int i = 0; i < mList.size(); i++) {
            CommitGuide mCommitGuide = new CommitGuide();
            Question mQuestion = mList.get(i);
            mCommitGuide.setGqId(mQuestion.getGqId());
            mCommitGuide.setSelGaId(mQuestion.getSelGaId());
            commitGuideList.add(mCommitGuide);
        }
        return new Gson().toJson(commitGuideList);
    }
}
