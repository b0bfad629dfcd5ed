/*
 * Runs the personal-center screen. It inflates a navigation bar of five rows (person, gift center,
 * gift serial, shop, system info), and each row's click swaps a new fragment into a container
 * built in code, marks that row as the only selected one, and clears that row's red point. The
 * shop and system-info rows can also show a secondary recycler list of config items. On creation
 * it sends three status requests whose callbacks can only turn red points on. Static methods let
 * other code click or re-enable rows on the latest instance. Closing or going back clears four
 * stored bind values first.
 */
package com.prilevio.plat.support.person;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.core.base.utils.ResUtil;
import com.core.base.utils.SPUtil;
import com.core.base.utils.SStringUtil;
import com.efuntw.platform.R;
import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.base.BaseFragment;
import com.prilevio.plat.base.StackFragment;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.CheckUnReadMsgRequest;
import com.prilevio.plat.http.request.GiftNewStatusRequest;
import com.prilevio.plat.http.request.GiftSerialNewStatusRequest;
import com.prilevio.plat.http.response.GiftNewStatusResponse;
import com.prilevio.plat.http.response.GiftSerialNewStatusResponse;
import com.prilevio.plat.http.response.SysInfoNewStatusResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.common.WebCommonFragment;
import com.prilevio.plat.support.person.adapter.SecRecyclerViewAdapter;
import com.prilevio.plat.support.person.fragment.GiftCenterFragment;
import com.prilevio.plat.support.person.fragment.GiftSerialFragment;
import com.prilevio.plat.support.person.fragment.PersonFragment;
import com.prilevio.plat.utils.ProcessDatasUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonFragmentActivity extends EBaseActivity {

	private HashMap<String, Object> map;

	private FragmentManager manager;
	/**
	 * Set each time cutoverFragment builds the person row's fragment.
	 */
	private Fragment personFragment;

	/**
	 * These nav rows and the gift-serial red point are static so that the static methods below can
	 * reach them without an instance. They always point at the views of the most recently created
	 * instance, and are let go when that instance is destroyed.
	 */
	private static LinearLayout navGiftCenterLay, navPersonLay, navGiftSerialLay;
	private static LinearLayout navShopLay;
	private static LinearLayout navSysInfoLay;

	private static ImageView giftSerialRedPoint;
	/**
	 * Shown when requestStatus finds gift-center content newer than the time stored for this uid,
	 * and hidden again when the gift-center row is clicked.
	 */
	private ImageView giftRedPoint;
	private ImageView sysInfoRedPoint;
	private ImageView closeBtn;

	private FrameLayout container;

	/**
	 * Defaults to true and is read and written only through the two accessors below.
	 */
	private boolean isCanOnBack = true;

	/**
	 * One proxy per request. The gift-serial status has two so that the "q" query sent at start
	 * and the "u" query sent on each row click each run on their own proxy.
	 */
	private RequestProxy newGiftStatuePro;
	private RequestProxy newSysInfoStatuePro;
	private RequestProxy newGiftSerialPro;
	private RequestProxy newGiftSerialPro1;

	private String from;

	PlatGoogleAnalytics platGoogleAnalytics;
	LinearLayout shopRecyclerLayout;
	RecyclerView shopRecyclerView;
	LinearLayout sysRecyclerLayout;
	RecyclerView sysRecyclerView;
	private String[] shopTitles;
	private String[] sysInfoTitles;

	private View shopView;
	private View sysInfoView;
	private View[] mShopViews;
	private View[] mSysInfoViews;
	private ArrayList<ConfigInfoBean> shopInfos;
	private ArrayList<ConfigInfoBean> sysInfos;

	private ConfigInfoBean shopBean;
	private ConfigInfoBean sysInfoBean;

	/**
	 * The adapter is given the same shopInfos list, so position indexes it, and the analytics
	 * event carries that item's name.
	 */
	ItemOnClickListener shopItemOnClickListener = new ItemOnClickListener() {
		@Override
		public void itemOnClick(int position, View v) {
			cutoverFragment("shop", position);
			platGoogleAnalytics.googleTrackerEvent_SHOP(shopInfos.get(position).getName());
		}
	};

	/**
	 * Re-runs the system-info switch for any item in the secondary list; no analytics event is
	 * sent here.
	 */
	ItemOnClickListener sysItemOnClickListener = new ItemOnClickListener() {
		@Override
		public void itemOnClick(int position, View v) {
			cutoverFragment("sys_info", position);
		}
	};

	private Bundle bundle = null;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The config lists are loaded before any view is built, because the adapters below and
		// cutoverFragment both read them.
		super.onCreate(savedInstanceState);

		manager = getSupportFragmentManager();

		shopBean = ProcessDatasUtils.getPersonShopInfo();
		sysInfoBean = ProcessDatasUtils.getPersonSysEmailInfo();
		shopInfos = ProcessDatasUtils.getShopFunctions();
		sysInfos = ProcessDatasUtils.getSysInfoFunctions();

		shopTitles = ProcessDatasUtils.getShopTitles();
		sysInfoTitles = ProcessDatasUtils.getSysInfoTitles();

		// Portrait lets the nav bar fill the height of the inherited navLayout; landscape wraps
		// its content.
		if (screenHelper.isPortrait()){
			navLayout.addView(LayoutInflater.from(this).inflate(R.layout.efun_pd_person_nav, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		}else{
			navLayout.addView(LayoutInflater.from(this).inflate(R.layout.efun_pd_person_nav, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// Rows and points are found by resource name in the inherited view, which must already
		// hold the nav layout inflated just above.
		navPersonLay = (LinearLayout) view.findViewById(ResUtil.findViewIdByName(this, "person_nav_person"));

		navGiftCenterLay = (LinearLayout) view.findViewById(ResUtil.findViewIdByName(this, "person_nav_giftcenter"));
		navGiftSerialLay = (LinearLayout) view.findViewById(ResUtil.findViewIdByName(this, "person_nav_giftserial"));

		navShopLay = (LinearLayout) view.findViewById(ResUtil.findViewIdByName(this, "person_nav_shop"));
		navSysInfoLay = (LinearLayout) view.findViewById(ResUtil.findViewIdByName(this, "person_nav_sysinfo"));


		giftRedPoint = (ImageView) view
				.findViewById(ResUtil.findViewIdByName(this, "item_giftcenter_red_point"));
		giftSerialRedPoint = (ImageView) view
				.findViewById(ResUtil.findViewIdByName(this, "item_giftserial_red_point"));

		sysInfoRedPoint = (ImageView) view
				.findViewById(ResUtil.findViewIdByName(this, "item_sysinfo_red_point"));

		closeBtn = (ImageView) view.findViewById(ResUtil.findViewIdByName(this, "title_close"));

		// The container gets the id named "child_fragment", the same name cutoverFragment resolves
		// for its replace. It must be added to bodyLayout before the first transaction at the
		// performClick below.
		container = new FrameLayout(this);

		container.setId(ResUtil.findViewIdByName(this, "child_fragment"));

		Log.e("platform", "id0:" + ResUtil.findViewIdByName(this, "child_fragment"));
		platGoogleAnalytics = new PlatGoogleAnalytics(this);

		RelativeLayout.LayoutParams conParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

		bodyLayout.addView(container,   conParams);

		//shop
		shopRecyclerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.eee_nav_recycler, null);
		shopRecyclerView = (RecyclerView) shopRecyclerLayout.findViewById(R.id.eee_nav_recycler_view_id);
		setRecyclerOrientation(shopRecyclerView);
		SecRecyclerViewAdapter shopAdapter = new SecRecyclerViewAdapter(this, manager);
		shopAdapter.setItemData(shopInfos);
		shopAdapter.setItemOnClickListener(shopItemOnClickListener);
		shopRecyclerView.setAdapter(shopAdapter);
		shopView = shopRecyclerLayout;

		//sysInfo
		sysRecyclerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.eee_nav_recycler, null);
		sysRecyclerView = (RecyclerView) sysRecyclerLayout.findViewById(R.id.eee_nav_recycler_view_id);
		setRecyclerOrientation(sysRecyclerView);
		SecRecyclerViewAdapter sysAdapter = new SecRecyclerViewAdapter(this, manager);
		sysAdapter.setItemData(sysInfos);
		sysAdapter.setItemOnClickListener(sysItemOnClickListener);
		sysRecyclerView.setAdapter(sysAdapter);
		sysInfoView = sysRecyclerLayout;


		// Every proxy must exist before requestStatus and the gift-serial click handler use it.
		newGiftStatuePro = new RequestProxy(this);
		newSysInfoStatuePro = new RequestProxy(this);
		newGiftSerialPro = new RequestProxy(this);
		newGiftSerialPro1 = new RequestProxy(this);

		// Listeners must be attached before performClick, or that click would open nothing.
		addListeners();

		// A guest keeps only the person row enabled until macBindSucessTrans re-enables the rest.
		// Missing user data or a non-guest user leaves the rows as inflated.
		if (PlatDataManager.getInstanse().getUserData() != null
				&& PlatDataManager.getInstanse().getUserData().getUserInfo() != null
				&& PlatDataManager.getInstanse().getUserData().getUserInfo().isGuestUser()) {
			navPersonLay.setEnabled(true);
			navGiftCenterLay.setEnabled(false);
			navGiftSerialLay.setEnabled(false);

			navShopLay.setEnabled(false);
			navSysInfoLay.setEnabled(false);

		}
		// Goes through the person listener, so the first fragment and the row selection are set
		// the same way as a user click.
		navPersonLay.performClick();

		// Sent after the points and proxies are in place, since the callbacks write to both.
		requestStatus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatDataManager.getInstanse().getUserData();

	}

	@Override
	public void onBackPressed() {
		
		// Blanks the four bind values in the "platform.db" store before finishing, the same steps
		// the close button takes.
		SPUtil.saveSimpleInfo(this, "platform.db",  "bindName", "");
		SPUtil.saveSimpleInfo(this, "platform.db",  "bindPwd", "");
		SPUtil.saveSimpleInfo(this, "platform.db",  "phoneStr", "");
		SPUtil.saveSimpleInfo(this, "platform.db",  "bindEfunVcode", "");

		finish();
	}

	public boolean isCanOnBack() {
		return isCanOnBack;
	}

	public void setCanOnBack(boolean isCanOnBack) {
		this.isCanOnBack = isCanOnBack;
	}

	/**
	 * Looks inside the child manager of the fragment tagged "stack". It returns true only when a
	 * fragment with tagName is found there and is not visible, and false when no such fragment
	 * exists.
	 */
	private boolean isVisible(String tagName) {

		if (((StackFragment) manager.findFragmentByTag("stack")).getChildFragmentManager()
				.findFragmentByTag(tagName) != null) {
			return !((StackFragment) manager.findFragmentByTag("stack")).getChildFragmentManager()
					.findFragmentByTag(tagName).isVisible();
		} else {
			return false;
		}

	}

	/**
	 * Returns whatever cutoverFragment last put under the "stack" tag, cast to StackFragment.
	 */
	public StackFragment getCurrentStackFragment() {
		return ((StackFragment) manager.findFragmentByTag("stack"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("platform", "ondestory=============");
		boolean isSingle = false;
		if (getIntent() != null) {
			isSingle = getIntent().getBooleanExtra("isSingleBindPhone", false);
		}
		// The context check clears the statics only when they belong to this instance, so
		// destroying an older instance leaves a newer one's views in place.
		if (navPersonLay != null && navPersonLay.getContext() == this) {
			navGiftCenterLay = navPersonLay = navGiftSerialLay = navShopLay = navSysInfoLay = null;
			giftSerialRedPoint = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("newConfig", "newConfig" + newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i("platform", "======FragmentContainer:onSaveInstanceState");
		outState.putSerializable("KEY_COLLECTION", map);
	}

	/**
	 * Each row handler does the same three steps: switch the fragment, select that row while
	 * deselecting the other four, and clear its own new-content state.
	 */
	private void addListeners() {

		navPersonLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cutoverFragment("u_info", 0);
				navPersonLay.setSelected(true);
				navGiftCenterLay.setSelected(false);
				navGiftSerialLay.setSelected(false);
				navShopLay.setSelected(false);
				navSysInfoLay.setSelected(false);
			}
		});
		navGiftCenterLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cutoverFragment("gift_center", 0);
				navPersonLay.setSelected(false);
				navGiftCenterLay.setSelected(true);
				navGiftSerialLay.setSelected(false);
				navShopLay.setSelected(false);
				navSysInfoLay.setSelected(false);
				giftRedPoint.setVisibility(View.GONE);
				// Stores the current time under the user's uid. requestStatus compares this value
				// with the server's result to decide whether the gift point comes back.
				SPUtil.saveSimpleInfo(PersonFragmentActivity.this, "platform.db",
						PlatDataManager.getInstanse().getUid(), "" + System.currentTimeMillis());
				PlatDataManager.getInstanse().setNewGiftStatus(false);

			}
		});
		navGiftSerialLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cutoverFragment("gift_serial", 0);
				navPersonLay.setSelected(false);
				navGiftCenterLay.setSelected(false);
				navGiftSerialLay.setSelected(true);
				navShopLay.setSelected(false);
				navSysInfoLay.setSelected(false);
				giftSerialRedPoint.setVisibility(View.GONE);

				// Sends the "u" variant on its own proxy, then clears the gift-serial flag without
				// waiting for the reply.
				querGiftSerialStaStus();
				PlatDataManager.getInstanse().setNewStatusOfGiftSelf(false);

			}
		});

		navShopLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cutoverFragment("shop", 0);
				navPersonLay.setSelected(false);
				navGiftCenterLay.setSelected(false);
				navGiftSerialLay.setSelected(false);
				navShopLay.setSelected(true);
				navSysInfoLay.setSelected(false);

			}
		});
		navSysInfoLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cutoverFragment("sys_info", 0);
				navPersonLay.setSelected(false);
				navGiftCenterLay.setSelected(false);
				navGiftSerialLay.setSelected(false);
				navShopLay.setSelected(false);
				navSysInfoLay.setSelected(true);
				sysInfoRedPoint.setVisibility(View.GONE);
				PlatDataManager.getInstanse().setNewSysInfoStatus(false);

			}
		});
		// Mirrors onBackPressed so both exits blank the same four stored values.
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SPUtil.saveSimpleInfo(PersonFragmentActivity.this, "platform.db",  "bindName", "");
				SPUtil.saveSimpleInfo(PersonFragmentActivity.this, "platform.db",  "bindPwd", "");
				SPUtil.saveSimpleInfo(PersonFragmentActivity.this, "platform.db",  "phoneStr", "");
				SPUtil.saveSimpleInfo(PersonFragmentActivity.this, "platform.db",  "bindEfunVcode", "");
				finish();
			}
		});
	}

	/**
	 * Picks the fragment for actionName and sets the secondary view through the inherited
	 * changeView, passing null when there is no list. It then replaces the container's content, so
	 * only one fragment is shown at a time.
	 */
	private void cutoverFragment(String actionName, int index) {
		BaseFragment fragment = null;
		if (actionName.equals("u_info")) {
			fragment = new PersonFragment();
			personFragment = fragment;
			changeView(null);

		} else if (actionName.equals("gift_center")) {
			fragment = new GiftCenterFragment();
			changeView(null);
		} else if (actionName.equals("gift_serial")) {
			fragment = new GiftSerialFragment();
			changeView(null);
		} else if (actionName.equals("shop")) {

			// With several items flagged by getIsSelect() == 1 the loop keeps the last one. For
			// example, flags [0,1,1] open item 2, and flags [0,0,0] fall through to item 0.
			if (shopInfos != null && shopInfos.size() > 0) {
				for (ConfigInfoBean shopInfo : shopInfos) {
					if (shopInfo.getIsSelect() == 1) {
						fragment = new WebCommonFragment(100, shopInfo.getUrl());
					}
				}
				if (fragment == null) {
					fragment = new WebCommonFragment(100, shopInfos.get(0).getUrl());
				}
				changeView(shopView);
			} else {
				// With no shop items the list is hidden, and shopBean's URL is used if present,
				// else a WebCommonFragment with no arguments.
				if (shopBean != null) {
					fragment = new WebCommonFragment(100, shopBean.getUrl());
					changeView(null);
				} else {
					fragment = new WebCommonFragment();
					changeView(null);
				}
			}

		} else if (actionName.equals("sys_info")) {
			// Same choice as the shop branch, but with code 101 and the system-info list and bean.
			if (sysInfos != null && sysInfos.size() > 0) {

				for (ConfigInfoBean sysInfo : sysInfos) {
					if (sysInfo.getIsSelect() == 1) {
						fragment = new WebCommonFragment(101, sysInfo.getUrl());
					}
				}
				if (fragment == null) {
					fragment = new WebCommonFragment(101, sysInfos.get(0).getUrl());
				}

				changeView(sysInfoView);

			} else {
				if (sysInfoBean != null) {
					fragment = new WebCommonFragment(101, sysInfoBean.getUrl());
					changeView(null);
				} else {
					fragment = new WebCommonFragment();
					changeView(null);
				}

			}

		}

		// The tag "stack" is what isVisible and getCurrentStackFragment look up. The transaction
		// is not added to the back stack, so back navigation does not return to the previous
		// fragment.
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(ResUtil.findViewIdByName(this, "child_fragment"), fragment, "stack");

		transaction.commit();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		Log.e("platform", "============caAcitivity:result");
	}

	/**
	 * Marks only index i as selected and all others as not. An i outside the array deselects every
	 * view, and a null or empty array does nothing.
	 */
	private void changeNavBg(int i, View[] views) {
		if (views != null && views.length > 0) {
			for (int j = 0; j < views.length; j++) {
				if (j == i) {
					views[j].setSelected(true);
				} else {
					views[j].setSelected(false);
				}
			}
		}

	}

	/**
	 * Clicks the gift-serial row of the latest instance, so it needs a live instance, since
	 * onDestroy nulls these fields.
	 */
	public static void simulateClickTrans() {
		navGiftSerialLay.performClick();
	}

	/**
	 * Undoes the guest lock set in onCreate, then clicks the person row so the person fragment is
	 * rebuilt and reselected.
	 */
	public static void macBindSucessTrans() {
		navGiftCenterLay.setEnabled(true);
		navGiftSerialLay.setEnabled(true);
		navShopLay.setEnabled(true);
		navSysInfoLay.setEnabled(true);
		navPersonLay.performClick();
	}

	/**
	 * The flag is set even when no instance exists. The point is shown only if a live instance's
	 * view is still held.
	 */
	public static void refreshGiftSerial() {
		PlatDataManager.getInstanse().setNewStatusOfGiftSelf(true);
		if (giftSerialRedPoint != null) {
			giftSerialRedPoint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends three independent asynchronous requests. No callback depends on another, and none of
	 * them hides a point.
	 */
	private void requestStatus() {
		GiftNewStatusRequest giftNewStatusRequest = new GiftNewStatusRequest();
		giftNewStatusRequest.setReqType(43);
		newGiftStatuePro.setRequestBean(giftNewStatusRequest);
		newGiftStatuePro.execute(new HttpRequestCallback() {
			@Override
			public void cmdCallBack(ResponseProxy r) {
				ResponseProxy response = r.getResponse();
				if (response != null) {
					GiftNewStatusResponse giftNewStatusResponse = (GiftNewStatusResponse) response
							.getBaseResponseBean();
					// The point appears only for a code of "1000", a stored time, and a stored
					// time lower than the server's result. For example, stored "1700" with result
					// 1800 shows it. If nothing has been stored yet, because the gift-center row
					// was never clicked for this uid, no point is shown.
					if (giftNewStatusResponse.getData() != null
							&& giftNewStatusResponse.getData().getCode().equals("1000")) {
						String oldTime = SPUtil.getSimpleString(PersonFragmentActivity.this,
								"platform.db", PlatDataManager.getInstanse().getUid());
						if (!SStringUtil.isEmpty(oldTime)) {
							if (Long.parseLong(oldTime) < giftNewStatusResponse.getData()
									.getResult()) {
								PlatDataManager.getInstanse().setNewGiftStatus(true);
								if (giftRedPoint != null) {
									giftRedPoint.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}

			}

		});

		// Reads the token straight from the user data, so that data must be present when the
		// screen is created.
		CheckUnReadMsgRequest checkUnReadMsgRequest = new CheckUnReadMsgRequest(
				PlatDataManager.getInstanse().getUserData().getToken());
		checkUnReadMsgRequest.setReqType(61);
		newSysInfoStatuePro.setRequestBean(checkUnReadMsgRequest);
		newSysInfoStatuePro.execute(new HttpRequestCallback() {
			@Override
			public void cmdCallBack(ResponseProxy r) {
				ResponseProxy response = r.getResponse();
				if (response != null) {
					SysInfoNewStatusResponse sysInfoNewStatusResponse = (SysInfoNewStatusResponse) response
							.getBaseResponseBean();
					// Any positive count among event, guide and notice is enough to raise the
					// system-info flag and show its point.
					if (sysInfoNewStatusResponse.getData().getCode().equals("1000")) {
						if (sysInfoNewStatusResponse.getData().getEvent() > 0 || sysInfoNewStatusResponse.getData().getGuide() > 0
								|| sysInfoNewStatusResponse.getData().getNotice() > 0) {
							PlatDataManager.getInstanse().setNewSysInfoStatus(true);
							if (sysInfoRedPoint != null) {
								sysInfoRedPoint.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}

		});

		// The "q" variant; a result above zero raises the gift-serial flag and shows its point.
		GiftSerialNewStatusRequest giftSerialNewStatusRequest = new GiftSerialNewStatusRequest(
				PlatDataManager.getInstanse().getUserData().getToken(), "q");
		giftSerialNewStatusRequest.setReqType(63);
		newGiftSerialPro.setRequestBean(giftSerialNewStatusRequest);
		newGiftSerialPro.execute(new HttpRequestCallback() {
			@Override
			public void cmdCallBack(ResponseProxy r) {
				ResponseProxy response = r.getResponse();
				if (response != null) {
					GiftSerialNewStatusResponse giftSerialNewStatusResponse = (GiftSerialNewStatusResponse) response
							.getBaseResponseBean();
					if (giftSerialNewStatusResponse.getData().getCode().equals("1000")) {
						if (giftSerialNewStatusResponse.getData().getResult() > 0) {
							PlatDataManager.getInstanse().setNewStatusOfGiftSelf(true);
							if (giftSerialRedPoint != null) {
								giftSerialRedPoint.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}

		});

	}

	/**
	 * Sends the "u" variant of the gift-serial request. Its callback changes no flag or view;
	 * clearing the point is left to the click handler that calls this method.
	 */
	private void querGiftSerialStaStus() {
		GiftSerialNewStatusRequest giftSerialNewStatusRequest = new GiftSerialNewStatusRequest(
				PlatDataManager.getInstanse().getUserData().getToken(), "u");
		giftSerialNewStatusRequest.setReqType(63);
		newGiftSerialPro1.setRequestBean(giftSerialNewStatusRequest);
		newGiftSerialPro1.execute(new HttpRequestCallback() {
			@Override
			public void cmdCallBack(ResponseProxy r) {
				ResponseProxy response = r.getResponse();
				if (response != null) {
					GiftSerialNewStatusResponse giftSerialNewStatusResponse = (GiftSerialNewStatusResponse) response
							.getBaseResponseBean();
				}
			}

		});

	}
}
