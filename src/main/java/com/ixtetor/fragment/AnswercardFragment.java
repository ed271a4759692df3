/*
 * Runs one questionnaire screen: it shows the questions one at a time, records each answer
 * locally, lets the user review and change recorded answers, and sends them to the server. The
 * questionnaire and any saved partial answers arrive in the fragment arguments, and dataCount,
 * haveFinished, questionType and enableChange pick the mode that intData sets up. Tapping next
 * turns the current adapter or text box into a QuestionsInfo answer through singleChoice,
 * multiSelect or fillBlanks, chosen by subjectType "1", "2" or "3". Unfinished answers go into
 * answerDatas and are cached as JSON under RECORD_KEY plus questionId, while finished or vote
 * answers are changed one at a time through Changeanswer. The flags isSelect, isRepair, isModify
 * and isBackPressed are shared by the click handlers, the list listeners, the text watcher and the
 * back key.
 */
package com.ixtetor.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.AnswercardMoreAdapter;
import com.ixtetor.adapter.AnswercardSingleAdapter;
import com.ixtetor.adapter.PreviewaAnswerAdapter;
import com.ixtetor.adapter.RecordPreviewaAnswerAdapter;
import com.ixtetor.bean.AnswerInfo;
import com.ixtetor.bean.AnswerPO;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.ChangeanswerResponse;
import com.ixtetor.bean.QuestionnaireInfo;
import com.ixtetor.bean.QuestionsInfo;
import com.ixtetor.cache.ACache;
import com.ixtetor.dialog.ResetDialog;
import com.ixtetor.events.AnswerCardEvent;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.ProgressPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写具体问卷答案界面
 */
@Instrumented
public class AnswercardFragment extends Fragment implements TextWatcher, View.OnClickListener {

    private static final String TAG = AnswercardFragment.class.getSimpleName();


    /**
     * Read from the arguments in onCreate; its enableChange, haveFinished and questionType flags
     * decide the mode intData sets up.
     */
    private QuestionnaireInfo questionnaireInfo;//问卷对象
    /**
     * The question now on screen, set by initDataType; singleChoice, multiSelect, fillBlanks and
     * afterTextChanged all read it, so an answer must be built before initDataType moves it to
     * another question.
     */
    private QuestionsInfo questions;//当前题目
    /**
     * Partial answers passed in the arguments; onCreate copies them into answerDatas so a resumed
     * questionnaire starts from its saved record.
     */
    List<QuestionsInfo> recordquestions = null;
    private LinearLayoutManager manager;
    private NestedScrollView mNestedScrollView;
    private Toolbar mToolbar;

    private RecyclerView recyclerView;//选项列表
    private EditText mEditText;//问答题的输入框
    private TextView next, title, questionTv;//问题
    private Button release;
    private LinearLayout questionLL;
    private RelativeLayout relativeLayout;
    /**
     * Built when the fragment is constructed, so App.getUserInfo() must already return a user
     * then; joined with questionId it keys the cached answer record, one per account and
     * questionnaire.
     */
    private String RECORD_KEY = "video_record_code" + App.getUserInfo().getAccount();
    private String questionId;//问卷ID

    private String questionType;//问卷类型 3 为投票
    private String enableChange;//能否修改 Y为能 N为不能
    private String haveFinished;//问卷否完成标记 N为未做完 Y为做完
    /**
     * Zero-based index of the question on screen; it equals the question count while the record
     * preview is shown and goes one past it when next is tapped there. Example with 3 questions: 2
     * shows the third question, 3 opens the preview, 4 submits.
     */
    private int dataCount = 0;

    List<QuestionsInfo> questionsInfos = null;//问卷中的题目列表
    /**
     * Recorded answers in question order for an unfinished questionnaire; each entry is a new
     * QuestionsInfo built from the question and its picks, and the whole list is written to ACache
     * after every change.
     */
    List<QuestionsInfo> answerDatas = new ArrayList<>();//每个问卷答案 ：一个问题里多个选项把每一个对象存入list中
    /**
     * Holds the one answer sent by a vote or by a modify from the result list; it is cleared
     * before each use so only the latest pick is sent.
     */
    List<QuestionsInfo> answerComplete = new ArrayList<>();//当前题目需要提交的答案

    /**
     * Gates next: onClick only moves on while it is true. It is cleared whenever a question is
     * shown and set by an option tap, a non-empty multi-choice selection or accepted text.
     */
    private boolean isSelect = false;// 根据选项是否有选中来改变下一步为屏幕底部的不同色块
    /**
     * Set when an item of the local record preview is opened; the next tap then replaces that
     * entry in answerDatas instead of appending one.
     */
    private boolean isRepair = false;
    /**
     * Set when an item of the server result preview is opened; from then on next sends the single
     * changed answer through Changeanswer.
     */
    private boolean isModify = false;
    /**
     * Set while a question opened from a preview is on screen, so the toolbar navigation and the
     * back key rebuild that preview instead of leaving.
     */
    private boolean isBackPressed = false;
    private boolean isVote = false;//是不是属于投票类
    /**
     * Index in questionsInfos of the question opened from the result preview; its subjectId names
     * the answer that Changeanswer replaces.
     */
    private int modifyPosition;//修改题目的位置
    /**
     * Index in answerDatas of the entry opened from the record preview; the rebuilt answer is
     * inserted back at this index.
     */
    private int repairPosition;
    /**
     * The last option tapped in the single-choice list; singleChoice wraps it as the whole answer.
     */
    QuestionsInfo.Options singOptions;
    /**
     * Latest answers built by singleChoice, multiSelect and fillBlanks, one per question type,
     * read right after the matching builder runs.
     */
    QuestionsInfo singanswerInfo, moreanswerInfo, CompletionInfo;
    /**
     * The entry that was current when a preview item was opened; the repair path removes it from
     * answerDatas before inserting the rebuilt answer.
     */
    private QuestionsInfo repairQuestionsInfo;
    private ProgressPopup progressPopup;
    private String input;  //问答题当中的回答


