/*
 * Lists the user's viewing history, read from the ACache entry "video_record" as a JSON array of
 * VideoRecording records. An empty-state view is shown when there are no records, and each row
 * shows a record's name, time, episode number and cover. Tapping a row opens
 * ProjectDetailsActivity, but only for records flagged as cartoons.
 */
package com.ixtetor.activity.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;
import com.ixtetor.bean.VideoRecording;
import com.ixtetor.cache.ACache;
import com.ixtetor.databinding.ActivityPlayRecordBinding;
import com.ixtetor.databinding.ItemPlayrecordBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PlayRecordActivity extends BaseActivity  {

    private ActivityPlayRecordBinding mBinding;
    /**
     * Created empty, so getItemCount can rely on it being non-null even when nothing is cached.
     */
    private List<VideoRecording> datas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_play_record);
        initData();
    }

    public void initData(){
        initToolbar("历史记录");
        // Returns null when nothing has been cached yet, and the list then stays empty.
        JSONArray info = ACache.get(this).getAsJSONArray("video_record");
        if (info != null) {
            datas.addAll(JsonUtil.Json2List(info.toString(), VideoRecording.class));
        }
        // The empty state depends only on this first load; the list is not reloaded while the
        // screen is open.
        if (datas.size() == 0) {
            mBinding.bgState.setVisibility(View.VISIBLE);
        } else {
            mBinding.bgState.setVisibility(View.GONE);
        }
        mBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerview.setAdapter(new MyAdapter(this, datas));
    }

    private class MyAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<VideoRecording> datas;
        private LayoutInflater inflater;

        public MyAdapter(Context context, List<VideoRecording> datas) {
            this.context = context;
            this.datas = datas;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemPlayrecordBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_playrecord, parent, false);
            return new ItemHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder as an ItemHolder, so this check always
            // passes.
            if (holder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.Bind(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        private class ItemHolder extends RecyclerView.ViewHolder {

            private VideoRecording data;
            private ItemPlayrecordBinding binding;
            public ItemHolder(ItemPlayrecordBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            public void Bind(VideoRecording data) {
                this.data = data;
                binding.name.setText(data.name);
                binding.time.setText(data.time);
                // The episode number is placed inside a fixed prefix and suffix, so a record with
                // episodeNo 3 shows as "第3话".
                binding.episodeNo.setText("第" + data.episodeNo + "话");
                // Set on every bind, so the type view is visible on every row.
                binding.type.setVisibility(View.VISIBLE);
                GlideUtil.setImage(data.coverimage, binding.ivCover, R.drawable.failedtoload, R.drawable.failedtoload);
                // A new listener is set on each bind and captures the record passed in, so a
                // recycled row opens the record it now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a value of exactly "Y" opens the details page with plid and
                        // "cartoon"; any other value, including null, makes the tap do nothing.
                        if ("Y".equals(data.iscartoon)){
                            ProjectDetailsActivity.startSelf(context, data.plid, "cartoon");
                        }
                    }
                });
            }
        }
    }
}
