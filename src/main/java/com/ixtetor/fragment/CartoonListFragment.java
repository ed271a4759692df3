/*
 * Shows one project's episodes as a paged RecyclerView list and fetches each page from the server
 * when the trailing footer row is laid out. The arguments give the sort order, an "a-b" episode
 * range and the last-read episode. onCreate turns the range into upperRange, and onActivityCreated
 * reads piId from the host activity's intent and then installs the adapter. The adapter's
 * getItemViewType calls loadMore for the footer row; cartoonInfo appends the page to datas and
 * calls updateState, which either allows another page or turns the footer into an empty or no-more
 * row. EventBus handlers, registered from onAttach to onDetach, update read permission, VIP icons
 * and the last-read marker.
 */
package com.ixtetor.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.CartoonInfo;
import com.ixtetor.bean.ContinueReadEvent;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.cartoon.CartoonDetailActivity;
import com.ixtetor.databinding.ItemCartoonBinding;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.OpenVipEvent;
import com.ixtetor.events.PayForCartoonEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.model.CommonViewHolder;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Instrumented
public class CartoonListFragment extends Fragment {
  private static final String TAG = CartoonListFragment.class.getSimpleName();

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private static final String ARG_PARAM3 = "param3";
  private static final String ARG_PARAM4 = "param4";

  private String mParam1;
  private String mParam2;
  private String mParam3;
  private String mParam4;//当前点击阅读过的话数

  private RecyclerView mRecyclerView;

  String upperRange;//当前列表集数范围的上限
  /**
   * Project id read from the intent extra "piId"; sent with every page request and matched against
   * ContinueReadEvent ids.
   */
  private String id;

  /**
   * Backing list for item rows; pages are only appended, and the adapter reads it by position.
   */
  private List<CartoonInfo> datas = new ArrayList<>();

  private Adapter mAdapter;

  /**
   * 1-based page number sent to the server; it advances only after a page comes back full.
   */
  private int pageNow = 1;

