/*
 * Loads one questionnaire by the "questionId" extra and shows it in an AnswercardFragment,
 * resuming from any answers cached locally for that question. The server request runs first. Its
 * success callback merges the server data with the ACache record and builds the fragment's
 * arguments. It then adds the fragment, so nothing is shown until the request succeeds with Result
 * "0".
 */
package com.ixtetor.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.QuestionnaireInfo;
import com.ixtetor.bean.QuestionsInfo;
import com.ixtetor.cache.ACache;
import com.ixtetor.fragment.AnswercardFragment;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Util;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题卡
 */
public class AnswercardActivity extends BaseActivity {
    private static final String TAG = AnswercardActivity.class.getSimpleName();

    private String questionId;
    private String uuid;

    private AnswercardFragment answercardFragment;
    QuestionnaireInfo questionnaire;


    /**
     * Stays 0 when nothing is cached. Otherwise it holds the subjectNo of the last cached answer.
     */
    private int dataCount = 0;//记录条数
    /**
     * Built at instance creation from the account logged in at that moment. The question id is
     * appended to it when the cache is read.
     */
    private String RECORD_KEY = "video_record_code" + App.getUserInfo().getAccount();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card);
        questionId = getIntent().getStringExtra("questionId");
        uuid = getIntent().getStringExtra("uuid");
        // The request is started before initToolbar runs. Its callback arrives later, so this
        // order does not affect the toolbar.
        Queryquestioninfo(questionId);
        initView();
    }

    public void initView() {
        initToolbar("");
    }

    public void Queryquestioninfo(final String questionId) {
        // With no network, a toast is shown and no fragment is ever added.
        if (!Util.isNetworkConnected(this)) {
            toast(getResources().getString(R.string.network_error));
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "question/queryquestioninfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("questionId", questionId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            JSONObject data = json.optJSONObject("Data");
                            if ("0".equals(result)) {
                                // answerdatas keeps the questionnaire's subjectList. The fragment
                                // receives the whole questionnaire instead, through the bundle.
                                questionnaire = JsonUtil.Json2T(data.toString(), QuestionnaireInfo.class);
                                answerdatas = questionnaire.subjectList;
                                // Cached answers are stored per account and per question under
                                // RECORD_KEY + questionId. A null array means no record exists, so
                                // the fragment starts fresh.
                                JSONArray jsonArray = ACache.get(AnswercardActivity.this).getAsJSONArray(RECORD_KEY + questionId);
                                List<QuestionsInfo> questionsInfos = null;
                                if (jsonArray != null) {
                                    questionsInfos = JsonUtil.Json2List(jsonArray.toString(), QuestionsInfo.class);
                                    // The number of answered questions is taken from the last
                                    // cached entry's subjectNo. For example, if the last cached
                                    // entry has subjectNo "5", dataCount becomes 5.
                                    dataCount = Integer.parseInt(questionsInfos.get(questionsInfos.size() - 1).subjectNo);
                                }
                                FragmentManager fm = getFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                Bundle bundle = new Bundle();
                                if (questionsInfos != null) {
                                    // "recordquestions" is put only when a cache exists.
                                    // "dataCount", "questionId", "uuid" and "questionnaireinfo"
                                    // are always put.
                                    bundle.putSerializable("recordquestions", (Serializable)questionsInfos);
                                }
                                bundle.putInt("dataCount", dataCount);
                                bundle.putString("questionId", questionId);
                                bundle.putString("uuid", uuid);
                                bundle.putSerializable("questionnaireinfo",questionnaire);
                                answercardFragment = AnswercardFragment.newInstance(bundle);
                                ft.add(R.id.fragment, answercardFragment);
                                ft.commitAllowingStateLoss();
                            } else {
                                toast(Util.unicode2String(desc));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast(getResources().getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        toast(getResources().getString(R.string.network_error));
                    }
                })
                .build()
                .execute();
    }

    List<QuestionsInfo> answerdatas=null;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
