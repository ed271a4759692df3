/*
 * Shows a list of image URLs as a swipeable full-screen gallery with a page counter and one guide
 * dot per image, and lets the user save the image on screen or, when upload records are supplied,
 * delete it. Callers start it through the static helpers or an Intent carrying the URL list, a
 * start index, optional thumbnail URLs and optional upload records. imgUrls, thumbs and photo are
 * parallel lists indexed by page. ImageAdapter builds each page with Glide; its download button
 * saves the picture through Glide or, for GIFs, through a raw HTTP fetch on a worker thread.
 * Deleting removes the current entry from all three lists, rebuilds the pager and asks the server
 * to drop the record.
 */
package com.ixtetor.jnwtv.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.UserPhoto;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AcdseeActivity<T> extends BaseActivity implements View.OnClickListener {


	private static final String TAG = AcdseeActivity.class.getSimpleName();

	public static final String INTENT_IMGURLS = "imgurls";
	public static final String INTENT_POSITION = "position";
	public static final String INTENT_THUMBS = "thumbs";
	public static final String INTENT_UPID = "upid";
	/**
	 * Regex for a literal question mark, used with split to cut the query string off a URL before
	 * its extension is checked.
	 */
	private static final String ASK="\\?";
	private static final String GIF="gif";

	private ViewPager mViewPager;
	private LinearLayout guideGroup;
	private TextView num;
	private ImageView titleBack;
	private ImageView delete;
	private boolean type;
	/**
	 * Full-size URLs, one per page; positions here match those in thumbs and photo, and every
	 * delete removes the same index from all three.
	 */
	private ArrayList<String> imgUrls;
	private List<String> thumbs;
	private ArrayList<UserPhoto> photo;
	/**
	 * 0-based index of the page on screen; it seeds the first page and dot, and page changes and
	 * deletes update it.
	 */
	private int startPos;
	private String upId;
	public int positions;

	AcdseeActivity.ImageAdapter mAdapter;


	/**
	 * Passes no thumbs list, so pages load with placeholder and error images. Like the other
	 * helper it passes no upload records, so delete is not offered.
	 */
	public static void startImagePagerActivity(Context context, List<String> imgUrls, int position) {
		Intent intent = new Intent(context, AcdseeActivity.class);
		intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
		intent.putExtra(INTENT_POSITION, position);

		context.startActivity(intent);
	}
	
	/**
	 * Also passes thumbnail URLs, which must line up index for index with imgUrls because each
	 * page looks up thumbs.get(position).
	 */
	public static void startImagePagerActivity(Context context, List<String> imgUrls, List<String> thumbs, int position) {
		Intent intent = new Intent(context, AcdseeActivity.class);
		Bundle bundle = new Bundle();
		intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
		intent.putStringArrayListExtra(INTENT_THUMBS, new ArrayList<String>(thumbs));
		intent.putExtra(INTENT_POSITION, position);
		context.startActivity(intent);
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acdsee);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		num = (TextView) findViewById(R.id.num);

		titleBack = (ImageView) findViewById(R.id.title_back);
		delete = (ImageView) findViewById(R.id.delete);
		guideGroup = (LinearLayout) findViewById(R.id.guideGroup);
		// Without the extra the gallery opens at the first image.
		startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
		imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
		thumbs = getIntent().getStringArrayListExtra(INTENT_THUMBS);
		photo = (ArrayList<UserPhoto>) getIntent().getSerializableExtra(INTENT_UPID);
		// Delete works on the upload records, so it is offered only when they are given.
		delete.setVisibility(photo == null ? View.GONE : View.VISIBLE);

		// The counter is 1-based: startPos 0 with five URLs reads "1/5". imgUrls must be present,
		// since its size is read here.
		num.setText((startPos+1)+"/"+imgUrls.size());
		
		mAdapter = new ImageAdapter(this);
		mAdapter.setDatas(imgUrls);

		mViewPager.setAdapter(mAdapter);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				startPos = position;
				num.setText((position+1)+"/"+imgUrls.size());
				for (int i = 0; i < guideGroup.getChildCount(); i++) {
					guideGroup.getChildAt(i).setSelected(i == position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		titleBack.setOnClickListener(this);
		delete.setOnClickListener(this);
		// Set after the adapter so the index exists; the dots built below select the same index.
		mViewPager.setCurrentItem(startPos);
		// Keeps one page built on each side of the current one, so the next image starts loading
		// before it is swiped in.
		mViewPager.setOffscreenPageLimit(1);
		addGuideView(guideGroup, startPos, imgUrls);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.delete:
			// The page on screen; the same index is removed from all three lists so they stay
			// aligned.
			int tag = mViewPager.getCurrentItem();
			// Removing the only image empties every list, so the screen closes once the server has
			// answered instead of showing an empty pager.
			if (imgUrls.size()==1&&thumbs.size()==1) {
				imgUrls.remove(tag);
				thumbs.remove(tag);
				// The pager stays up until the server answers, so it is told its list changed.
				mViewPager.getAdapter().notifyDataSetChanged();
				getDeletepHoto(photo.remove(tag).getUpId());
			} else if (tag==imgUrls.size()-1&&tag==thumbs.size()-1) {
				imgUrls.remove(tag);
				thumbs.remove(tag);
				startPos = imgUrls.size()-1;
				// A new adapter is set rather than notifying the old one, so every page is rebuilt
				// from the shortened list instead of keeping views bound to old indexes.
				ImageAdapter adapter = new ImageAdapter(this);
				adapter.setDatas(imgUrls);
				mViewPager.setAdapter(adapter);
				mViewPager.setCurrentItem(startPos);
				num.setText((startPos+1)+"/"+imgUrls.size());
				getDeletepHoto(photo.remove(tag).getUpId());
			} else{
				imgUrls.remove(tag);
				thumbs.remove(tag);
				startPos = tag;
				ImageAdapter adapter = new ImageAdapter(this);
				adapter.setDatas(imgUrls);
				mViewPager.setAdapter(adapter);
				mViewPager.setCurrentItem(startPos);
				num.setText((startPos+1)+"/"+imgUrls.size());
				getDeletepHoto(photo.remove(tag).getUpId());
			}
			break;

		}

	}
	

	/**
	 * 添加引导点
	 * @param guideGroup 引导点容器
	 * @param startPos 默认选中第几个点
	 * @param imgUrls 每张图片对应一个引导点
	 */
	private void addGuideView(LinearLayout guideGroup, int startPos, ArrayList<String> imgUrls) {
		// Nothing is added for a null or empty list, so the container stays empty.
		if (imgUrls == null || imgUrls.size() <= 0) {
			return;
		}
		for (int i = 0; i < imgUrls.size(); i++) {
			View view = new View(this);
			view.setBackgroundResource(R.drawable.selector_guide_bg);
			view.setSelected(i == startPos);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.gudieview_width), getResources().getDimensionPixelSize(R.dimen.gudieview_heigh));
			// A left margin of 10 pixels, not scaled for density, spaces the dots.
			params.setMargins(10, 0, 0, 0);
			guideGroup.addView(view, params);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Any exception thrown while a touch is passed down is printed and swallowed, and the
		// event is reported as handled, so a failing gesture does not end the activity.
		try {
			return super.dispatchTouchEvent(event);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	public class ImageAdapter extends PagerAdapter {
		/**
		 * Starts empty so getCount is 0 until setDatas supplies a list; setDatas keeps a reference
		 * to the caller's list, so removals from imgUrls show up here.
		 */
		private List<String> datas = new ArrayList<String>();
		private LayoutInflater inflater;
		private Context context;
		/**
		 * Holds the PhotoView of the page built most recently; each instantiateItem overwrites it
		 * before using it.
		 */
		PhotoView imageView;

		public ImageAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * A null argument is ignored, leaving the previous list in place.
		 */
		public void setDatas(List<String> datas) {
			if (datas != null) {
				this.datas = datas;
			}
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final View view = inflater.inflate(R.layout.item_pager_image, container, false);
			
			if (view != null) {
				imageView = (PhotoView) view.findViewById(R.id.photoview_image);
				final ImageView mBtnDownload = (ImageView) view.findViewById(R.id.btn_download);
				mBtnDownload.setVisibility(View.GONE);
				// A centered spinner is laid over the page, whose root is cast to FrameLayout, and
				// stays until setImage removes it.
				final ProgressBar loading = new ProgressBar(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                		FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                loading.setLayoutParams(params);
                ((FrameLayout)view).addView(loading);
				Log.d(TAG, "data="+datas.get(position));
				// The query string is cut off and the last three characters are taken as the type:
				// "a/b.GIF?w=1" gives "a/b.GIF", then "GIF", which matches case-insensitively and
				// takes the GIF branch.
				String pd = datas.get(position).split(ASK)[0];
				String suffix = pd.substring(pd.length()-3, pd.length());
				String url = datas.get(position);
				
				// Loaded through the application context, so the request follows the application's
				// lifecycle rather than this activity's.
				DrawableTypeRequest builder = Glide.with(App.context)
				.load(url);
				
				if (suffix.equalsIgnoreCase(GIF)) {
					GifRequestBuilder maRequestBuilder = builder.asGif();
					// SOURCE stores the original downloaded data on disk rather than a resized
					// result.
					maRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
		            if(thumbs!=null){
		            	Log.d(TAG, "thumb="+thumbs.get(position));
		            	// thumbnail needs a request of the same resource type, so the thumbnail
		            	// request is cast through the raw type to match GifDrawable; the thumbnail
		            	// at the same index shows until the full GIF arrives.
		            	maRequestBuilder.thumbnail((GenericRequestBuilder<?, ?, ?, GifDrawable>) (GenericRequestBuilder) Glide.with(AcdseeActivity.this)
		                        .load(thumbs.get(position)));
		            }else{
		            	// Without thumbnails, the failure image stands in both while loading and
		            	// on error.
		            	maRequestBuilder.placeholder(R.drawable.failedtoload).error(R.drawable.failedtoload);
		            }
		            // Both outcomes call setImage, so a failed GIF also loses its spinner and gets
		            // a download button; returning false lets Glide go on to set the result or
		            // error image itself.
		            maRequestBuilder.listener(new RequestListener() {
						@Override
						public boolean onException(Exception e, Object model,
								Target target, boolean isFirstResource) {
							setImage((FrameLayout)view, loading, mBtnDownload, position);
							return false;
						}
						
						@Override
						public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
							setImage((FrameLayout)view, loading, mBtnDownload, position);
							return false;
						}
					}).into(new GlideDrawableImageViewTarget(imageView));
					container.addView(view, 0);
				}else{
					if(thumbs!=null){
		            	Log.d(TAG, "thumb="+thumbs.get(position));
						builder.thumbnail(Glide.with(AcdseeActivity.this)
		                        .load(thumbs.get(position)));
		            }else{
		            	builder.placeholder(R.drawable.failedtoload).error(R.drawable.failedtoload);
		            }
					// Here only success calls setImage, so after a failed load the spinner stays
					// and the download button stays hidden.
					builder.listener(new RequestListener() {
						@Override
						public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(Object resource, Object model,
								Target target, boolean isFromMemoryCache,
								boolean isFirstResource) {
							setImage((FrameLayout)view, loading, mBtnDownload, position);
							return false;
						}
					}).into(imageView);
					container.addView(view, 0);
				}
			}
			// A tap on the image closes the gallery.
			imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
	            @Override
	            public void onPhotoTap(View view, float x, float y) {
                    finish();
	            }
	            public void onOutsidePhotoTap() {
	            }
			});
			// The page view itself is the key object, which isViewFromObject compares against.
			return view;
		}
		
		/**
		 * Called from the load listeners once the picture is in, or, for GIFs, on failure too:
		 * removes the spinner, then reveals the download button and binds it to this page's URL.
		 */
		private void setImage(FrameLayout view, ProgressBar loading, final ImageView mBtnDownload, final int position){
            view.removeView(loading);
            mBtnDownload.setVisibility(View.VISIBLE);
            mBtnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Log.d(TAG, "onClick");
                	// The download loads the URL again through Glide, usually from its cache, and
                	// saves according to the decoded type.
                	Glide.with(AcdseeActivity.this).load(datas.get(position)).into(new SimpleTarget<GlideDrawable>() {
						@Override
						public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
							
							// A still image is re-encoded as JPEG at quality 100 into the
							// jnw/image directory under a millisecond timestamp name.
							if (resource instanceof GlideBitmapDrawable) {
								
								try{
								GlideBitmapDrawable drawable = (GlideBitmapDrawable) resource;
								Bitmap bitmap = drawable.getBitmap();
								FileUtils.installDir("jnw/image");
								String imageName = "jnwexport"+System.currentTimeMillis()+".jpg";
								File file = new File(FileUtils.getDir("jnw/image"), imageName);
								FileOutputStream fos = new FileOutputStream(file);
								// The finally block closes the stream even when compress throws;
								// the outer catch then shows the failure toast.
								try {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
								} finally {
							    fos.close();
								}
							    ToastUtil.show("图片已保存至："+FileUtils.getDir("jnw/image")+"文件夹");
							    // The media scan broadcast makes the new file show up in the
							    // device gallery.
							    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri uri = Uri.fromFile(file);
								intent.setData(uri);
								context.sendBroadcast(intent);
							    }catch(Exception e){
							    	e.printStackTrace();
							    	ToastUtil.show("下载失败");
							    }
								
							}else if(resource instanceof GifDrawable){
								// A GIF drawable is not written from memory; the original file is
								// fetched again so the saved copy holds the source bytes.
								setGifImage(position);
							}else{
								ToastUtil.show("下载失败");
							}
							
						}
					});
                }
            });
		}
		
		/**
		 * Runs the HTTP GET on a new thread because network calls are not allowed on the main
		 * thread, and posts every outcome back with runOnUiThread so that toasts and the broadcast
		 * happen on the UI thread.
		 */
		private void setGifImage(final int position){
			final String imageUrl = datas.get(position);
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpURLConnection con = null;
					try {
						URL url = new URL(imageUrl);
						con = (HttpURLConnection) url.openConnection();
						con.setRequestMethod("GET");
						// Only connecting is limited, to 6000 ms; no read timeout is set.
						con.setConnectTimeout(6000);
						final int code = con.getResponseCode();
						// Any status other than 200 reports the code in a toast instead of saving.
						if(code==200){
							InputStream inputStream = con.getInputStream(); //获取输入流 
							byte[] data = getByte(inputStream); //把流中读出数据转换字节数组
							String imageName;
							// The extension comes from ImageUtil.isGif on the URL, so a URL it
							// rejects is saved with .jpg.
							if(ImageUtil.isGif(imageUrl)){
								imageName = "jnwexport"+System.currentTimeMillis()+".gif";
							}else{
								imageName = "jnwexport"+System.currentTimeMillis()+".jpg";
							}
							// Makes the save directory if it is missing.
							FileUtils.installDir("jnw/image");
							final File file = new File(FileUtils.getDir("jnw/image"), imageName);
							FileOutputStream fileOutputStream = new FileOutputStream(file);
							try {
							fileOutputStream.write(data); //把数据写入到输出流 
							} finally {
							fileOutputStream.close();
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									toast("图片已保存至："+FileUtils.getDir("jnw/image")+"文件夹");
									Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									Uri uri = Uri.fromFile(file);
									intent.setData(uri);
									context.sendBroadcast(intent);
									
								}
							});
						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									toast("下载出错,错误码为"+code);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								toast("下载失败");
							}
						});
					} finally {
						// The connection is released on every path, including failures before any
						// response.
						if (con != null) {
							con.disconnect();
						}
					}
				}
			}).start();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no adapter state; pages are rebuilt from datas.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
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
	
	/**
	 * Copies the whole stream into memory in 1024-byte reads until read returns -1; 2500 bytes,
	 * for example, arrive as 1024, 1024 and 452. The input stream is closed before returning.
	 */
	private byte[] getByte(InputStream inputStream)throws Exception { 
		byte[] bytesTemp = new byte[1024]; 
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
		while((len=inputStream.read(bytesTemp)) != -1) { 
			bos.write(bytesTemp, 0, len); 
		} 
		bos.close();
		inputStream.close();
		return bos.toByteArray(); 
} 
	/**
	 * Sends the delete for one upload record; the parameter carries the record's upId, not a page
	 * index. The button stays disabled until the server answers, so another tap cannot start a
	 * second request meanwhile.
	 */
	private void getDeletepHoto(String position) {
		delete.setEnabled(false);
		String url = App.SERVER_URL + "user/staffdeletephoto";
		new NetworkTask.Builder().direct(url)
		.addParam("account", App.getUserInfo().getAccount())
		.addParam("token", App.getUserInfo().getToken())
		.addParam("upId", position)
		.listen(new INetworkListener() {
			@Override
			public void onSuccess(String content) {
				try {
					toast("删除成功");
					delete.setEnabled(true);
					// RESULT_OK tells the caller that at least one photo was removed.
					setResult(RESULT_OK);
				} catch (Exception e) {
					e.printStackTrace();
					delete.setEnabled(true);
				}
				// Checked on both outcomes, so a failed delete of the last image still leaves the
				// screen.
				if (imgUrls.isEmpty()) {
					AcdseeActivity.this.onBackPressed();
				}
			}
			@Override
			public void onFailure(Exception exception) {
				exception.printStackTrace();
				delete.setEnabled(true);
				if (imgUrls.isEmpty()) {
					AcdseeActivity.this.onBackPressed();
				}
			}
		})
		.build().execute();
	}
}
