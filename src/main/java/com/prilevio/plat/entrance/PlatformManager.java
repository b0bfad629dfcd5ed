/*
 * Runs a floating platform menu over a host Activity through one lazily created instance.
 * startPlatform stores the login data, resets the floating window and passes control to
 * PlatformControlApi, whose listener builds the float button from the returned items. The
 * lifecycle hooks pauseAndStop, resume, destory and onActivityResult forward to
 * FloatingWindowManager and the floating video player, and keep play-time totals in the
 * "platform.db" preferences. A menu click is routed by item type to the customer-service, person,
 * gif, video, hide or web pages, and some routes refresh member info first. The Context given to
 * startPlatform must be an Activity, since it is cast for the screen helper, dialogs and launches.
 */
package com.prilevio.plat.entrance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.core.base.utils.SPUtil;
import com.core.base.utils.SStringUtil;
import com.core.base.utils.ScreenHelper;
import com.prilevio.floatview.window.FloatingWindowManager;
import com.prilevio.floatview.window.MenuItemTpye;
import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.floatview.window.listener.FloatItemClickListener;
import com.prilevio.floatview.window.listener.GSFloatCallBackListener;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.bean.UrlData;
import com.prilevio.plat.bean.UserData;
import com.prilevio.plat.entrance.impl.OnCompleteListener1;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.MemberInfoRequest;
import com.prilevio.plat.http.response.MemberInfoResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.prilevio.plat.support.PlatWebViewActivity;
import com.prilevio.plat.support.Video.FloatVideoPlayer2;
import com.prilevio.plat.support.Video.VideoInfoActivity;
import com.prilevio.plat.support.cs.CsFragmentActivity;
import com.prilevio.plat.support.gif.PlatGifActivity;
import com.prilevio.plat.support.person.PersonFragmentActivity;
import com.prilevio.plat.support.summary.summaryFragmentActivity;
import com.prilevio.plat.utils.Lg;
import com.prilevio.plat.utils.PFDialogUtil;
import com.prilevio.plat.utils.ToastUtils;

import java.util.ArrayList;

public class PlatformManager {
	/**
	 * Created on the first getInstance call with no locking, and never reset in this class.
	 */
	private static PlatformManager egPL;
	/**
	 * Set by startPlatform. Later code casts it to Activity for launches, dialogs and the floating
	 * view.
	 */
	private Context mContext;
	/**
	 * True from pauseAndStop until resume, so that a float button built by a late network callback
	 * is stopped at once.
	 */
	private boolean isStop = false;
	/**
	 * The current login. It is null before the first start and after logout or destory, and it is
	 * compared against new data to drop repeated starts.
	 */
	private PlatformData platformData;

	/**
	 * Only gates the immersive fullscreen flags applied in addSetting.
	 */
	private boolean isNeedAddSetting = false;

	/**
	 * Shared with PlatformControlApi, which fills in the base URLs.
	 */
	private UrlData urlData = new UrlData();
	/**
	 * The last Activity passed to onActivityResult, used to pause, resume and destroy the video
	 * player.
	 */
	Activity activity;
	/**
	 * The floating video player; onActivityResult destroys any live one before creating its
	 * replacement.
	 */
	FloatVideoPlayer2 f_Player;
	
	private PlatformManager(){

	}

	public PlatformData getPlatformData() {
		return platformData;
	}

	public UrlData getUrlData() {
		return urlData;
	}

	public static PlatformManager getInstance() {
		if (egPL != null) {
			return egPL;
		}
		egPL = new PlatformManager();
		return egPL;
	}

	private ScreenHelper screen;
	/**
	 * A value of -1 means "use the default vertical position"; see openFloatButton.
	 */
	private float floatBtnPxHeight;
	/**
	 * The x position passed to the floating view, reset to 0 on each start.
	 */
	private int floatBtnPxWidth;