  /**
   * @param sortOrder      排序
   * @param total          集数范围，格式为 a-b
   * @param episodeNo      当前阅读的第几集
   * @param historyEpisode 历史观看集数
   * @return A new instance of fragment CartoonListFragment.
   */
  public static CartoonListFragment newInstance(String sortOrder, String total, String
      episodeNo, String historyEpisode) {
    CartoonListFragment fragment = new CartoonListFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, sortOrder);
    args.putString(ARG_PARAM2, total);
    args.putString(ARG_PARAM3, episodeNo);
    args.putString(ARG_PARAM4, historyEpisode);
    fragment.setArguments(args);
    return fragment;
  }

  public CartoonListFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
      mParam3 = getArguments().getString(ARG_PARAM3);
      mParam4 = getArguments().getString(ARG_PARAM4);
      // mParam2 must be two integers joined by "-", or parsing throws here; the larger bound wins,
      // e.g. "50-1" and "1-50" both give upperRange "50", and equal bounds take the right one.
      String[] splits = mParam2.split("-");
      int left = Integer.parseInt(splits[0]);
      int right = Integer.parseInt(splits[1]);
      if (left > right) {
        upperRange = splits[0];
      } else {
        upperRange = splits[1];
      }
      Log.d(TAG, "upperRange=" + upperRange);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Paired with the unregister in onDetach, so the onEventMainThread handlers receive events
    // only while the fragment is attached.
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The RecyclerView is inflated once per fragment instance and returned again on later
    // onCreateView calls.
    if (mRecyclerView == null) {
      mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_cartoon_list, container,
          false);
    }
    return mRecyclerView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // id must be set before setAdapter below, because the first layout of the footer row already
    // starts the page-1 request that sends it.
    id = getActivity().getIntent().getStringExtra("piId");
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(mAdapter = new Adapter());
  }

  private void loadMore() {
    cartoonInfo();
  }

  /**
   * icon拼接文字
   */
  private void assembleTextVithIcon(TextView textView, String title, int iconId) {
    // The placeholder gives the image span characters to cover at the end of the title; its length
    // fixes the span range.
    final String placeText = "icon";
    Bitmap bitmap = BitmapFactory.decodeResource(textView.getContext().getResources(), iconId);
    //按比例缩放到13dp宽
    int desDimenSize = DensityUtil.dip2px(textView.getContext(), 13);
    // Example: 13dp at density 2 is 26px, so a 52px-wide icon gets factor 0.5; the same factor on
    // both axes keeps the aspect ratio.
    float factor = desDimenSize * 1.0f / bitmap.getWidth();
    Matrix matrix = new Matrix();
    matrix.postScale(factor, factor);
    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    title += placeText;
    SpannableString spannableString = new SpannableString(title);
    BitmapDrawable drawable = new BitmapDrawable(bitmap);
    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    VerticalImageSpan span = new VerticalImageSpan(drawable);
    // The span covers the last four characters, e.g. "第3话 icon" has length 8, so the span runs
    // from 4 to 8 and the icon replaces "icon".
    spannableString.setSpan(span, title.length() - placeText.length(), title.length(), Spannable
        .SPAN_EXCLUSIVE_EXCLUSIVE);
    textView.setText(spannableString);
  }

  private void cartoonInfo() {
    LogUtil.e("------------>piId    " + id);
    LogUtil.e("------------>pageNow    " + pageNow);
    LogUtil.e("------------>upperRange    " + upperRange);
    LogUtil.e("------------>sortOrder    " + mParam1);

    new NetworkTask.Builder().direct(App.SERVER_URL + "projectcartoon/getmorelivecartooninfo")
        .addParam("account", App.getUserInfo().getAccount())
        .addParam("token", App.getUserInfo().getToken())
        .addParam("piId", id)
        .addParam("pageNow", "" + pageNow)
        .addParam("upperRange", upperRange)
        .addParam("sortOrder", mParam1).listen(new INetworkListener() {
      @Override
      public void onSuccess(String response) {
        try {
          Log.d(TAG, "cartoonInfo():::response=" + response);
          JSONObject object = new JSONObject(response);
          String result = object.optString("Result");
          String desc = object.optString("Desc");
          if ("0".equals(result)) {
            JSONObject data = object.optJSONObject("Data");
            // The episode array sits under Data as "listLiveCartoon"; a null or empty result
            // leaves datas unchanged but still updates the load state below.
            List<CartoonInfo> tem = GsonUtils.instance().fromJson(data.optString
                ("listLiveCartoon"), new TypeToken<List<CartoonInfo>>() {
            }.getType());
            if (tem != null && tem.size() > 0) {
              datas.addAll(tem);
            }
            int pageSize = data.optInt("pageSize");
            int currentPage = data.optInt("currentSize");
            // A page is treated as full when currentSize reaches pageSize: with pageSize 20 and
            // currentSize 20, pageNow goes from 1 to 2 and the loading footer stays; with
            // currentSize 7 loading stops. If both keys are absent, optInt gives 0 >= 0, so
            // loading stays enabled.
            if (currentPage >= pageSize) {
              pageNow++;
              mAdapter.updateState(true);
            } else {
              mAdapter.updateState(false);
            }
          } else if ("1111".equals(result)) {
            ToastUtil.show("项目信息不存在");
          } else if ("4101".equals(result)) {
            ToastUtil.show("项目漫画不存在");
          } else {
            ToastUtil.show(Util.unicode2String(desc));
          }
          // Any non-zero Result, after its toast, stops further paging, so the footer becomes the
          // empty or no-more row.
          if (!"0".equals(result)) {
            mAdapter.updateState(false);
          }
        } catch (Exception e) {
          // Parse failures, including a missing Data object, also stop paging and clear the
          // in-progress flag.
          mAdapter.updateState(false);
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Exception e) {
        // A network failure ends paging rather than retrying, because the footer switches away
        // from the loading row.
        mAdapter.updateState(false);
        e.printStackTrace();

      }
    }).build().execute();
  }

  /**
   * A bound ViewHolder's data is the same object as the entry in datas, so updating a visible row
   * also updates the list. The method returns after the first on-screen match and redraws only
   * that title; the loop over datas runs only when no visible row matched, so rows bound later
   * show the green icon.
   */
  public void onEventMainThread(PayForCartoonEvent event) {
    final int count = mRecyclerView.getChildCount();
    for (int i = 0; i < count; i++) {
      View view = mRecyclerView.getChildAt(i);
      // footer views (loading / empty / no more) carry no ViewHolder tag
      if (!(view.getTag() instanceof ViewHolder)) {
        continue;
      }
      final ViewHolder viewHolder = (ViewHolder) view.getTag();
      if (event.isMeLcId(viewHolder.data.getLcId())) {
        viewHolder.data.setReadPermision("Y");
        assembleTextVithIcon(viewHolder.binding.title,
            "第" + viewHolder.data.getEpisodeNo() + "话 ", R.drawable.jnwtv_icon_v_green);
        return;
      }
    }
    for (CartoonInfo data : datas) {
      if (event.isMeLcId(data.getLcId())) {
        data.setReadPermision("Y");
      }
    }
  }

  /**
   * bind picks the icons from the user's VIP status, so every row is rebound.
   */
  public void onEventMainThread(OpenVipEvent event) {
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDetach() {
    EventBus.getDefault().unregister(this);
    super.onDetach();
  }

  /**
   * Only events for this project move the last-read marker; the rebind shows ivTag on the episode
   * equal to the new mParam4.
   */
  public void onEventMainThread(ContinueReadEvent event) {
    if (id.equals(event.id)) {
      mParam4 = event.historyEpisodeNo;
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    VdsAgent.onFragmentHiddenChanged(this, hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    VdsAgent.onFragmentPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    VdsAgent.onFragmentResume(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
  }

  /**
   * Holds one row per datas entry plus one trailing footer row whose type reflects the paging
   * state.
   */
  private class Adapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_LOADING = 2;
    private static final int VIEW_TYPE_EMPTY = 3;
    private static final int VIEW_TYPE_NO_MORE = 4;

    /**
     * Starts true, so the first layout shows the loading footer and fetches page 1.
     */
    private boolean isLoadMoreEnabled = true;
    /**
     * Guards against repeated requests, since getItemViewType can run many times for the footer
     * while a request is pending.
     */
    private boolean isLoadingMore = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder viewHolder = null;
      switch (viewType) {
        case VIEW_TYPE_ITEM:
          final ItemCartoonBinding heatBinding = DataBindingUtil.inflate(getLayoutInflater(null),
              R.layout.item_cartoon, parent, false);
          viewHolder = new ViewHolder(heatBinding);
          break;
        case VIEW_TYPE_LOADING:
          return new CommonViewHolder(getLayoutInflater(null).inflate(R.layout
              .layout_loading_more, parent, false));
        case VIEW_TYPE_EMPTY:
          return new CommonViewHolder(getLayoutInflater(null).inflate(R.layout
              .layout_empty_view, parent, false));
        case VIEW_TYPE_NO_MORE:
          View view = getLayoutInflater(null).inflate(R.layout.layout_no_more, parent, false);
          TextView content = (TextView) view.findViewById(R.id.content);
          // The no-more layout is reused with its content text cleared.
          content.setText("");
          return new CommonViewHolder(view);
      }
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof ViewHolder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(datas.get(position));
      }
    }

    @Override
    public int getItemCount() {
      // The extra row is the footer, present even when datas is empty.
      return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
      int viewType;
      // Example: with 10 entries the count is 11 and position 10 is the footer; when loading is
      // disabled, a count of 1 means no entries, which shows the empty view.
      if (position == getItemCount() - 1) {
        if (isLoadMoreEnabled) {
          viewType = VIEW_TYPE_LOADING;
          if (!isLoadingMore) {
            isLoadingMore = true;
            // Laying out the footer is what requests the next page; the request runs
            // asynchronously and answers through updateState.
            loadMore();
          }
        } else {
          viewType = getItemCount() == 1 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NO_MORE;
        }
      } else {
        viewType = VIEW_TYPE_ITEM;
      }
      return viewType;
    }

    /**
     * Clearing isLoadingMore lets the next footer layout fetch again; when enabled and the footer
     * is on screen, the redraw here starts the following page at once.
     */
    public void updateState(boolean isLoaMoreEnabled) {
      this.isLoadMoreEnabled = isLoaMoreEnabled;
      isLoadingMore = false;
      notifyDataSetChanged();
    }
  }

  /**
   * The view tag set in bind points back to this holder, which lets the PayForCartoonEvent handler
   * reach it from a child view.
   */
  private class ViewHolder extends RecyclerView.ViewHolder {
    ItemCartoonBinding binding;

    public CartoonInfo data;

    public ViewHolder(ItemCartoonBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public void bind(final CartoonInfo data) {
      this.data = data;
      // Marks the last-read episode; a null mParam4 simply hides the tag.
      if (data.getEpisodeNo().equals(mParam4)) {
        binding.ivTag.setVisibility(View.VISIBLE);
      } else {
        binding.ivTag.setVisibility(View.GONE);
      }
      // Crew episodes take precedence. A non-free episode shows the VIP icon for VIP users,
      // otherwise green when read permission is "Y" and yellow when not. A free episode shows
      // plain text with no icon, and its isFree check ignores case.
      if ("Y".equals(data.isProjectCrew)) {
        assembleTextVithIcon(binding.title, "第" + data.getEpisodeNo() + "话 ", R.drawable.jnwtv_icon_v_actor);
      } else if (!"Y".equalsIgnoreCase(data.getIsFree())) {
        if (AppContext.validateVipAuth(getActivity())) {
          assembleTextVithIcon(binding.title, "第" + data.getEpisodeNo() + "话 ", R.drawable.ic_vip_cartoon);
        } else {
          if ("Y".equals(data.getReadPermision())) {
            if (AppContext.validateVipAuth(getActivity())) {
            }
            assembleTextVithIcon(binding.title, "第" + data.getEpisodeNo() + "话 ", R.drawable.jnwtv_icon_v_green);
          } else {
            assembleTextVithIcon(binding.title, "第" + data.getEpisodeNo() + "话 ", R.drawable.jnwtv_icon_v_yellow);
          }
        }
      } else {
        binding.title.setText(String.format("第%s话", data.getEpisodeNo()));
      }
      binding.voice.setVisibility("Y".equals(data.getHaveDubbing()) ? View.VISIBLE : View.GONE);
      binding.getRoot().setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          // A user whose way is "2" gets the tourists dialog for an episode without read
          // permission; every other click opens the detail page with the currently bound item's
          // ids.
          if ("2".equals(App.getUserInfo().getWay()) && "N".equals(data.getReadPermision())) {
            TouristsDialog.start(getActivity());
          } else {
            CartoonDetailActivity.start(getActivity(), true, ViewHolder.this.data.getPiId(), ViewHolder.this.data.getLcId(), ViewHolder.this.data.getCoverUrl());
          }

        }
      });
      // Glide gets the default cover for both drawable arguments; an empty URL sets the default
      // directly.
      if (!TextUtils.isEmpty(data.getCoverUrl())) {
        GlideUtil.setImage(CartoonListFragment.this, data.getCoverUrl(), binding
            .ivWorkIcon, R.drawable.jnw_default_cover_home_recommend, R.drawable.jnw_default_cover_home_recommend);
      } else {
        binding.ivWorkIcon.setImageResource(R.drawable.jnw_default_cover_home_recommend);
      }
      if (!TextUtils.isEmpty(data.getShortTitle())) {
        ((TextView) binding.getRoot().findViewById(R.id.introduce)).setText(data.getShortTitle());
      } else {
        ((TextView) binding.getRoot().findViewById(R.id.introduce)).setText("");
      }
      // Both branches set visibility and background, because recycled rows would otherwise keep
      // the previous item's VIP-advance look.
      if ("Y".equals(data.getVipAdvance())) {
        binding.time.setVisibility(View.VISIBLE);
        binding.time.setText(R.string.vip_look_ahead);
        binding.itemBg.setBackgroundResource(R.color.background_drawable5);
      } else {
        binding.time.setVisibility(View.GONE);
        binding.itemBg.setBackgroundResource(R.drawable.bg_white_gray);
      }
      // Read back by onEventMainThread(PayForCartoonEvent) to find the bound item of a visible
      // row.
      binding.getRoot().setTag(ViewHolder.this);
    }
  }
}
