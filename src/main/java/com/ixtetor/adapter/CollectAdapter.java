/*
 * Shows the user's collection as a vertical list of sections (cartoon, fan, original and a
 * first-style header), each holding a grid of works driven by its own nested adapter. The list
 * always has one item more than data: the last position becomes an empty-collection view when data
 * is empty, and a no-more footer otherwise. Grid taps clear an item's "Y" update flag, then open a
 * detail or reader screen. A fan work reported with exactly one chapter is fetched over the
 * network and opened directly in the reader. Section "more" links and the empty view's button are
 * passed to an optional ItemClickListener.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.bean.Queryboutiquelist;
import com.ixtetor.bean.Response.DoujinPage;
import com.ixtetor.bean.Response.MyBookResponse;
import com.ixtetor.home.CollectFragment;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.view.MyGridView;

import java.io.Serializable;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Section list held by reference, not copied; positions 0 to data.size()-1 map to it, and the
     * extra last position has no entry.
     */
    private List<CollectFragment.Data> data;
    private LayoutInflater mInflater;

    /**
     * View type codes; getItemViewType picks one per position and onCreateViewHolder picks the
     * matching layout and holder.
     */
    private static final int VIEW_TYPE_CARTOON = 1;//漫剧
    private static final int VIEW_TYPE_FAN = 2;//同人
    private static final int VIEW_TYPE_PROJECT = 3;//精品
    private static final int VIEW_TYPE_ORIGINAL = 4;//原创
    private static final int VIEW_TYPE_NO_MORE = 5;//已加载完成视图
    private static final int VIEW_TYPE_EMPTY = 6;//收藏为空视图
    private static final int VIEW_TYPE_FIRST = 7;//第一个

    public CollectAdapter(Context context, List<CollectFragment.Data> datas){
        this.context = context;
        mInflater = LayoutInflater.from(context);
        data = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Fallback type: a data type string matching none of the checks below, including null,
        // also gets the no-more footer layout.
        int itemViewType = VIEW_TYPE_NO_MORE;
        // The last position is the extra item from getItemCount; for example, with 3 sections the
        // count is 4 and position 3 is the footer, while with no sections the count is 1 and
        // position 0 shows the empty view.
        if(position == getItemCount() - 1)
            itemViewType = position == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NO_MORE;
        else {
            // Only reached for positions below data.size(), so this get stays in range.
            String type = data.get(position).getType();
            if ("cartoon".equals(type)){
                itemViewType = VIEW_TYPE_CARTOON;
            }else if ("fan".equals(type)){
                itemViewType = VIEW_TYPE_FAN;
            }else if ("original".equals(type)){
                itemViewType = VIEW_TYPE_ORIGINAL;
            }else if ("first".equals(type)){
                itemViewType = VIEW_TYPE_FIRST;
            }
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case VIEW_TYPE_CARTOON://漫剧
                View inflate = mInflater.inflate(R.layout.item_collect_cartoon, parent, false);
                holder = new CartoonViewHolder(inflate);
                break;

            case VIEW_TYPE_FAN://同人
                View fan = mInflater.inflate(R.layout.item_collect_fan, parent, false);
                holder = new FanViewHolder(fan);
                break;

            case VIEW_TYPE_PROJECT://精品
                View project = mInflater.inflate(R.layout.item_collect_project, parent, false);
                holder = new ProjectViewHolder(project);
                break;

            case VIEW_TYPE_ORIGINAL://原创
                View original = mInflater.inflate(R.layout.item_collect_original, parent, false);
                holder = new OriginalViewHolder(original);
                break;

            case VIEW_TYPE_NO_MORE://已加载完成视图
                // The footer's text view is hidden, so this item shows only the rest of the
                // no-more layout.
                View inflate1 = mInflater.inflate(R.layout.layout_no_more, parent, false);
                TextView textView = (TextView) inflate1.findViewById(R.id.content);
                textView.setVisibility(View.GONE);
                holder = new ViewHolder(inflate1);
                break;

            case VIEW_TYPE_EMPTY://收藏为空视图
                View inflate2 = mInflater.inflate(R.layout.layout_empty_collect, parent, false);
                holder = new EmptyViewHolder(inflate2);
                break;

            case VIEW_TYPE_FIRST:
                // The first-style header has no binding in onBindViewHolder, so it shows only what
                // the layout itself contains.
                View inflate3 = mInflater.inflate(R.layout.item_home_latest_first, parent, false);
                holder = new ViewHolder(inflate3);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding is chosen by holder class rather than position, so the footer, empty and header
        // holders never call data.get; at the last position that call would go past the end of the
        // list.
        if (holder instanceof CartoonViewHolder){//漫剧
            CartoonViewHolder cartoonViewHolder = (CartoonViewHolder) holder;
            cartoonViewHolder.bind(data.get(position));
        }else if (holder instanceof FanViewHolder){//同人
            FanViewHolder fanViewHolder = (FanViewHolder) holder;
            fanViewHolder.bind(data.get(position));
        }else if (holder instanceof ProjectViewHolder){//精品
            ProjectViewHolder projectViewHolder = (ProjectViewHolder) holder;
            projectViewHolder.bind(data.get(position));
        }else if (holder instanceof OriginalViewHolder){//原创
            OriginalViewHolder originalViewHolder = (OriginalViewHolder) holder;
            originalViewHolder.bind(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the trailing footer or empty-view slot described in getItemViewType.
        return data.size() + 1;
    }

    /**
     * Callbacks for each section's "more" link and for the empty view's button; each is sent only
     * while a listener is set.
     */
    public interface ItemClickListener{
        void cartoonMore();
        void fanMore();
        void projectMore();
        void originalMore();
        void emptyFound();
    }

    /**
     * Optional; the click handlers check for null, so taps do nothing until setItemClickListener
     * is called.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder{
        private TextView mFound;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            mFound = (TextView) itemView.findViewById(R.id.tv_found);
            // The listener is read on each click, not when the holder is made, so a listener set
            // later still receives the event.
            mFound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null)
                        mItemClickListener.emptyFound();
                }
            });
        }
    }


    private class CartoonViewHolder extends RecyclerView.ViewHolder{
        private TextView mMoreCar;
        private MyGridView mMyGv;
        private ImageView mComic;

        public CartoonViewHolder(View itemView) {
            super(itemView);
            mMoreCar = (TextView) itemView.findViewById(R.id.more_cartoon);
            mMyGv = (MyGridView) itemView.findViewById(R.id.my_gv);
            mComic = (ImageView) itemView.findViewById(R.id.iamge_comic);
            mMoreCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener!=null){
                        mItemClickListener.cartoonMore();
                    }
                }
            });

        }

        public void bind(final CollectFragment.Data data){
            // A new grid adapter is built on every bind, so a recycled holder always shows the
            // list of the section it is bound to.
            final CollectCartoonAdapter cartoonAdapter = new CollectCartoonAdapter(context, data.getCollectionCartoons());
            mMyGv.setAdapter(cartoonAdapter);
            mMyGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A pending update flag is changed to "N" and the grid is refreshed so its
                    // update badge is redrawn, before the detail screen opens.
                    if ("Y".equals(data.getCollectionCartoons().get(i).getHaveUpdate())){
                        data.getCollectionCartoons().get(i).setHaveUpdate("N");
                        cartoonAdapter.notifyDataSetChanged();
                    }
                    // The detail screen receives the piId and the kind string "cartoon"; project
                    // items pass "drama" instead.
                    ProjectDetailsActivity.startSelf(context, data.getCollectionCartoons().get(i).getPiId(),"cartoon");

                }
            });

        }
    }

    private class FanViewHolder extends RecyclerView.ViewHolder{

        private TextView mMoreFan;
        private MyGridView mFanGv;
        private ImageView mComic;

        public FanViewHolder(View itemView) {
            super(itemView);
            mMoreFan = (TextView) itemView.findViewById(R.id.more_fan);
            mFanGv = (MyGridView) itemView.findViewById(R.id.fan_gv);
            mComic = (ImageView) itemView.findViewById(R.id.iamge_comic);
            mMoreFan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener!=null){
                        mItemClickListener.fanMore();
                    }
                }
            });

        }

        public void bind(final CollectFragment.Data data){
            final CollectFanAdapter fanAdapter = new CollectFanAdapter(context, data.getCollectionFans());
            mFanGv.setAdapter(fanAdapter);
            mFanGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if ("Y".equals(data.getCollectionFans().get(i).getHaveUpdate())){
                        data.getCollectionFans().get(i).setHaveUpdate("N");
                        fanAdapter.notifyDataSetChanged();
                    }
                    // Fan items go through clickitem, which picks between the chapter list screen
                    // and the direct reader.
                    clickitem(view, i, data.getCollectionFans().get(i));
                }
            });
        }
    }

    private class ProjectViewHolder extends RecyclerView.ViewHolder{

        private TextView mMoreProject;
        private MyGridView mProjectGv;
        private ImageView mComic;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            mMoreProject = (TextView) itemView.findViewById(R.id.more_project);
            mProjectGv = (MyGridView) itemView.findViewById(R.id.project_gv);
            mComic = (ImageView) itemView.findViewById(R.id.iamge_comic);
            mMoreProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener!=null){
                        mItemClickListener.projectMore();
                    }
                }
            });

        }

        public void bind(final CollectFragment.Data data){
            final CollectProjectAdapter projectAdapter = new CollectProjectAdapter(context, data.getCollectionProjects());
            mProjectGv.setAdapter(projectAdapter);
            mProjectGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if ("Y".equals(data.getCollectionProjects().get(i).getHaveUpdate())){
                        data.getCollectionProjects().get(i).setHaveUpdate("N");
                        projectAdapter.notifyDataSetChanged();
                    }
                    // Same flag handling as the cartoon grid, but the id is read from the piId
                    // field and the kind string is "drama".
                    ProjectDetailsActivity.startSelf(context, data.getCollectionProjects().get(i).piId,"drama");

                }
            });
        }
    }


    private class OriginalViewHolder extends RecyclerView.ViewHolder{


        private TextView mMoreOri;
        private MyGridView mOriGv;
        private ImageView mComic;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            // The original section layout is looked up with the same view ids as the cartoon
            // section.
            mMoreOri = (TextView) itemView.findViewById(R.id.more_cartoon);
            mOriGv = (MyGridView) itemView.findViewById(R.id.my_gv);
            mComic = (ImageView) itemView.findViewById(R.id.iamge_comic);
            mMoreOri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener!=null){
                        mItemClickListener.originalMore();
                    }
                }
            });
        }

        public void bind(final CollectFragment.Data data){
            final CollectOriAdapter oriAdapter = new CollectOriAdapter(context, data.getCollectionNovels());
            mOriGv.setAdapter(oriAdapter);
            mOriGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The item is read once and reused for both the flag check and the novel id
                    // passed to the detail screen.
                    MyBookResponse.MyBookCase myBookCase = data.getCollectionNovels().get(i);

                    if ("Y".equals(myBookCase.getHaveUpdate())){
                        data.getCollectionNovels().get(i).setHaveUpdate("N");
                        oriAdapter.notifyDataSetChanged();
                    }

                    Intent intent = new Intent(context, NovelDetailActivity.class);
                    // NovelDetailActivity receives the novel under the extra key "niId".
                    intent.putExtra("niId", myBookCase.getNiId());
                    context.startActivity(intent);
                }
            });
        }
    }

    //同人跳转
    private void clickitem(final View view,int i,final DoujinPage douData) {

        // The null check comes first so equals is never called on a null count; only the exact
        // string "1" takes the direct-reader path.
        if (null != douData.getViewChapterCnt()
                && douData.getViewChapterCnt().equals("1")) {
            loadInfo(douData.getfId(), douData.getFcId(),douData.getFanName(),view);

        } else {
            // Any other count, including null, opens DoujinNumActivity with only the work's fId.
            Intent intent = new Intent(context, DoujinNumActivity.class);
            intent.putExtra("fId", douData.getfId());
            context.startActivity(intent);
        }

    }

    //网络回调
    private void loadInfo(final String fId, final String fcId,final String name,final View view) {


        // With no connection the method only shows a toast and returns, so the view is not
        // disabled and the loading indicator is not shown.
        if (!BaseActivity.isNetworkConnected()) {
            ToastUtil.show("您的网络未连接");
            return;
        }

        // Requires the adapter's context to be a BaseActivity; any other Context type fails this
        // cast with a ClassCastException.
        final BaseActivity activity = (BaseActivity) context;
        // The tapped grid cell stays disabled until the request succeeds or fails, so repeated
        // taps cannot start a second request.
        view.setEnabled(false);
        activity.showOrHideLoading(true);

        // Sends the user's account and token with the work fId and chapter fcId to the
        // fan/chapterinfo endpoint, then runs the task.
        new NetworkTask.Builder().direct(App.SERVER_URL+"fan/chapterinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", fId)// 作品ID
                .addParam("fcId",fcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String r) {

                        // The loading indicator is hidden before the body is parsed, so it is
                        // cleared for every response the server sends.
                        activity.showOrHideLoading(false);

                        ReadDoujinResponse response = GsonUtils.fromJson(r,ReadDoujinResponse.class);

                        if (response.isSuccess()){

                            // The reader opens only when the response holds at least one chapter
                            // item; a null or empty list shows a toast instead.
                            if (response.mData.fanChapterItemInfoList != null && response.mData.fanChapterItemInfoList.size()>0){

                                Intent intent=new Intent(context, ReadDoujinActivity.class);
                                // The cast picks the Serializable putExtra overload; the list
                                // object at runtime must be serializable for this to work.
                                intent.putExtra("list", (Serializable)response.mData.fanChapterItemInfoList);
                                intent.putExtra("itemNo",response.mData.itemNo);
                                intent.putExtra("commentCnt",response.mData.commentCnt);
                                intent.putExtra("havePraise",response.mData.havePraise);
                                intent.putExtra("haveStep",response.mData.haveStep);
                                intent.putExtra("fcId",fcId);
                                intent.putExtra("name",name);
                                intent.putExtra("fId",fId);
                                intent.putExtra("headUrl",response.mData.headImgUrl);
                                intent.putExtra("account",response.mData.account);
                                intent.putExtra("share", response.mData.shareUrlInfo);
                                intent.putExtra("author", response.mData.author);
                                intent.putExtra("isAttention", response.mData.isAttention);
                                intent.putExtra("nextId",response.mData.nextFcId);
                                intent.putExtra("essayLength",response.mData.essayLength);
                                intent.putExtra("feiId", response.mData.feiId);
                                intent.putExtra("essayTitle", response.mData.essayTitle);
                                intent.putExtra("essayStatus", response.mData.essayStatus);
                                intent.putExtra("rankNo", response.mData.rankNo);
                                intent.putExtra("shortEssayTitle", response.mData.shortEssayTitle);
                                intent.putExtra("updateState", response.mData.updateState);
                                intent.putExtra("urgeJpoint", response.mData.urgeJpoint);
                                intent.putExtra("tencentAdSwitch",response.mData.tencentAdSwitch);
                                context.startActivity(intent);
                            }else {
                                ToastUtil.show("该作品无可阅读内容哦");
                            }
                        } else
                            ToastUtil.show(response.msg());

                        // Re-enables the cell on every success path: reader opened, empty content,
                        // or a server error message.
                        view.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("加载失败，请稍后重试");
                        view.setEnabled(true);
                        activity.showOrHideLoading(false);
                    }
                }).build().execute();

    }

}