	/**
	 * 激活平台
	 */
	public void startPlatform(final Context mContext, PlatformData mPlatformData) {
		Log.d("platform","=====startPlatform()=====");
		if (mPlatformData == null) {
			Log.d("platform","=====mPlatformData is null=====");
			return;
		}
		// A second call that repeats the stored userId, login timestamp and token is ignored; if
		// any of the three differs, the platform is built again.
		if (platformData != null && platformData.getUserId().equals(mPlatformData.getUserId()) && platformData.getLoginTimestamp().equals(mPlatformData.getLoginTimestamp()) && platformData.getLoginToken().equals(mPlatformData.getLoginToken())) {
			//过滤重复调用
			Log.d("platform","=====uid timestamp logintoken相同，为多次调用，本次忽略=====");
			return;
		}
		this.mContext = mContext;

		// initImageLoader reads mContext, so the assignment above must come first.
		initImageLoader();
		AndroidScape.setContext(this.mContext);
		this.platformData = mPlatformData;
		// Any float window left from a previous start is finished before the new one is built.
		FloatingWindowManager.getInstance().windowManagerFinish();
		
		screen = new ScreenHelper((Activity)mContext);
		floatBtnPxHeight = -1;
		floatBtnPxWidth = 0;

		//浮窗回调时应用界面设置
		FloatingWindowManager.getInstance().setFloatCallBackListener(new GSFloatCallBackListener() {
			@Override
			public void callBack() {
				addSetting(PlatformManager.this.mContext);
			}
		});

		// PlatformControlApi may call this twice. Each call records the outcome for
		// startPersionPage, and each true call builds the float button again.
		OnCompleteListener1 onCompleteListener1 = new OnCompleteListener1() {
			@Override
			public void obeyed(boolean obeyed, UserData userData, ArrayList<FloatItemBean> mbuttons) {
				Log.e("platform","onCompleteListener1:"+obeyed);
				PlatformManager.this.obeyed = obeyed;
				if (PlatformManager.this.obeyed) {
					openFloatButton(mbuttons);
				}
			}
		};

		// Resets TOTAL_TIME to 0 and sets FIRST_TIME to now before the network chain starts.
		timeStartStatictics(this.mContext);
		PlatformControlApi.start(this.mContext, platformData, onCompleteListener1);
	}

	private boolean obeyed;
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		// The Activity is stored before the null check, so a null call also clears the player's
		// reference.
		this.activity = activity;
		if (activity ==null) {
			return;
		}

