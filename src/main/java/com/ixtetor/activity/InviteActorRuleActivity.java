/*
 * Shows the rules for applying as an actor, with refuse and agree buttons. Agree stays disabled
 * while a countdown of about eleven seconds shows the remaining seconds on its label. When the
 * countdown ends the button is restyled and enabled. Agree opens InviteActorActivity, and both
 * buttons close this screen.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;

public class InviteActorRuleActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_refuse)
    TextView mTvRefuse;
    @Bind(R.id.tv_agree)
    TextView mTvAgree;
    private TimeClicl mTimeClicl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_actor_rule);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        initToolbar("申请须知");

        // Runs for 11000 ms and ticks every 1000 ms; it must start after ButterKnife.bind because
        // its callbacks write to mTvAgree.
        mTimeClicl = new TimeClicl(11000,1000);
        mTimeClicl.start();

        // The button stays disabled until TimeClicl.onFinish enables it, so it cannot be clicked
        // during the countdown.
        mTvAgree.setEnabled(false);

        mTvTitle.setText("申请成为演员须知");
        String content = "一、申请要求\n" +
                "1、申请者必须为本人；\n" +
                "2、申请者要求有较高颜值且具有演艺方面的才能；\n" +
                "3、申请年龄为16至25周岁；\n" +
                "4、身高要求：男的170cm以上，女的150cm以上；\n" +
                "5、提交上传的9张照片不能过度后期，需要包含本人正面照、侧面照、和全身照；\n" +
                "6、申请提交后，将从申请日开始5个工作日内审核，请耐心等待系统通知结果；\n" +
                "7、申请被拒后，可重新提交，但是请不要提交同样的照片资料；\n" +"\n"+
                "二、演员的权利和义务\n" +
                "1、成为演员后，将获得参演剧组拍摄的权利和更多曝光机会，并在"+getString(R.string.app_name)+"APP加上黄V认证身份；\n" +
                "2、请善待粉丝，不辜负粉丝，粉丝的支持，可以让演员获得更多参演机会；\n" +
                "3、请遵守国家法律，并保持演员良好形象，不谩骂他人，不挑起事端，不损害"+getString(R.string.app_name)+"平台声誉，违规严重者将取消演员资格，并失去重新成为演员的权限；\n"
                +"\n\n"+"以上须知内容，"+getString(R.string.app_name)+"官方在法律允许的范围内，保留最终解释权";
        mTvContent.setText(content);

    }

    @Override
    public void finish() {
        // Cancelling here as well as in onDestroy stops the ticks as soon as the screen is closed.
        if(mTimeClicl!=null){
            mTimeClicl.cancel();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if(mTimeClicl!=null){
            mTimeClicl.cancel();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private class TimeClicl extends CountDownTimer {

        public TimeClicl(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the time left, so 10400 ms shows "同意(10s)".
            mTvAgree.setText("同意("+ (millisUntilFinished / 1000) +"s)");

        }

        @Override
        public void onFinish() {
            mTvAgree.setText("同意");
            // The red background and white text mark the button as clickable from this point on.
            mTvAgree.setBackgroundResource(R.drawable.bg_40_redall);
            mTvAgree.setTextColor(Color.parseColor("#ffffff"));

            mTvAgree.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_refuse, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse:
                finish();
                break;
            case R.id.tv_agree:

                // Opens the form and closes this screen, so going back from the form does not
                // return to the rules.
                Intent intent = new Intent(this,InviteActorActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

}