    private AnswercardSingleAdapter singleAdapter;//单选题 对应Adapter
    private AnswercardMoreAdapter moreAdapter;//多选题 对应Adapter
    private PreviewaAnswerAdapter previewAdapter;//预览题目Adapter
    private RecordPreviewaAnswerAdapter recordPreviewaAnswerAdapter;
    private PreviewaAnswerAdapter.ItemViewHolder viewHolder;//修改题目拿到对应的position
    /**
     * Bound to the looper of the thread that constructs the fragment; its delayed runnables update
     * views and read fragment state.
     */
    private Handler handler = new Handler();

    /**
     * Stores the bundle as arguments; onCreate needs "questionnaireinfo" in it and also reads
     * "recordquestions", "dataCount" and "questionId".
     */
    public static AnswercardFragment newInstance(Bundle bundle) {
        AnswercardFragment fragment = new AnswercardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set, as newInstance does, and the questionnaire must be present,
        // since its fields are read below without a null check.
        questionnaireInfo = (QuestionnaireInfo) getArguments().getSerializable("questionnaireinfo");
        recordquestions = (ArrayList<QuestionsInfo>) getArguments().getSerializable("recordquestions");
        dataCount = getArguments().getInt("dataCount", 0);

        questionId = getArguments().getString("questionId");
        // Keeps the questionnaire's own list rather than a copy, so replacements made later in
        // questionsInfos land in the questionnaire object too.
        questionsInfos = questionnaireInfo.subjectList;
        enableChange = questionnaireInfo.enableChange;
        haveFinished = questionnaireInfo.haveFinished;

        questionType = questionnaireInfo.questionType;

        // A null record means a fresh start; otherwise the saved answers are appended so the
        // earlier questions count as answered.
        if (recordquestions != null) {
            answerDatas.addAll(recordquestions);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answercard, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the fragment's own views and, through getActivity(), the title, release button and
     * toolbar of the host activity layout, so that layout must provide those ids.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.NestedScrollView);
        mEditText = (EditText) view.findViewById(R.id.mEditText);
        next = (TextView) view.findViewById(R.id.next);
        title = (TextView) getActivity().findViewById(R.id.title);
        questionTv = (TextView) view.findViewById(R.id.questions);
        questionLL = (LinearLayout) view.findViewById(R.id.content_ll);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.content_rl);
        release = (Button) getActivity().findViewById(R.id.release);
        mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        // The activity's release button serves as the reset button here; its click comes back to
        // onClick under R.id.release.
        release.setText("重填");
        release.setOnClickListener(this);


        manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        next.setOnClickListener(this);