		// Only the video result code with a non-empty URL starts a player. Any live player is
		// destroyed first, so at most one exists.
		if (data != null && resultCode == VideoInfoActivity.VIDEO_PLAYER_ACTIVITY_RESULT_CODE) {
			String videoUrl = data.getStringExtra("EEE_VIDEO_PLAY_URL_EXTRA");
			if (!TextUtils.isEmpty(videoUrl)) {
				if (f_Player != null && !f_Player.isDestroy()) {
                    f_Player.destroy(activity);
                    f_Player = null;
                }
				f_Player = new FloatVideoPlayer2();
				f_Player.create(activity, videoUrl);
			}
		}
	}


	private void openFloatButton(ArrayList<FloatItemBean> mbuttons) {
		//设置浮动按钮项
		FloatingWindowManager.getInstance().setFloatItems(mbuttons);
		PlatDataManager.getInstanse().setFloatItemBeanArrayList(mbuttons);
		final PlatGoogleAnalytics analytics = new PlatGoogleAnalytics(mContext);

		//初始化浮动按钮位置
		int floatItemY;
		// The -1 default places the button at half the screen height. A fraction in (0,1) is
		// multiplied by the screen width: for example, 0.3 on a width of 1080 gives y = 324. Any
		// other value also falls back to half the height.
		if (floatBtnPxHeight == -1) {
			floatItemY = screen.getScreenHeight() / 2;
		} else if (floatBtnPxHeight > 0 && floatBtnPxHeight < 1) {
			floatItemY = (int)(screen.getScreenWidth() * floatBtnPxHeight);
		} else {
			floatItemY = screen.getScreenHeight() / 2;
		}
		Lg.i("pointY:" + floatItemY);

        if (mContext != null) {
        	// isDestroyed needs API 17, so older devices check isFinishing instead. Either way, no
        	// view is attached to an Activity that has gone away while the requests ran.
        	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				if (((Activity) mContext).isDestroyed()) {
					return;
				}
			} else {
				if (((Activity) mContext).isFinishing()) {
					return;
				}
			}
        }
        //初始化浮动按钮
		FloatingWindowManager.getInstance().initFloatingView((Activity) mContext, floatBtnPxWidth, floatItemY, new FloatItemClickListener() {
			@Override
			public void itemClicked(FloatItemBean floatItemBean) {
				Log.i("platform","itemName:" + floatItemBean.getItemName() + "===itemType:" + floatItemBean.getItemType());
				// The menu is hidden before any action, including for item types that launch
				// nothing.
				FloatingWindowManager.getInstance().setFloatBtnHide();

				// Customer service, person and gif pages open only after requestMemberInfo
				// returns, whether or not the refresh succeeded.
				if (floatItemBean.getItemType().equals(MenuItemTpye.cs.name())) {
					PlatDataManager.getInstanse().setCurrentFloatItemBean(floatItemBean);
					analytics.googleTrackerEvent("客服", "客服");
					requestMemberInfo(mContext, new HttpRequestCallback() {
						@Override
						public void cmdCallBack(ResponseProxy response) {
							Intent intent = new Intent(mContext, CsFragmentActivity.class);
							intent.putExtras(new Bundle());
							mContext.startActivity(intent);
						}
					});
				} else if (floatItemBean.getItemType().equals(MenuItemTpye.fhide.name())) {
					analytics.googleTrackerEvent("隐藏", "隐藏");
					PlatDataManager.getInstanse().setCurrentFloatItemBean(null);
					// A full-hidden type of 1 asks for confirmation before closing the window; any
					// other value only hides the button.
					if (floatItemBean.getFullHiddenType() == 1) {
						destoryFloatDialog();
					}else {
						FloatingWindowManager.getInstance().setFloatBtnHide();
					}
				} else if (floatItemBean.getItemType().equals(MenuItemTpye.person.name())) {
					PlatDataManager.getInstanse().setCurrentFloatItemBean(floatItemBean);
					analytics.googleTrackerEvent("我", "我");
					requestMemberInfo(mContext, new HttpRequestCallback() {
						@Override
						public void cmdCallBack(ResponseProxy response) {
							Intent intent = new Intent(mContext, PersonFragmentActivity.class);
							intent.putExtras(new Bundle());
							mContext.startActivity(intent);
						}
					});
				} else if (floatItemBean.getItemType().equals(MenuItemTpye.video.name())) {
					PlatDataManager.getInstanse().setCurrentFloatItemBean(floatItemBean);
					((Activity) mContext).startActivityForResult(new Intent(mContext, VideoInfoActivity.class), VideoInfoActivity.VIDEO_PLAYER_ACTIVITY_REQUEST_CODE);
				}else if (floatItemBean.getItemType().equals(MenuItemTpye.gif.name())) {
					PlatDataManager.getInstanse().setCurrentFloatItemBean(floatItemBean);
					requestMemberInfo(mContext, new HttpRequestCallback() {
						@Override
						public void cmdCallBack(ResponseProxy response) {
							Intent intent = new Intent(mContext, PlatGifActivity.class);
							intent.putExtras(new Bundle());
							mContext.startActivity(intent);
						}
					});
			}else {
					// Any unrecognised type is treated as a web page, using the item name as the
					// title and opening its web URL.
					PlatDataManager.getInstanse().setCurrentFloatItemBean(floatItemBean);
					analytics.googleTrackerEvent("name-" + floatItemBean.getItemName(), "label-" + floatItemBean.getItemName());
					PlatWebViewActivity.startPlatWebViewActivity((Activity) mContext, floatItemBean.getItemName(),floatItemBean.getWebUrl());
				}
			}
		});

		// The host was paused while the requests were running, so the freshly built window is
		// stopped to match.
		if (isStop) {
			FloatingWindowManager.getInstance().windowManagerStop();
		}
	}

	/**
	 * 平台注销
	 */
	public void platformLogOut() {
		// Clearing the login lets the next startPlatform with the same credentials go through. The
		// user data becomes an empty object rather than null.
		platformData = null;
		PlatDataManager.getInstanse().setUserData(new UserData());
	}

	/**
	 *退出平台
	 */
	public void destory(Context context) {
		Log.d("platform", "===Platform==destory()=====");
		// Clearing platformData below also lets a later start with the same login go through.
		FloatingWindowManager.getInstance().windowManagerFinish();
		// The next startPlatform builds the platform again, even with the same login.
		platformData = null;

		// Uses the Activity stored by onActivityResult.
		if (f_Player != null) {
			f_Player.destroy(activity);
		}

	}
	
	/**
	 * 界面暂停
	 */
	public void pauseAndStop(Context context) {
		isStop = true;
		Log.d("platform","===Platform==pauseAndStop()=====");
		FloatingWindowManager.getInstance().windowManagerStop();
		// Adds the time since FIRST_TIME to TOTAL_TIME.
		timeStopStatistics(context);

		if (f_Player != null && !f_Player.isDestroy()) {
			f_Player.pause(activity);
		}

	}
	
	/**
	 * 界面重新启动
	 */
	public void resume(Context context) {
		isStop = false;
		Log.d("platform","===Platform==resume()=====");
		// Moves the shared context to the resumed host before restarting the window.
		AndroidScape.setContext(context);
		FloatingWindowManager.getInstance().windowManagerRestart(context);
		// Restarts the timer only; TOTAL_TIME keeps the earlier total.
		timeContinueStatistics(context);

		if (f_Player != null && !f_Player.isDestroy()) {
			f_Player.resume(activity);
		}


	}
	
	/**
	 * 切换账号
	 */
	public void changeAccount(Context context) {
		Log.d("platform","===Platform==changeAccount()=====");
		// Only the window is finished and platformData is kept, so a later start with an identical
		// login is still filtered out.
		FloatingWindowManager.getInstance().windowManagerFinish();
	}
	
	/********************************
	 * 启动绑定手机号码界面
	 ******************************/
	public void startBindPhoneView(Context context) {
		if (PlatDataManager.getInstanse().getUserData()!=null) {
			Lg.i("==========startBindPhone");
			// The intent is built with the stored mContext but started from the caller's context.
			Intent intent = new Intent(mContext, summaryFragmentActivity.class);
			intent.putExtra("isSingleBindPhone", true);
			context.startActivity(intent);
		}
	}
	
	
	/********************************
	 * 启动个人中心界面
	 ******************************/
	public void startPersionPage(Activity activity) {
		// Requires a successful start: the listener reported true, the buttons were stored,
		// configs were loaded and user data exists. Otherwise the user only sees a toast.
		if (!obeyed || PlatDataManager.getInstanse().getFloatItemBeanArrayList() == null || PlatDataManager.getInstanse().getConfigInfos() == null || PlatDataManager.getInstanse().getUserData() == null) {
			ToastUtils.toast(activity, "懸浮按鈕未打開");
		}else{
			Bundle bundle = new Bundle();
			Intent intent = new Intent(mContext, PersonFragmentActivity.class);
			intent.putExtra("isSingleBindPhone", true);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
	
	
	//----------------------timeStartStatictics------------------------------------
	private void timeStartStatictics(Context context) {
		Lg.i("=============platformStartStatictics(Context context)======");
		// The previous total is read only for logging, then replaced by 0.
		long totalTime = SPUtil.getSimpleLong(context, "platform.db", "TOTAL_TIME");
		Lg.i("上次登录统计的时间：totalTime===>"+(totalTime/(60*1000))+"分");
		
		SPUtil.saveSimpleInfo(context, "platform.db", "FIRST_TIME", System.currentTimeMillis());
		SPUtil.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", 0L);
	}

	private void timeContinueStatistics(Context context) {
		Lg.i("=======platformRestartStatistics(Context context)============");

		long totalTime = SPUtil.getSimpleLong(context, "platform.db", "TOTAL_TIME");
		Lg.i("=platformRestartStatistics(Context context)=====重新开始记录时的当前已有的统计时间：totalTime===>" + totalTime);
		
		SPUtil.saveSimpleInfo(context, "platform.db", "FIRST_TIME", System.currentTimeMillis());
		Lg.i("=platformRestartStatistics(Context context)=====重新开始记录的时间：firstTime===>"+System.currentTimeMillis());
	}
	
	
	private void timeStopStatistics(Context context){
		Lg.i("=============platformStopStatistics(Context context)======");
		//计算当前运行时间，累加
		long totalTime = SPUtil.getSimpleLong(context, "platform.db", "TOTAL_TIME");
		Lg.i("=platformStopStatistics()=====暂停时，停止记录时间之前的：totalTime===>"+totalTime);
		
		long firstTime = SPUtil.getSimpleLong(context, "platform.db", "FIRST_TIME");
		
		// With no FIRST_TIME ever saved, the span counts as zero rather than the whole epoch.
		if (0 == firstTime) {
			firstTime = System.currentTimeMillis();
		} 
		Lg.i("=platformStopStatistics()=====暂停时，获得此前保存的开始统计时间：firstTime===>"+firstTime);
		
		// For example, with TOTAL_TIME 60000 and FIRST_TIME 1000, a stop at 31000 stores 90000.
		SPUtil.saveSimpleInfo(context, "platform.db", "TOTAL_TIME",totalTime + (System.currentTimeMillis() - firstTime));
		
		//重置首次时间记录，防止多次记录导致统计出错
		SPUtil.saveSimpleInfo(context, "platform.db", "FIRST_TIME", System.currentTimeMillis());
		Lg.i("=platformStopStatistics()=====暂停时，停止记录的时间：totalTimel===>"+SPUtil.getSimpleLong(context, "platform.db", "TOTAL_TIME"));
		
	}

	private void destoryFloatDialog() {
		// The positive button finishes the window for good. Cancel, or dismissing the dialog,
		// restarts the window and brings the hidden button back.
		new AlertDialog.Builder(mContext).setCancelable(true).setMessage("點擊隱藏後，需要重啟遊戲方能再次開啟懸浮按鈕功能").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FloatingWindowManager.getInstance().windowManagerFinish();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				FloatingWindowManager.getInstance().windowManagerRestart(mContext);
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				FloatingWindowManager.getInstance().windowManagerRestart(mContext);
			}
		}).show();
	}

	
	private void initImageLoader() {
		// Runs on every start that is not filtered. The loader uses MD5-named files in a 50 MB
		// disk cache and serves the newest task first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.diskCacheSize(50 * 1024 * 1024)
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.writeDebugLogs()
			.build();
		ImageLoader.getInstance().init(config);
	}

	@SuppressLint("NewApi")
	private void addSetting(Context context) {
		Activity activity = (Activity) context;
		if (!activity.getWindow().equals(null)) {
			if (isNeedAddSetting) {
				//沉浸式全屏，隐藏导航栏与状态栏
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		}
	}

	private void requestMemberInfo(final Context context, final HttpRequestCallback httpRequestCallback){
		// Member info is fetched again when the cached data is missing, lacks base or user info,
		// belongs to a different uid than the current login, or has an empty phone. Otherwise the
		// callback runs at once.
		if (PlatDataManager.getInstanse().getUserData() == null || PlatDataManager.getInstanse().getUserData().getBaseInfo() == null || PlatDataManager.getInstanse().getUserData().getUserInfo() == null || !getPlatformData().getUserId().equals(PlatDataManager.getInstanse().getUserData().getUserInfo().getUid()) || !SStringUtil.isNotEmpty(PlatDataManager.getInstanse().getUserData().getUserInfo().getPhone())) {

			MemberInfoRequest memberRequest = new MemberInfoRequest(context);
			memberRequest.setReqType(2);
			final RequestProxy requestProxy = new RequestProxy(context);
			requestProxy.setRequestBean(memberRequest);

			// The loading dialog stays up until the response arrives, then closes before the data
			// is handled.
			final Dialog mDialog = PFDialogUtil.createLoadingDialog(context, "loading...");
			mDialog.show();
			requestProxy.execute(new HttpRequestCallback() {
				@Override
				public void cmdCallBack(ResponseProxy response) {
					mDialog.dismiss();
					ResponseProxy mresponse = response.getResponse();
					if (mresponse != null) {
						MemberInfoResponse memberInfoResponse = (MemberInfoResponse) mresponse.getBaseResponseBean();
						UserData userData = memberInfoResponse.getData();
						// Only code "1000" replaces the cached data, but the caller's callback
						// runs either way.
						if (userData != null && userData.getCode().equals("1000")) {
							PlatDataManager.getInstanse().setUserData(userData);
						}
					}
					httpRequestCallback.cmdCallBack(response);
				}
			});
		}else{
			// The callback gets null when the cache is used, so callers must not read the
			// response.
			httpRequestCallback.cmdCallBack(null);
		}
	}


}
