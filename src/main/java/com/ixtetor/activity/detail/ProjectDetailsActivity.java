/*
 * Hosts a project's detail screen, where a bottom CommonTabLayout switches fragments in
 * R.id.container: an episode list (cartoon or drama variant), performers, comments and the circle
 * feed. onCreate reads intent extras, builds both tab entity lists, picks one by type and records
 * the starting fragment in router. initData then selects the first tab. Every tab change goes
 * through show, which hides the cached fragments and adds or re-shows the one for the position
 * under a tag suffixed with piId. Back presses walk back to tab 0, toggle the type, or leave,
 * possibly through a guide dialog. EventBus events clear tab badges or jump to the circle tab.
 */
package com.ixtetor.activity.detail;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ixtetor.R;
import com.ixtetor.boson.common.util.GuideSpUtil;
import com.ixtetor.boson.common.view.dialog.TipsDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.ProjectDynamicEvent;
import com.ixtetor.fragment.CartoonFragment;
import com.ixtetor.fragment.DiversityFragment;
import com.ixtetor.fragment.PerformerFragment;
import com.ixtetor.fragment.ProjectDramaCircleFragment;
import com.ixtetor.fragment.ProjectcommentFragment;
import com.ixtetor.home.TabEntity;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.listener.ProjectListener;
import com.ixtetor.jnwxv.controller.guideend.GuideendActivity;
import com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity;
import com.ixtetor.util.Log;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情
 */
public class ProjectDetailsActivity extends BaseActivity implements OnTabSelectListener ,com.ixtetor.activity.detail.Listener ,ProjectListener{

	/**
	 * Boolean extra key set on the GuideendActivity intent in finishPage, marking that it was
	 * launched from this screen.
	 */
	public static final String PROJECT_DETAILS_TAG = "com.ixtetor.activity.detail.ProjectDetailsActivity";
	private static final String TAG = ProjectDetailsActivity.class.getSimpleName();

	private CommonTabLayout mCommonTabLayout;
	/**
	 * The two title arrays differ only in the first label and share the icon arrays by index, so
	 * all four arrays must keep the same length for the loops in onCreate.
	 */
	private String[] mTitles = { "分集", "演员", "评论", "剧圈" };
	private String[] mTitle = { "分话", "演员", "评论", "剧圈" };

	private int[] mIconUnselectIds = { R.drawable.ic_diversity_normal,
            R.drawable.ic_performer_normal, R.drawable.ic_comment_normal,
            R.drawable.ic_drama_normal };

	private int[] mIconSelectIds = { R.drawable.ic_diversity_pressed,
            R.drawable.ic_performer_pressed, R.drawable.ic_comment_pressed,
            R.drawable.ic_drama_pressed };

	/**
	 * Tab set used for the drama type; mTabEntitie below is used for the cartoon type.
	 */
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();

	private ArrayList<CustomTabEntity> mTabEntitie = new ArrayList<CustomTabEntity>();
	
	private String piId;			//项目ID
	private String Mnid;		//分话ID
	private int mTabPosition;		//底部切换器的初始选择位置
	private int TabSelect;			//底部切换器的初始选择位置 当从剧圈Item点击进行的选择事件
	private FragmentManager mFragmentManager;
	private DiversityFragment diversityFragment;
	private CartoonFragment cartoonFragment;
	private PerformerFragment performerFragment;
	private ProjectcommentFragment projectcommentFragment;
	private ProjectDramaCircleFragment dramaCircleFragment;
    /**
     * Holds one entry, the fragment name for the type the screen opened with; onBackPressed
     * compares router.get(0) with currentType to decide whether back toggles the type or leaves.
     */
    private List<String> router = new ArrayList<>(8);

    /**
     * Tags built in onCreate from piId, so each project's fragments get distinct tags; a missing
     * piId yields tags such as "cartoonnull".
     */
    private String CARTOON;
    private String DIVERSITY;
	private String COMMENT;
	private String PERFORMER;
	private String LOG;
    private boolean isGuide = false;
	/**
	 * The guide exit dialog in finishPage is shown only while this is below 4.
	 */
	private int times;
	/**
	 * Overwritten in onCreate by getStringExtra, which yields null when the extra is absent.
	 */
	private String sex = "0";
	private boolean isPersonal = false;
	private String mGuideString = "";