        progressPopup = new ProgressPopup(getActivity(), "加载中....");
        // With a single question the first tap already finishes the questionnaire, so next carries
        // the submit label from the start.
        if (questionsInfos.size() == 1)
            next.setText("确认提交");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so initView has bound every view that intData touches.
        intData(dataCount);
    }

    /**
     * The parameter shadows the field, so the navigation listener below names
     * AnswercardFragment.this.dataCount to read the live count at click time.
     */
    public void intData(final int dataCount) {

        next.setBackgroundResource(R.drawable.bg_answer_next_pressed);
        // Replaces the toolbar's navigation action with one that knows about the preview screens.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // While a question opened from a preview is shown, navigation rebuilds the preview
                // it came from: the result list for a finished questionnaire, or the record list
                // when every question is answered; other cases only clear the flag, and without
                // the flag the activity handles back as usual.
                if (isBackPressed) {
                    isBackPressed = false;

                    if ("Y".equals(haveFinished)) {
                        next.setVisibility(View.GONE);
                        release.setVisibility(View.GONE);
                        isPreviewaAnswer();
                    } else if (AnswercardFragment.this.dataCount == questionsInfos.size() && "N".equals(haveFinished)) {
                        isSelect = true;
                        next.setBackgroundResource(R.drawable.bg_answer_next_pressed);
                        isRecordPreviewaAnswer();
                    }
                } else
                    getActivity().onBackPressed();
            }
        });


        // isVote makes next send the shown answer at once instead of stepping through questions.
        if ("3".equals(questionType)) {
            isVote = true;
            title.setText("投票");
        }

        // Finished votes keep next visible so the vote can be changed; other finished
        // questionnaires only show results, so next and release are hidden.
        if ("Y".equals(haveFinished) && "3".equals(questionType)) {
            next.setVisibility(View.VISIBLE);
            next.setBackgroundResource(R.drawable.bg_answer_next_pressed);
        } else if ("Y".equals(haveFinished) && !"3".equals(questionType)) {//已经完成了就隐藏下一题 显示结果
            next.setVisibility(View.GONE);
            release.setVisibility(View.GONE);
            title.setText("结果");
        }

        // Branch order matters: a changeable finished vote shows its first question with the
        // earlier picks marked, any other finished questionnaire shows the result list, an
        // unfinished one with all questions answered shows the record list, and anything else
        // shows question dataCount.
        if ("3".equals(questionType) && "Y".equals(enableChange) && "Y".equals(haveFinished)) {//是投票 可以修改  并且完成了的状态直接只显示一道题
            title.setText("修改投票");
            release.setVisibility(View.GONE);
            QuestionsInfo questionsInfo = questionnaireInfo.subjectList.get(0);//修改时候需要把之前的数据放入list中给adapter展示
            // isselect turns the server answers into option objects the adapters can pre-mark;
            // mode "3" matches neither prefill case in fillBlanksIsVisibility, so a fill-in vote
            // opens with an empty box.
            initDataType(0, questionsInfos, isselect(questionsInfo), "3", null);
        } else if ("Y".equals(haveFinished)) {
            isPreviewaAnswer();
            release.setVisibility(View.GONE);
        } else if (dataCount == questionsInfos.size() && "N".equals(haveFinished)) {
            // confirmSubmit, reached through isRecordPreviewaAnswer, sets the result title right
            // after this one.
            title.setText("第" + dataCount + "题");
            isRecordPreviewaAnswer();
        } else {
            // A vote keeps its vote title; otherwise the title is one-based. Example: dataCount 2
            // titles the third question.
            if (!"3".equals(questionType))
                title.setText("第" + (dataCount + 1) + "题");
            initDataType(dataCount, questionsInfos, null, "3", null);
        }
    }

    /**
     * Shows the answers held in questionsInfos as a result list; tapping an item goes to
     * confirmListener and opens that question for modifying.
     */
    public void isPreviewaAnswer() {
        confirmSubmit();
        previewAdapter = new PreviewaAnswerAdapter(getActivity(), questionsInfos, enableChange);
        recyclerView.setAdapter(previewAdapter);
        previewAdapter.notifyDataSetChanged();
        previewAdapter.setItemClickListener(confirmListener);
    }

    /**
     * Shows the local answers in answerDatas; isSelect is set so next submits them, and tapping an
     * item goes to recordConfirmListener to repair that answer.
     */
    public void isRecordPreviewaAnswer() {
        isSelect = true;
        confirmSubmit();
        recordPreviewaAnswerAdapter = new RecordPreviewaAnswerAdapter(getActivity(), answerDatas, enableChange);
        recyclerView.setAdapter(recordPreviewaAnswerAdapter);
        recordPreviewaAnswerAdapter.notifyDataSetChanged();
        recordPreviewaAnswerAdapter.setItemClickListener(recordConfirmListener);
    }

    /**
     * optionsesData carries earlier picks to pre-mark, iscomplete chooses the fill-in prefill
     * source ("1" the recorded option text, "2" the answerInfos list, anything else an empty box).
     * When dataCount equals the list size nothing new is shown, but the reset steps before the
     * check still run.
     */
    public void initDataType(int dataCount, List<QuestionsInfo> data,
                             List<QuestionsInfo.Options> optionsesData,
                             String iscomplete, List<AnswerInfo> answerInfos) {
        // A newly shown question starts unanswered, so next is dimmed until a pick or text
        // arrives.
        isSelect = false;
        release.setVisibility(View.GONE);
        recyclerView.scrollToPosition(0);
        recyclerView.scrollTo(0, 0);
        next.setBackgroundResource(R.drawable.bg_answer_next_normal);
        if (dataCount != data.size()) {
            for (int i = 0; i < data.size(); i++) {

                // questions switches to the target question here, which is what the answer
                // builders and the text watcher read later; a subjectType outside "1" to "3"
                // changes questions but shows nothing new.
                questions = data.get(dataCount);
                switch (questions.subjectType) {
                    case "1":

                        singleVisibility(optionsesData);
                        break;
                    case "2":

                        smultiVisibility(optionsesData);
                        break;
                    case "3":

                        fillBlanksIsVisibility(dataCount, optionsesData, iscomplete, answerInfos);
                        break;
                }

            }
        }
    }

    /**
     * Handles the reset button and next; next tries its paths in order: vote, repair, modify, then
     * step forward or submit.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        switch (view.getId()) {

            case R.id.release:
                // The counter and the next label are reset only when the dialog is confirmed, so
                // cancelling it leaves the answers ready to submit.
                isRepair = false;
                // listenereee runs only if the user confirms the dialog, and that is where the
                // record is wiped.
                ResetDialog resetDialog = new ResetDialog(getActivity(), listenereee);
                resetDialog.show();
                // The flag lets at most one of the VdsAgent.isRightClass checks below go on to a
                // VdsAgent show call.
                boolean dialogShown = false;
                if (VdsAgent.isRightClass("com/ixtetor/dialog/ResetDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) resetDialog);
                    dialogShown = true;
                }
                if (!dialogShown && VdsAgent.isRightClass("com/ixtetor/dialog/ResetDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) resetDialog);
                    dialogShown = true;
                }
                if (!dialogShown && VdsAgent.isRightClass("com/ixtetor/dialog/ResetDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) resetDialog);
                    dialogShown = true;
                }
                if (!dialogShown && VdsAgent.isRightClass("com/ixtetor/dialog/ResetDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) resetDialog);
                }

                break;

            case R.id.next:
                // Nothing is recorded until the shown question has an answer.
                if (!isSelect) {//提示 请回答问题
                    ToastUtil.show("请回答问题");
                } else {
                    // A vote sends only the current question and leaves through break, so
                    // dataCount and the record are untouched.
                    if (isVote) {
                        switch (questions.subjectType) {
                            case "1":
                                singleChoice();//单选Adapter 选择了的数据放到list中
                                answerComplete.clear();//点击下一步时候把这道题需要提交的答案数据   先清空 然后添加最后点击下一步选中的位置数据
                                answerComplete.add(singanswerInfo);
                                break;
                            case "2":
                                multiSelect();//多选Adapter 选择了的数据放到list中
                                answerComplete.clear();
                                answerComplete.add(moreanswerInfo);
                                break;
                            case "3":
                                fillBlanks();//问答题回答的内容放到list中
                                answerComplete.clear();
                                answerComplete.add(CompletionInfo);
                                break;

                        }

                        // A finished vote is changed on the server against its first question; an
                        // unfinished one is posted as a one-item answer list.
                        if ("Y".equals(haveFinished)) {
                            Changeanswer(questionsInfos.get(0).subjectId, JsonUtil.list2json(ModifyCompleteAnswer(answerComplete)));
                        } else
                            postanswer(answerComplete);
                        break;
                    }
                    // Raises the count at most to one past the question count. Example with 3
                    // questions: at the record preview 3 becomes 4 and stays 4 on later taps,
                    // which leads to the submit branch below.
                    if (dataCount <= questionsInfos.size()) {
                        dataCount++;
                    }
                    // The count is already past the last question here, so once the repair is
                    // stored and the preview rebuilt, a later tap with no repair or modify open
                    // submits the record.
                    if (isRepair) { // 由点击 确认提交出来的修复题目界面  点击了下一题 就只有这一条数据要修复
                        isSelect = true;
                        next.setBackgroundResource(R.drawable.bg_answer_next_pressed);
                        switch (questions.subjectType) {
                            case "1":
                                singleChoice();//单选Adapter 选择了的数据放到list中
                                // Removes the entry captured when the item was opened and inserts
                                // the new answer at the same index, so the record keeps question
                                // order; the cache is then rewritten with the whole list.
                                answerDatas.remove(repairQuestionsInfo);
                                answerDatas.add(repairPosition, singanswerInfo);
                                ACache.get(getActivity()).put(RECORD_KEY + questionId, JsonUtil.list2json(answerDatas));
                                isRepair = false;
                                break;
                            case "2":
                                multiSelect();//多选Adapter 选择了的数据放到list中
                                answerDatas.remove(repairQuestionsInfo);
                                answerDatas.add(repairPosition, moreanswerInfo);
                                ACache.get(getActivity()).put(RECORD_KEY + questionId, JsonUtil.list2json(answerDatas));

                                isRepair = false;
                                break;
                            case "3":
                                isRepair = false;
                                if (answerDatas.get(repairPosition).subjectOption != null) {
                                    fillBlanks();
                                } else {
                                    fillBlanks();
                                }
                                answerDatas.remove(repairQuestionsInfo);
                                answerDatas.add(repairPosition, CompletionInfo);
                                ACache.get(getActivity()).put(RECORD_KEY + questionId, JsonUtil.list2json(answerDatas));
                                break;
                        }

                        // isRecordPreviewaAnswer sets isSelect again, so the rebuilt list can be
                        // submitted straight away.
                        isRecordPreviewaAnswer();
                        break;
                    } else if (isModify) {// 由点击 确认提交出来的修改题目界面  点击了下一题 就只有这一条数据要修改
                        // The changed answer goes to the server alone; on success Changeanswer
                        // refreshes questionsInfos and the result list.
                        switch (questions.subjectType) {
                            case "1":
                                singleChoice();//单选Adapter 选择了的数据放到list中
                                answerComplete.clear();//点击下一步时候把这道题需要提交的答案数据   先清空 然后添加最后点击下一步选中的位置数据
                                answerComplete.add(singanswerInfo);
                                break;
                            case "2":
                                multiSelect();//多选Adapter 选择了的数据放到list中
                                answerComplete.clear();
                                answerComplete.add(moreanswerInfo);
                                break;
                            case "3":
                                fillBlanks();//问答题回答的内容放到list中
                                answerComplete.clear();
                                answerComplete.add(CompletionInfo);
                                break;

                        }
                        // ModifyCompleteAnswer flattens the one answer to plain strings before it
                        // becomes JSON.
                        Changeanswer(questionsInfos.get(modifyPosition).subjectId, JsonUtil.list2json(ModifyCompleteAnswer(answerComplete)));
                        break;
                    }

                    if (dataCount <= questionsInfos.size()) {
                        // The 500 ms delay is applied before the answer is recorded and the next
                        // question is shown. The tap is spent at once, so a second tap within
                        // the delay asks for an answer instead of advancing again.
                        isSelect = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // dataCount has already been raised, so dataCount + 1 names the
                                // question about to be shown. Example: after answering the first
                                // question dataCount is 1 and the title names question 2.
                                title.setText("第" + (dataCount + 1) + "题");
                                // questions still points at the answered question because
                                // initDataType has not run yet, so the builder reads the right
                                // title, id and options.
                                switch (questions.subjectType) {
                                    case "1":
                                        singleChoice();//单选Adapter 选择了的数据放到list中
                                        answerDatas.add(singanswerInfo);
                                        ACache.get(getActivity()).put(RECORD_KEY + questionId, JsonUtil.list2json(answerDatas));

                                        break;
                                    case "2":
                                        multiSelect();//多选Adapter 选择了的数据放到list中
                                        answerDatas.add(moreanswerInfo);
                                        ACache.get(getActivity()).put(RECORD_KEY + questionId, JsonUtil.list2json(answerDatas));

                                        break;
                                    case "3":
                                        fillBlanks();//问答题回答的内容放到list中
                                        answerDatas.add(CompletionInfo);
                                        ACache.get(getActivity()).put(RECORD_KEY + questionId, JsonUtil.list2json(answerDatas));

                                        break;

                                }
                                // The last answer leads to the record preview; otherwise the
                                // question at the new dataCount is shown.
                                if (dataCount == questionsInfos.size()) {//点击下一题判断能否进这个Adapter
                                    isRecordPreviewaAnswer();
                                } else {
                                    initDataType(dataCount, questionsInfos, null, "3", null);
                                }
                            }
                        }, 500);
                    } else {
                        //把数据post到服务器
                        progressPopup.show();
                        // Same single-match flag as for the reset dialog, here for the progress
                        // popup.
                        boolean popupShown = false;
                        if (VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) (Object) progressPopup);
                            popupShown = true;
                        }
                        if (!popupShown && VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) (Object) progressPopup);
                            popupShown = true;
                        }
                        if (!popupShown && VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/app/TimePickerDialog")) {
                            VdsAgent.showDialog((TimePickerDialog) (Object) progressPopup);
                            popupShown = true;
                        }
                        if (!popupShown && VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/widget/PopupMenu")) {
                            VdsAgent.showPopupMenu((PopupMenu) (Object) progressPopup);
                        }
                        // Sends every recorded answer; the record and its cache entry are cleared
                        // only when the server accepts them.
                        postanswer(answerDatas);
                    }
                }
                break;

        }
    }

    /**
     * Confirm action of the reset dialog: returns to the first question and drops the record both
     * in memory and in the cache, so a later resume starts afresh.
     */
    public View.OnClickListener listenereee = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);

            dataCount = 0;
            next.setText("下一题");
            // Runs before answerDatas is cleared; initDataType reads only questionsInfos, so the
            // order does not change what is shown.
            initDataType(dataCount, questionsInfos, null, "3", null);
            answerDatas.clear();
            title.setText("第1题");
            ACache.get(getActivity()).remove(RECORD_KEY + questionId);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes isSelect on every edit. When limitDown is non-zero only an empty box blocks next;
     * when it is zero, text longer than limitUp blocks next with a warning and anything else is
     * accepted. Example: limitDown 0, limitUp 200, a 201-character entry is blocked. The length
     * checks use the untrimmed text, while input keeps the trimmed text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        isSelect = true;
        next.setBackgroundResource(R.drawable.bg_answer_next_pressed);
        final String origin = editable.toString().trim();

        // The limits come from the shown question, so questions must be set before the watcher
        // fires.
        int limitDown = questions.limitDown;

        if (limitDown != 0) {
            if (mEditText.getText().length() == 0) {
                isSelect = false;
                next.setBackgroundResource(R.drawable.bg_answer_next_normal);
            }
        } else {

            if (mEditText.getText().length() > questions.limitUp) {
                isSelect = false;
                next.setBackgroundResource(R.drawable.bg_answer_next_normal);
                ToastUtil.show("输入内容不能超过" + questions.limitUp + "字");
            } else {
                isSelect = true;
                input = origin;
                next.setBackgroundResource(R.drawable.bg_answer_next_pressed);
            }
        }

    }

    //单选题  把所有可以用的数据都存到 list中
    public void singleChoice() {
        // Builds a fresh answer for the shown question with the last tapped option as its only
        // option, so a single-choice answer holds exactly one option.
        singanswerInfo = new QuestionsInfo();
        singanswerInfo.subjectTitle = questions.subjectTitle;
        singanswerInfo.subjectId = questions.subjectId;
        singanswerInfo.subjectType = "1";
        singanswerInfo.subjectNo = questions.subjectNo;
        ArrayList<QuestionsInfo.Options> select1 = new ArrayList<>();
        select1.add(singOptions);
        singanswerInfo.subjectOption = select1;
        progressPopup.dismiss();
    }

    //单选问题JSON不适合显示的内容在 此界面隐藏或各自在各自的单独界面添加各自独特之处
    public void singleVisibility(List<QuestionsInfo.Options> optionsesData) {

        // Scrolls both the outer view and the list back to the top so a new question never opens
        // part-way down the previous one.
        mNestedScrollView.smoothScrollTo(0, 0);
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setVisibility(View.VISIBLE);
        manager.scrollToPositionWithOffset(0, 0);
        questionLL.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.GONE);
        questionTv.setText(questions.subjectTitle);

        // The adapter receives the question's options and the earlier picks, which it can mark as
        // chosen.
        singleAdapter = new AnswercardSingleAdapter(getActivity(), questions.subjectOption, optionsesData);
        recyclerView.setAdapter(singleAdapter);
        singleAdapter.notifyDataSetChanged();
        singleAdapter.setItemClickListener(new AnswercardSingleAdapter.ItemClickListener() {
            @Override
            public void ItemclickListener(View v, int position, QuestionsInfo.Options options) {
                // Marks the tapped row as the one selection and keeps its option for singleChoice.
                singleAdapter.setSelect(position);
                singleAdapter.notifyDataSetChanged();
                singOptions = options;
                isSelect = true;
                next.setBackgroundResource(R.drawable.bg_answer_next_pressed);
            }
        });
    }

    //多选问题JSON不适合显示的内容在 此界面隐藏或各自在各自的单独界面添加各自独特之处
    public void smultiVisibility(List<QuestionsInfo.Options> optionsesData) {
        recyclerView.setVisibility(View.VISIBLE);
        mNestedScrollView.smoothScrollTo(0, 0);
        recyclerView.smoothScrollToPosition(0);
        mEditText.setVisibility(View.GONE);
        questionLL.setVisibility(View.VISIBLE);

        questionTv.setText(questions.subjectTitle);

        moreAdapter = new AnswercardMoreAdapter(getActivity(), questions.subjectOption, optionsesData);
        recyclerView.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
        moreAdapter.setItemClickListener(new AnswercardMoreAdapter.ItemClickListener() {
            @Override
            public void ItemclickListener(int position, View v, QuestionsInfo.Options data) {
                // selectList is kept by the adapter; next is enabled only while at least one
                // option is ticked, so unticking the last one dims it again.
                if (moreAdapter.selectList.size() > 0) {

                    isSelect = true;
                    next.setBackgroundResource(R.drawable.bg_answer_next_pressed);
                } else {
                    isSelect = false;
                    next.setBackgroundResource(R.drawable.bg_answer_next_normal);
                }
            }
        });
    }

    //问答题JSON不适合显示的内容在 此界面隐藏或各自在各自的单独界面添加各自独特之处
    public void fillBlanksIsVisibility(int num, List<QuestionsInfo.Options> optionsesData, String iscomplete, List<AnswerInfo> answerInfo) {

        // Fill-in questions use the text box in place of the option list.
        recyclerView.setVisibility(View.GONE);

        questionLL.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.VISIBLE);
        questionTv.setText(questions.subjectTitle);
        QuestionsInfo info = questionnaireInfo.subjectList.get(num);

        // Stored answers hold base64 text, so both prefill sources are decoded; only the first
        // entry of each is used.
        if (optionsesData != null && "1".equals(iscomplete)) {
            mEditText.setText(Util.base64decode(optionsesData.get(0).subjective));

        } else if (answerInfo != null && "2".equals(iscomplete)) {
            mEditText.setText(Util.base64decode(answerInfo.get(0).subjective));
        } else {
            mEditText.setText("");
        }
        // This fragment is the TextWatcher, so typing runs afterTextChanged, which decides
        // isSelect.
        mEditText.addTextChangedListener(this);
        relativeLayout.setBackgroundResource(R.color.queryquestion_bg);

    }

    //多选题  把所有可以用的数据都存到 list中
    public void multiSelect() {
        // Copies the adapter's current selection into a new list, so later ticks in the adapter do
        // not change a recorded answer.
        moreanswerInfo = new QuestionsInfo();
        moreanswerInfo.subjectTitle = questions.subjectTitle;
        moreanswerInfo.subjectId = questions.subjectId;
        moreanswerInfo.subjectNo = questions.subjectNo;
        moreanswerInfo.subjectType = "2";
        ArrayList<QuestionsInfo.Options> select2 = new ArrayList<>();
        select2.addAll(moreAdapter.selectList);
        moreanswerInfo.subjectOption = select2;
        progressPopup.dismiss();
    }

    //问答题  把所有可以用的数据都存到 list中
    public void fillBlanks() {
        // Copies the limits along with the identity fields; the trimmed text is stored
        // base64-encoded, the form the prefill code in fillBlanksIsVisibility decodes.
        CompletionInfo = new QuestionsInfo();
        CompletionInfo.subjectTitle = questions.subjectTitle;
        CompletionInfo.subjectId = questions.subjectId;
        CompletionInfo.subjectNo = questions.subjectNo;
        CompletionInfo.limitDown = questions.limitDown;
        CompletionInfo.limitUp = questions.limitUp;
        CompletionInfo.subjectType = "3";
        QuestionsInfo.Options completionOptions = new QuestionsInfo.Options();

        if (mEditText.getText().toString() != null) {
            completionOptions.subjective = Util.base64encode(mEditText.getText().toString().trim());
        }
        ArrayList<QuestionsInfo.Options> select3 = new ArrayList<>();
        select3.add(completionOptions);
        CompletionInfo.subjectOption = select3;
        progressPopup.dismiss();
    }

    //最终提交答案
    public void postanswer(List<QuestionsInfo> datas) {//提交答案数据

        // Without a network a toast is shown and the progress box closed. The record stays cached,
        // so the user can submit again later.
        if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getResources().getString(R.string.network_error));
            progressPopup.dismiss();
        } else {
            progressPopup.dismiss();
            // Posts the account, token, questionId and the answers converted by passServer as
            // JSON; the outcome arrives in the listener below.
            NetworkTask task = new NetworkTask.Builder().direct(App.SERVER_URL + "question/postanswer")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("questionId", questionId)
                    .addParam("subjectList", JsonUtil.list2json(passServer(datas)))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                progressPopup.dismiss();
                                BaseResponse r = GsonUtils.fromJson(response.toString(), BaseResponse.class);
                                // On success an AnswerCardEvent carrying questionId goes out on
                                // the default EventBus, the local record and its cache entry are
                                // dropped, dataCount is reset and the activity closes.
                                if (r.isSuccess()) {
                                    EventBus.getDefault().post(new AnswerCardEvent(questionId));
                                    if ("3".equals(questionType)) {
                                        ToastUtil.show("投票成功");
                                    } else {
                                        ToastUtil.show("提交成功");
                                    }
                                    answerDatas.clear();
                                    ACache.get(getActivity()).remove(RECORD_KEY + questionId);
                                    dataCount = 0;
                                    getActivity().finish();
                                } else {
                                    // A rejected submission shows the server message and keeps the
                                    // record and cache, so the user can try again.
                                    ToastUtil.show(r.msg());
                                }
                            } catch (Exception e) {
                                // A response that fails to parse, or any error while handling
                                // success, falls back to the generic failure toast.
                                e.printStackTrace();
                                progressPopup.dismiss();
                                ToastUtil.show("提交失败 ,请重试");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Transport failures only show a toast; the progress popup was already
                            // closed before the request started.
                            e.printStackTrace();
                            ToastUtil.show("提交失败 ,请重试");
                        }
                    }).build();
            task.execute();
        }
    }

    //确认提交
    public void confirmSubmit() {
        // Switches to the list layout shared by both previews: question area and text box hidden,
        // list shown.
        questionLL.setVisibility(View.GONE);
        mEditText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        relativeLayout.setBackgroundColor(getResources().getColor(R.color.text_color_withe));
        // With dataCount at 0 the label on next is left as it is; any other count relabels it for
        // submission.
        if (dataCount != 0) {
            next.setText("确认提交");
        }

        title.setText("结果");
        // Reset is offered only for an unfinished questionnaire, whose answers still live in the
        // local record.
        if ("Y".equals(haveFinished))
            release.setVisibility(View.GONE);
        else
            release.setVisibility(View.VISIBLE);
    }

    //	修改几道题
    public void Changeanswer(String subjectId, String answerInfo) {

        // When changes are not allowed the call returns without sending or showing anything.
        if ("N".equals(enableChange)) {
            return;
        }
        if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getResources().getString(R.string.network_error));
        } else {
            // Sends one changed answer: the subject id plus the answer strings as JSON.
            NetworkTask task = new NetworkTask.Builder().direct(App.SERVER_URL + "question/changeanswer")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("subjectId", subjectId)
                    .addParam("answerInfo", answerInfo)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                ChangeanswerResponse r = GsonUtils.fromJson(response.toString(), ChangeanswerResponse.class);
                                if (r.isSuccess()) {
                                    ToastUtil.show("修改成功");
                                    next.setVisibility(View.GONE);
                                    // A changed vote closes the activity; for other questionnaires
                                    // the returned question replaces its entry in questionsInfos
                                    // and the result list is rebuilt.
                                    if ("3".equals(questionType)) {
                                        getActivity().finish();
                                    } else {
                                        QuestionsInfo changeanswer = r.data;

                                        // subjectNo is one-based. Example: "4" gives index 3. A
                                        // non-numeric value throws and ends in the failure toast
                                        // below.
                                        int position = Integer.parseInt(changeanswer.subjectNo) - 1;

                                        QuestionsInfo questionsInfo;

                                        // Each pass builds a new QuestionsInfo from the returned
                                        // data and puts it at the same index, so the list keeps
                                        // its size.
                                        for (int i = 0; i < questionsInfos.size(); i++) {
                                            questionsInfo = new QuestionsInfo();
                                            questionsInfo.subjectNo = changeanswer.subjectNo;
                                            questionsInfo.questionId = changeanswer.questionId;
                                            questionsInfo.subjectType = changeanswer.subjectType;
                                            questionsInfo.subjectTitle = changeanswer.subjectTitle;
                                            questionsInfo.limitUp = changeanswer.limitUp;
                                            questionsInfo.limitDown = changeanswer.limitDown;
                                            questionsInfo.subjectId = changeanswer.subjectId;
                                            questionsInfo.subjectOption = changeanswer.subjectOption;

                                            questionsInfo.answerInfo = changeanswer.answerInfo;

                                            questionsInfos.remove(position);
                                            questionsInfos.add(position, questionsInfo);
                                        }

                                        // Rebuilds the result list from questionsInfos, which now
                                        // holds the server's copy of the changed answer.
                                        isPreviewaAnswer();
                                    }
                                } else {
                                    ToastUtil.show(r.msg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("修改失败，请稍后再试");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("修改失败，请稍后再试");
                        }
                    }).build();
            task.execute();
        }

    }

    // 把答案转换成提交给服务器的格式
    public List<AnswerPO> passServer(List<QuestionsInfo> datas) {
        // Turns each recorded answer into an AnswerPO with its subjectId and a list of strings:
        // the answer text for type "3" and option numbers otherwise. A null list gives an empty
        // result. Example: a multi-choice answer with options 1 and 3 becomes ["1", "3"].
        List<String> _data;
        // This local list shadows the answerDatas field, which is left untouched.
        ArrayList<AnswerPO> answerDatas = new ArrayList<>();
        if (datas != null) {
            AnswerPO answerpo;
            List<QuestionsInfo.Options> _answerdata;
            for (int i = 0; i < datas.size(); i++) {
                answerpo = new AnswerPO();
                answerpo.setSubjectId(datas.get(i).subjectId);
                if (datas.get(i).subjectType.equals("3")) {
                    _answerdata = datas.get(i).subjectOption;
                    // Each pass hands setAnswerInfo a new one-item list holding that option's
                    // text.
                    for (int j = 0; j < _answerdata.size(); j++) {
                        List<String> _datafilling = new ArrayList<String>();
                        _datafilling.add(_answerdata.get(j).subjective);
                        answerpo.setAnswerInfo(_datafilling);
                    }
                    answerDatas.add(answerpo);
                } else if (datas.get(i).subjectType.equals("2")) {
                    _answerdata = datas.get(i).subjectOption;
                    _data = new ArrayList<>();
                    for (int j = 0; j < _answerdata.size(); j++) {
                        _data.add(_answerdata.get(j).optionNo);
                    }
                    answerpo.setAnswerInfo(_data);
                    answerDatas.add(answerpo);
                } else {
                    _answerdata = datas.get(i).subjectOption;
                    _data = new ArrayList<String>();
                    for (int j = 0; j < _answerdata.size(); j++) {
                        _data.add(_answerdata.get(j).optionNo);
                    }
                    answerpo.setAnswerInfo(_data);
                    answerDatas.add(answerpo);
                }
            }

        }
        return answerDatas;
    }

    // 把修改后的答案转换成提交的数据
    public List<String> ModifyCompleteAnswer(List<QuestionsInfo> datas) {
        // Flattens every answer in the list into one list of strings, the text for type "3" and
        // option numbers otherwise. Example: a single choice of option 2 gives ["2"], which
        // Changeanswer sends as JSON.
        List<String> modifyData = new ArrayList<>();
        List<QuestionsInfo.Options> _answerdata;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).subjectType.equals("3")) {
                _answerdata = datas.get(i).subjectOption;
                for (int j = 0; j < _answerdata.size(); j++) {
                    modifyData.add(_answerdata.get(j).subjective);
                }
            } else if (datas.get(i).subjectType.equals("2")) {
                _answerdata = datas.get(i).subjectOption;
                for (int j = 0; j < _answerdata.size(); j++) {
                    modifyData.add(_answerdata.get(j).optionNo);
                }
            } else {
                _answerdata = datas.get(i).subjectOption;
                for (int j = 0; j < _answerdata.size(); j++) {
                    modifyData.add(_answerdata.get(j).optionNo);
                }
            }
        }
        return modifyData;
    }


    /**
     * Turns a question's server answerInfo entries into option objects for pre-marking: the answer
     * text for type "3", the option number otherwise. An empty answerInfo gives an empty list; a
     * null one throws.
     */
    public List<QuestionsInfo.Options> isselect(QuestionsInfo data) {

        List<QuestionsInfo.Options> optionsesData = new ArrayList<>();

        for (int i = 0; i < data.answerInfo.size(); i++) {

            if (data.subjectType.equals("3")) {
                QuestionsInfo.Options options = new QuestionsInfo.Options();
                options.subjective = data.answerInfo.get(i).subjective;
                optionsesData.add(options);
            } else if (data.subjectType.equals("2")) {

                QuestionsInfo.Options _options = new QuestionsInfo.Options();

                _options.optionNo = data.answerInfo.get(i).optionNo;

                optionsesData.add(_options);
            } else {

                QuestionsInfo.Options _optionsData = new QuestionsInfo.Options();
                _optionsData.optionNo = data.answerInfo.get(i).optionNo;
                optionsesData.add(_optionsData);
            }
        }

        return optionsesData;
    }


    /**
     * Opens a question from the result preview for modifying: the back paths are armed, isModify
     * is set, and the question at subjectNo - 1 is shown with its saved answers marked and prefill
     * mode "2". Example: subjectNo "2" shows questionsInfos index 1 under the second-question
     * title.
     */
    PreviewaAnswerAdapter.ItemClickListener confirmListener = new PreviewaAnswerAdapter.ItemClickListener() {
        @Override
        public void ItemclickListener(int position, View v, QuestionsInfo data) {

            isBackPressed = true;
            isModify = true;
            next.setVisibility(View.VISIBLE);
            release.setVisibility(View.GONE);
            next.setText("修改提交");
            viewHolder = (PreviewaAnswerAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);

            // All three types take the same steps; a type outside them opens nothing, yet the
            // flags and labels set above stay in place.
            switch (questionsInfos.get(position).subjectType) {
                case "1":

                    initDataType(Integer.parseInt(data.subjectNo) - 1, questionsInfos, isselect(data), "2", questionsInfos.get(position).answerInfo);
                    modifyPosition = position;
                    title.setText("第" + data.subjectNo + "题");
                    repairQuestionsInfo = questionsInfos.get(position);

                    break;
                case "2":
                    initDataType(Integer.parseInt(data.subjectNo) - 1, questionsInfos, isselect(data), "2", questionsInfos.get(position).answerInfo);
                    modifyPosition = position;
                    title.setText("第" + data.subjectNo + "题");
                    repairQuestionsInfo = questionsInfos.get(position);
                    break;
                case "3":
                    initDataType(Integer.parseInt(data.subjectNo) - 1, questionsInfos, isselect(data), "2", questionsInfos.get(position).answerInfo);
                    modifyPosition = position;
                    title.setText("第" + data.subjectNo + "题");
                    repairQuestionsInfo = questionsInfos.get(position);
                    break;

            }

        }
    };

    /**
     * Opens an entry of the local record for repair: the question at subjectNo - 1 is shown with
     * the recorded options as picks and prefill mode "1". For single and multiple choice
     * initDataType runs at once and clears the isSelect set here, so next waits for a new pick.
     */
    RecordPreviewaAnswerAdapter.ItemClickListener recordConfirmListener = new RecordPreviewaAnswerAdapter.ItemClickListener() {
        @Override
        public void ItemclickListener(final int position, View v, final QuestionsInfo data) {

            isRepair = true;
            isBackPressed = true;
            isSelect = true;
            next.setText("修改提交");
            release.setVisibility(View.GONE);
            switch (answerDatas.get(position).subjectType) {
                case "1":
                    initDataType(Integer.parseInt(data.subjectNo) - 1, questionsInfos, answerDatas.get(position).subjectOption, "1", null);
                    repairQuestionsInfo = answerDatas.get(position);
                    title.setText("第" + data.subjectNo + "题");
                    repairPosition = position;
                    break;
                case "2":
                    initDataType(Integer.parseInt(data.subjectNo) - 1, questionsInfos, answerDatas.get(position).subjectOption, "1", null);
                    repairQuestionsInfo = answerDatas.get(position);
                    repairPosition = position;
                    title.setText("第" + data.subjectNo + "题");
                    break;
                case "3":

                    // For a fill-in entry the same steps run after 500 ms; position and data are
                    // final so the runnable can read them, and repairPosition keeps its old value
                    // until it runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initDataType(Integer.parseInt(data.subjectNo) - 1, questionsInfos, answerDatas.get(position).subjectOption, "1", null);
                            repairQuestionsInfo = answerDatas.get(position);
                            repairPosition = position;
                            title.setText("第" + data.subjectNo + "题");
                        }
                    }, 500);

                    break;

            }

        }
    };

    /**
     * Reports the resume to VdsAgent before the framework call, then installs the back key
     * handling.
     */
    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();


        // The root view must be focusable and focused to receive key events, which is how the back
        // key reaches the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, and only while a question opened from a preview
                // is shown; it rebuilds that preview and consumes the key, otherwise the key
                // passes on to the activity.
                if (isBackPressed && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    isBackPressed = false;
                    if ("Y".equals(haveFinished)) {
                        next.setVisibility(View.GONE);
                        isPreviewaAnswer();
                    } else if (dataCount == questionsInfos.size() && "N".equals(haveFinished)) {
                        isSelect = true;
                        next.setBackgroundResource(R.drawable.bg_answer_next_pressed);
                        isRecordPreviewaAnswer();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });


    }

    /**
     * Reports the hidden state to VdsAgent after the framework call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    /**
     * Reports the pause to VdsAgent after the framework call.
     */
    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        // A next or a repair still waiting out its half second is dropped with the screen, as it
        // needs the activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reports the visibility hint to VdsAgent after the framework call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
