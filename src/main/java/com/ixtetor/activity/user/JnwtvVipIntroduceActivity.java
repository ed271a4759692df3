/*
 * Shows the detail of one VIP privilege chosen by the caller. onCreate binds the layout, sets an
 * empty toolbar title, reads the privilege_type extra and requests that privilege from the server.
 * A successful response fills the title, name, target-user text, description and preview image. A
 * failed response toasts the server message, while a network failure or exception is only printed.
 * Clicks are reported to the analytics agent and otherwise ignored.
 */
package com.ixtetor.activity.user;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Queryvipprivilege;
import com.ixtetor.bean.QueryvipprivilegeResponse;
import com.ixtetor.databinding.ActivityJnwtvVipIntroduceBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;

public class JnwtvVipIntroduceActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = JnwtvVipIntroduceActivity.class.getSimpleName();
    private ActivityJnwtvVipIntroduceBinding mBinding;
    /**
     * Extra key that JnwtvVipActivity also uses, with the values "wallpaper" or "cartoon".
     */
    private final String PRIVILEGE_TYPE = "privilege_type";
    private String privilegeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_jnwtv_vip_introduce);
        mBinding.setOnClick(this);
        // The empty title is a placeholder. The success callback later writes the privilege title
        // into mTextViewTitle, which this class does not declare and so inherits from
        // BaseActivity.
        initToolbar("");
        privilegeType = getIntent().getStringExtra(PRIVILEGE_TYPE);
        queryvipprivilege();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    public void queryvipprivilege() {
        // When offline, only a toast is shown and the screen keeps its empty layout.
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/queryvipprivilege")
                    .addParam("privilegeType", privilegeType)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                Log.e("================", "=========response=======" + s);
                                QueryvipprivilegeResponse response = GsonUtils.fromJson(s, QueryvipprivilegeResponse.class);
                                // isSuccess chooses between filling the views and toasting
                                // response.msg(). Any exception while parsing or binding is caught
                                // and only printed, which leaves the views unchanged.
                                if (response.isSuccess()) {
                                    Queryvipprivilege queryvipprivilege = response.data;
                                    mTextViewTitle.setText(queryvipprivilege.title);
                                    mBinding.name.setText(queryvipprivilege.title);
                                    mBinding.orientedUser.setText(queryvipprivilege.userType);
                                    mBinding.content.setText(queryvipprivilege.desc);
                                    GlideUtil.setImage(JnwtvVipIntroduceActivity.this, queryvipprivilege.imgUrl, mBinding.preview, R.drawable.failedtoload);
                                } else {
                                    toast(response.msg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    }).build().execute();
        }
    }
}