    /**
     * show skips the fragment swap when position is already current, so this call only moves the
     * indicator in that case.
     */
    @Override
    public void setCurrentItem(int position) {
        mCommonTabLayout.setCurrentTab(position);
        show(position, false);
    }

    /**
     * Any value other than "cartoon" selects drama. show runs with isNew true so position 0 is
     * rebuilt for the new type even though currentPosition is already 0.
     */
    @Override
    public void alter(String type) {
        if ("cartoon".equals(type)) {
            this.currentType = type;
            mCommonTabLayout.setTabData(mTabEntitie);
            show(0, true);
        } else {
            this.currentType = "drama";
            mCommonTabLayout.setTabData(mTabEntities);
            show(0, true);
        }
    }

    /**
     * Set from the type extra in onCreate, or "drama" by default; alter stores only "cartoon" or
     * "drama".
     */
    private String currentType;

    /**
     * Starts at -1 so the first show call never matches and always builds a fragment.
     */
    private int currentPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_details);
		piId = getIntent().getStringExtra("piId");
		Mnid = getIntent().getStringExtra("Mnid");
		// "selecPisi" and "position" are separate extras; initData opens the circle tab when
		// either is 3.
		mTabPosition = getIntent().getIntExtra("selecPisi",0);
		TabSelect = getIntent().getIntExtra("position", 0);
		isGuide  = getIntent().getBooleanExtra("isGuide", false);
		times  = getIntent().getIntExtra("times", 0);
		sex = getIntent().getStringExtra(SelectSexActivity.SEX_KEY);
		isPersonal = getIntent().getBooleanExtra("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG",false);
		mGuideString = getIntent().getStringExtra("GUIDEDATE");
		mCommonTabLayout = (CommonTabLayout) findViewById(R.id.detail_tablayout);
		// Receives both onEventMainThread overloads; paired with unregister in onDestroy.
		EventBus.getDefault().register(this);

		for (int i = 0; i < mTitles.length; i++) {
			mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i],
                    mIconUnselectIds[i]));
		}

		for (int i = 0; i < mTitle.length; i++) {
			mTabEntitie.add(new TabEntity(mTitle[i], mIconSelectIds[i],
                    mIconUnselectIds[i]));
		}

        if (getIntent().hasExtra("type")) {
            currentType = getIntent().getStringExtra("type");

            // A cartoon type opens with the cartoon tab labels and CartoonFragment as the root
            // route; other values get the drama set.
            if (currentType.equals("cartoon")) {
                router.add("CartoonFragment");
				mCommonTabLayout.setTabData(mTabEntitie);
            } else {
                router.add("DiversityFragment");
				mCommonTabLayout.setTabData(mTabEntities);
            }
        } else {
            router.add("DiversityFragment");
            currentType = "drama";
            mCommonTabLayout.setTabData(mTabEntities);
        }

        // The fragment manager and tags must be set before initData, because initData triggers the
        // first show.
        mFragmentManager = getSupportFragmentManager();

        CARTOON = "cartoon"+piId;
        DIVERSITY = "diversity"+piId;
        COMMENT = "comment"+piId;
        PERFORMER = "performer"+piId;
        LOG = "log"+piId;

		initView();
		initData();
	}

	/**
	 * 初始化View
	 */
	public void initView() {
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		mCommonTabLayout.setOnTabSelectListener(this);
		// TabSelect takes precedence; any other start value, e.g. selecPisi 2, still opens tab 0.
		if (TabSelect == 3) {
			onTabSelect(3);
		} else if (mTabPosition == 3) {
			onTabSelect(3);
		} else {
			onTabSelect(0);
		}
	}

    /**
     * 切换 Fragment
     * @param position
     */
    @Override
	public void onTabSelect(int position) {
		// Opening the comment or circle tab clears its badge.
		if(position == 2){
			mCommonTabLayout.hideMsg(2);
		}else if(position == 3){
			mCommonTabLayout.hideMsg(3);
		}
		show(position, false);

	}

	@Override
	public void onTabReselect(int position) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results with data are forwarded, by request code: 1 to comments, 2 to
		// performers, 3 and 4 to the circle fragment; other codes are dropped. A fragment not yet
		// created gets nothing.
		if (RESULT_OK == resultCode && data != null) {
			switch (requestCode) {
				case 0:
					break;
				case 1://评论
					if (projectcommentFragment != null) {
						projectcommentFragment.onActivityResult(requestCode,
                                resultCode, data);
					}
					break;
				case 2://演员
					if (performerFragment != null) {
						performerFragment.onActivityResult(requestCode,
                                resultCode, data);
					}
					break;
				case 3:
				case 4://剧圈
					if (dramaCircleFragment != null) {
						dramaCircleFragment.onActivityResult(requestCode,
                                resultCode, data);
					}
					break;
				case 5:
					break;
			}
		}
	}

	/**
	 * The payload is the project id as a String; only an event for this project forces the circle
	 * tab, rebuilt even if it is already current.
	 */
	public void onEventMainThread(EventType type) {
		if (type == EventType.CARTOON_DRAMACIRCLE) {
			String pild = (String) type.getObject();
			if (pild.equals(piId)){
				show(3,true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		//返回时候,直接返回到外面跳来的Activity中

		if (TabSelect == 3) {
			super.onBackPressed();
		}else {
            // Example: opened as cartoon, then altered to drama, back on tab 0 finds currentType
            // drama against root CartoonFragment and calls alter("cartoon"); the next back matches
            // the cartoon branch and calls finishPage. Only a cartoon root goes through
            // finishPage; a drama root leaves directly.
            if (currentPosition == 0) {
                Log.d(TAG, String.format("currentType=%s  root=%s", currentType, router.get(0)));
                if ("cartoon".equals(currentType) && "CartoonFragment".equals(router.get(0))) {
                    finishPage();
                } else if ("drama".equals(currentType) && "DiversityFragment".equals(router.get(0))) {
                    super.onBackPressed();
                } else {
                    if ("cartoon".equals(currentType)) {
                        alter("drama");
                    } else {
                        alter("cartoon");
                    }
                }
            } else {
                // From any other tab, back first returns to tab 0 instead of leaving.
                show(0, false);
            }
        }
	}
	/**
	 * Inside the guide flow with times below 4, leaving asks first: confirming opens
	 * GuideendActivity and finishes, declining just finishes. Otherwise it falls back to the
	 * default back behaviour.
	 */
	private void finishPage() {
		if(isGuide){
			if(times<4){
				TipsDialog dialog = new TipsDialog(this,"别忘了刚pick的其他人哦~\n更多好看的故事等着你！", "不看了", "去看看", new TipsDialog.OnDialogListener() {
					@Override
					public void onDialogSure(Dialog mDialog) {
						mDialog.cancel();
						Intent Intent = new Intent(ProjectDetailsActivity.this, GuideendActivity.class);
						Intent.putExtra(SelectSexActivity.SEX_KEY, sex);
						Intent.putExtra(PROJECT_DETAILS_TAG, true);
						// A personal flow passes on the guide data received in the intent;
						// otherwise the stored guide data from GuideSpUtil is sent.
						if(isPersonal){
							Intent.putExtra("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG", true);
							Intent.putExtra("GUIDEDATE", mGuideString);
						}else{
							String guide= GuideSpUtil.getInstance().getGuide(ProjectDetailsActivity.this);
							Intent.putExtra("GUIDEDATE", guide);
						}
						startActivity(Intent);
						finish();
					}

					@Override
					public void onDialogCancel(Dialog mDialog) {
						mDialog.cancel();
						finish();
					}
				});
				dialog.show();
				// GrowingIO tracking hook for the shown dialog
				boolean tracked = false;
				if (VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/TipsDialog", "show", "()V", "android/app/Dialog")) {
					VdsAgent.showDialog((Dialog) dialog);
					tracked = true;
				}
				if (!tracked && VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/TipsDialog", "show", "()V", "android/widget/Toast")) {
					VdsAgent.showToast((Toast) (Object) dialog);
					tracked = true;
				}
				if (!tracked && VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/TipsDialog", "show", "()V", "android/app/TimePickerDialog")) {
					VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
					tracked = true;
				}
				if (!tracked && VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/TipsDialog", "show", "()V", "android/widget/PopupMenu")) {
					VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
				}
			}else{
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Shows the fragment for a tab position, reusing one found by tag or creating it. isNew forces
	 * the swap when the position has not changed.
	 */
	private void show(int position,boolean isNew) {
		Log.d(TAG, String.format("show(%d)", position));
		if (currentPosition != position || isNew) {
			mCommonTabLayout.setCurrentTab(position);
			currentPosition = position;
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			// Hiding everything first keeps only the fragment chosen below visible in the shared
			// container.
			hide(transaction);


			switch (position) {
				case 0:
					if ("cartoon".equals(currentType)) {
						// Looking up by tag first reuses fragments the FragmentManager already
						// holds, e.g. after recreation, instead of adding a duplicate, and
						// refreshes the cached field.
						cartoonFragment = (CartoonFragment) mFragmentManager.findFragmentByTag(CARTOON);
						if(cartoonFragment == null) {
							cartoonFragment = CartoonFragment.newInstance(Mnid);
							transaction.add(R.id.container, cartoonFragment, CARTOON);
						}else{
							transaction.show(cartoonFragment);
						}
					} else {
						diversityFragment = (DiversityFragment) mFragmentManager.findFragmentByTag(DIVERSITY);
						if(diversityFragment == null) {
							diversityFragment = new DiversityFragment();
							transaction.add(R.id.container, diversityFragment, DIVERSITY);
						}else{
							transaction.show(diversityFragment);
						}
					}
					break;
				case 1:
					performerFragment = (PerformerFragment) mFragmentManager.findFragmentByTag(PERFORMER);
					if(performerFragment == null){
						performerFragment = PerformerFragment.newInstance(piId);
						transaction.add(R.id.container, performerFragment, PERFORMER);
					}else{
						transaction.show(performerFragment);
					}
					break;
				case 2:
					projectcommentFragment = (ProjectcommentFragment) mFragmentManager.findFragmentByTag(COMMENT);
					if(projectcommentFragment == null){
						projectcommentFragment = ProjectcommentFragment.newInstance(piId);
						transaction.add(R.id.container, projectcommentFragment,COMMENT);
					}else {
						transaction.show(projectcommentFragment);
					}
					break;
				case 3:
					dramaCircleFragment = (ProjectDramaCircleFragment) mFragmentManager.findFragmentByTag(LOG);
					if(dramaCircleFragment == null){
						dramaCircleFragment = ProjectDramaCircleFragment.newInstance(piId);
						transaction.add(R.id.container, dramaCircleFragment,LOG);
					}else{
						transaction.show(dramaCircleFragment);
					}

					break;
			}
			// Commits even after state has been saved, e.g. when called from an event or activity
			// result, accepting that this change may be lost on restore.
			transaction.commitAllowingStateLoss();
	    }
	}

	/**
	 * Hides every fragment that show has looked up or created; null fields are skipped.
	 */
	private void hide(FragmentTransaction transaction) {
		if (diversityFragment != null) transaction.hide(diversityFragment);
		if (cartoonFragment != null) transaction.hide(cartoonFragment);
		if (performerFragment != null) transaction.hide(performerFragment);
		if (projectcommentFragment != null) transaction.hide(projectcommentFragment);
		if (dramaCircleFragment != null) transaction.hide(dramaCircleFragment);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}



	@Override
	public void setIsActor(boolean b) {
		// Flag stored here only to be read back through getIsActor.
		isActor = b;
	}
	private boolean isActor = false;
	
	@Override
	public boolean getIsActor() {
		return isActor;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with mobPause in onPause.
		mobResume(TAG);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mobPause();
	}

    /**
     * Reacts only to events for this project and only clears badges: tab 3 when the log count is
     * zero or less, tab 2 when the comment count is.
     */
    public void onEventMainThread(ProjectDynamicEvent event) {
        if (event.isMe(piId)) {
            if (event.logNum <= 0) {
				mCommonTabLayout.hideMsg(3);
            }
            if (event.projectCommentNo <= 0) {
				mCommonTabLayout.hideMsg(2);
            }
        }
    }

    /**
     * SINGLE_TOP reuses an instance already at the top of the stack. No Mnid is sent, so onCreate
     * reads it as null.
     */
    public static void startSelf(Context context, String piId, String type) {
        Intent intent = new Intent(context, ProjectDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("piId", piId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The mnid is later passed to CartoonFragment.newInstance when the cartoon episode tab is
     * built.
     */
    public static void startSelf(Context context, String piId, String mnid, String type) {
        Intent intent = new Intent(context, ProjectDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("piId", piId);
        intent.putExtra("Mnid", mnid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
