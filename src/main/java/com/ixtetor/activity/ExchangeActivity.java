/*
 * Lets the user redeem a 16-character code for coupons and lists the current activities below the
 * entry field. One RecyclerView holds a header row with the code field and submit button at
 * position 0, a fixed title row at position 1, and one banner per activity from position 2, so the
 * list index is the adapter position minus 2. onCreate attaches the adapter and loads the activity
 * list. The header's text watcher enables submit only for exactly 16 characters, and onSubmit
 * sends the hashed code, adds the returned coupon amount to the stored total and shows a success
 * dialog. mHeaderViewHolder links the adapter, the watcher and the submit callbacks.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.databinding.ExchangeHeaderBinding;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.TerribleDialog;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.model.JpointActive;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 代金券兑换
 */

public class ExchangeActivity extends BaseActivity{

    public static final String ACTION_UPDATE_JPOINT = "com.ixtetor.action.update_jpoint";
    private static final String TAG = ExchangeActivity.class.getSimpleName();
    /**
     * Row types returned by getItemViewType from the position alone: 0 is the header, 1 is the
     * title, and every later position is an item.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_TITLE = 2;
    private static final int VIEW_TYPE_ITEM = 3;
    private RecyclerView mRecyclerView;
    private HeaderViewHolder mHeaderViewHolder;
    /**
     * Activities shown from adapter position 2 on; queryActiveList only appends to this list.
     */
    private ArrayList<JpointActive> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        initToolbar("代金券兑换");
        mRecyclerView = findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ExchangeActivity.this));
        mRecyclerView.setAdapter(mAdapter);
        queryActiveList();
    }

    /**
     * Re-attached on every header bind by HeaderViewHolder.init; it keeps the submit button's look
     * and enabled state in step with the code length.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String content = editable.toString().trim();

            // Only a trimmed length of exactly 16 enables submit; 15 or 17 characters disable it
            // and switch to the invalid background.
            if (content.length() == 16) {
                mHeaderViewHolder.binding.btnSubmit.setBackgroundResource(R.drawable.bg_btn_charge_submit_valid);
                mHeaderViewHolder.binding.btnSubmit.setEnabled(true);
            } else {
                mHeaderViewHolder.binding.btnSubmit.setBackgroundResource(R.drawable.bg_btn_charge_submit_invalid);
                mHeaderViewHolder.binding.btnSubmit.setEnabled(false);
            }
        }
    };

    private void onSubmit() {
        Log.d(TAG, "onSubmit()");
        // The code is trimmed here, the same way the watcher trims it, so the 16-character check
        // and the value sent agree.
        final String cdkey = mHeaderViewHolder.binding.etCdkey.getText().toString().trim();
        if (!Util.isNetworkConnected(ExchangeActivity.this)) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }
        // Disabled until the server answers; both onSuccess and onFailure enable it again.
        mHeaderViewHolder.binding.btnSubmit.setEnabled(false);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/userexchangejpoint")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("cdkey", Util.MD5(cdkey))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        mHeaderViewHolder.binding.btnSubmit.setEnabled(true);
                        try {
                            Log.d(TAG, "response=" + response);
                            JSONObject object = new JSONObject(response);
                            String Result = object.optString("Result");
                            String Desc = object.optString("Desc");
                            JSONObject Data = object.optJSONObject("Data");

                            // A Result of "0" means success; any other value shows the server's
                            // Desc text after unicode2String converts it.
                            if ("0".equals(Result)) {
                                // The returned coupon amount is added to the locally stored total;
                                // for example, a stored 20 plus 50 saves 70.
                                int amount = Data.optInt("coupon");
                                int before = AppContext.getCoupon(App.context);
                                int now = before + amount;
                                AppContext.setCoupon(App.context, now);
                                final TerribleDialog dialog = new TerribleDialog(ExchangeActivity.this, true);
                                View view = getLayoutInflater().inflate(R.layout.dialog_charge_success, null);
                                TextView message = (TextView) view.findViewById(R.id.dialog_message);
                                TextView btnShowDetail = (TextView) view.findViewById(R.id.btn_jpoint);
                                message.setText("你已成功兑换" + amount + "代金券");
                                btnShowDetail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Closing the success dialog also finishes this page.
                                        finish();
                                    }
                                });
                                dialog.setContentView(view);
                                dialog.show();
                            } else {
                                toast(Util.unicode2String(Desc));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse error, including a missing Data object on success, ends
                            // here with a generic failure toast.
                            toast("兑换失败，请稍候重试");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mHeaderViewHolder.binding.btnSubmit.setEnabled(true);
                        toast("兑换失败，请稍候重试");
                    }
                })
                .build()
                .execute();
    }

    /**
     * Unlike onSubmit, this request sends no account or token.
     */
    private void queryActiveList() {
        Log.d(TAG, "queryActiveList()");
        if (!Util.isNetworkConnected(ExchangeActivity.this)) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "common/queryactivelist")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d(TAG, "response=" + response);
                            JSONObject object = new JSONObject(response);
                            String Result = object.optString("Result");
                            String Desc = object.optString("Desc");
                            if ("0".equals(Result)) {
                                ArrayList<JpointActive> tem = GsonUtils.instance().fromJson(object.optString("Data"),
                                        new TypeToken<ArrayList<JpointActive>>() {}.getType());
                                // A null or empty result leaves the list unchanged, so only the
                                // header and title rows show.
                                if (tem != null && tem.size() > 0) {
                                    datas.addAll(tem);
                                }
                            } else {
                                toast(Util.unicode2String(Desc));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs in finally so the list refreshes even after a parse error; the
                            // header and title rows always count.
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .build()
                .execute();
    }

    private RecyclerView.Adapter mAdapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type creates its own holder class; the header holder is also stored so the
            // watcher and submit callbacks can reach its binding.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    ExchangeHeaderBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.exchange_header,
                            parent, false);
                    mHeaderViewHolder = new HeaderViewHolder(binding);
                    holder = mHeaderViewHolder;
                    break;
                case VIEW_TYPE_TITLE:
                    View view = getLayoutInflater().inflate(R.layout.item_jpoint_task_title, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_ITEM:
                    View itemview = getLayoutInflater().inflate(R.layout.item_jpoint_task_banner, parent, false);
                    holder = new ItemViewHolder(itemview);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_ITEM:
                    ItemViewHolder viewHolder = (ItemViewHolder) holder;
                    // Positions 0 and 1 are the header and title, so position 2 maps to datas
                    // index 0.
                    viewHolder.bind(datas.get(position - 2));
                    break;
                case VIEW_TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    // Re-running init on each bind keeps one watcher and a current click listener
                    // on the recycled header.
                    headerViewHolder.init();
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Two fixed rows, the header and the title, come before the data rows.
            return datas.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return VIEW_TYPE_HEADER;
                case 1:
                    return VIEW_TYPE_TITLE;
                default:
                    return VIEW_TYPE_ITEM;
            }
        }
    };

    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds the activity its row shows; bind stores it and sets the holder as the row's tag, so a
     * click reads the data currently bound, not data from when the listener was made.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public JpointActive data;
        ImageView iv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_banner);
        }

        public void bind(JpointActive data) {

            GlideUtil.setImage(ExchangeActivity.this, data.getRecommendUrl(), iv, R.drawable.jnw_default_cover_home_dynamic);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the holder set in bind, so a recycled row opens the detail page
                    // for its latest activity.
                    ItemViewHolder holder = (ItemViewHolder) view.getTag();
                    Intent intent = new Intent(ExchangeActivity.this, JpointActiveDetailActivity.class);
                    intent.putExtra("id", holder.data.getAiId());
                    startActivity(intent);
                }
            });
            this.data = data;
            itemView.setTag(this);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        ExchangeHeaderBinding binding;

        public HeaderViewHolder(ExchangeHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void init() {
            Log.d(TAG, "Header init()");
            // Removing before adding stops the same watcher from being attached twice when the
            // header is bound again.
            binding.etCdkey.removeTextChangedListener(watcher);
            binding.etCdkey.addTextChangedListener(watcher);
            binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSubmit();
                }
            });
            // Sets the starting enabled state with the same 16-character rule the watcher uses,
            // for text that is already in the field.
            binding.btnSubmit.setEnabled(binding.etCdkey.getText().toString().trim().length() == 16);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

}
