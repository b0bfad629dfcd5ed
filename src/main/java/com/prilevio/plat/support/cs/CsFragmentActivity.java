/*
 * Customer-service screen: a nav bar with FAQ, Ask, Reply and Online entries sits above a
 * container that holds one page fragment at a time. onCreate reads the Q&A and online config and
 * builds the nav, the container with id child_fragment, the Q&A recycler and the new/old reply
 * tabs. It then wires the entry clicks, shows entries according to the cs menu, clicks one to open
 * the first page and asks the server about new replies. Every entry click goes through
 * cutoverFragment, which builds the page, swaps in the matching second-level nav through
 * changeView and replaces the container content under the tag stack. The status request sets the
 * new-reply flag in PlatDataManager and shows the red point, and opening replies clears both.
 */
package com.prilevio.plat.support.cs;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.efuntw.platform.R;
import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.base.BaseFragment;
import com.prilevio.plat.base.StackFragment;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.CsReplyStatusRequest;
import com.prilevio.plat.http.response.CsReplyStatusResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.common.WebCommonFragment;
import com.prilevio.plat.support.cs.adapter.CsSecNacRecyclerViewAdapter;
import com.prilevio.plat.support.cs.fragment.CsAskFragment;
import com.prilevio.plat.support.cs.fragment.CsReplyNewFragment;
import com.prilevio.plat.support.cs.fragment.CsReplyOldFragment;
import com.prilevio.plat.utils.ProcessDatasUtils;
import com.prilevio.plat.utils.Transfer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客服Fragment主界面
 */

public class CsFragmentActivity extends EBaseActivity
{
	private boolean isCanOnBack = true;

	private LinearLayout navFAQLay;// 常见问题
	private LinearLayout navAskLay;// 提出问题
	private LinearLayout navReplyLay;// 官方回复
	private LinearLayout navOnlineLay;// 在线客服
	/**
	 * Shown by requestStatus when the server reports new replies, hidden again when the Reply
	 * entry is clicked.
	 */
	private ImageView csReplyRedPoint;

	private FrameLayout container;
	private FragmentManager manager;
	private StackFragment stack = null;
	/**
	 * The last Ask page cutoverFragment created; onActivityResult forwards results to it and skips
	 * forwarding while it is null.
	 */
	private Fragment csFragment;
	private Bundle bundle = null;
	/**
	 * Saved in the instance state under KEY_COLLECTION and put into the stack fragment's arguments
	 * by addFragment(String), carrying the target page name.
	 */
	private HashMap<String, Object> map;// 用于保存activity销毁以存活的数据对象
	private String from;

	/**
	 * One view per reply title, filled by createSecondNavTitle; index 0 is the new-reply tab and 1
	 * the old-reply tab, which is how changeNavBg selects them.
	 */
	private View[] mCsReplyViews;      // 客服回复二级tab
	private View replyView;      // 客服回复二级tab
	private String[] csReplyTitles;    // 客服回复二级tab标题

	private ArrayList<ConfigInfoBean> SAQBeans;  // 二级导航具体数据list
	private ConfigInfoBean onlineBean;   // 二级具体数据
	private View SAQView;   // 问与答二级导航
	private View[] mSAQViews;   // 问与答二级tab

	CsSecNacRecyclerViewAdapter csSecNacRecyclerViewAdapter;//常见问题适配器

	private RecyclerView secNavRecyclerView;// 左侧标题recyclerview
	private RequestProxy newReplyStatuePro;     //获取最新回复状态的代理类
	LinearLayout secNavLinearLayout; // 问与答二级标题

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Config is read first because the Q&A adapter and the FAQ and Online pages below use
		// these lists.
		onlineBean = ProcessDatasUtils.getCsOnlineInfo();
		SAQBeans = ProcessDatasUtils.getCSSQAInfos();

		manager = getSupportFragmentManager();
		navLayout.addView(LayoutInflater.from(this).inflate(ResUtil.findLayoutIdByName(this, "efun_pd_cs_nav"), null),
				new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		navFAQLay = (LinearLayout) view.findViewById(R.id.cs_nav_faq);
		// FAQ starts hidden; only a cs menu containing id 3-1 brings it back.
		navFAQLay.setVisibility(View.GONE);
		navAskLay = (LinearLayout) view.findViewById(R.id.cs_nav_ask);
		navReplyLay = (LinearLayout) view.findViewById(R.id.cs_nav_reply);
		navOnlineLay = (LinearLayout) view.findViewById(R.id.cs_nav_online);
		csReplyRedPoint = (ImageView) view.findViewById(R.id.item_cs_reply_red_point);

		// Every transaction in this class looks up the same child_fragment id, so the container
		// must carry it.
		container = new FrameLayout(this);
		container.setId(ResUtil.findViewIdByName(this, "child_fragment"));
		RelativeLayout.LayoutParams param =
				new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		bodyLayout.addView(container, param);

		// 官方回复二级标题
		csReplyTitles = new String[]{ResUtil.findStringByName(this, "efun_pd_cs_new_reply"), ResUtil.findStringByName(this, "efun_pd_cs_old_reply")};
		//问于答------------------------------------------------------------------------------------------------------
		secNavLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.eee_nav_recycler, null);
		// Q&A second-level nav: a recycler over SAQBeans that cutoverFragment shows above the FAQ
		// page.
		secNavRecyclerView = (RecyclerView) secNavLinearLayout.findViewById(R.id.eee_nav_recycler_view_id);
		setRecyclerOrientation(secNavRecyclerView);
		csSecNacRecyclerViewAdapter = new CsSecNacRecyclerViewAdapter(this, manager);
		csSecNacRecyclerViewAdapter.setLimitedItemBeanArrayList(SAQBeans);
		secNavRecyclerView.setAdapter(csSecNacRecyclerViewAdapter);

		// Needs csReplyTitles to be set first, because createSecondNavTitle fills mCsReplyViews
		// only when handed that very array.
		replyView = createSecondNavTitle(csReplyTitles);

		newReplyStatuePro = new RequestProxy(this);
		map = new HashMap<>();
		// Listeners are attached before the performClick below, which would otherwise open no
		// page.
		addListeners();

		// 根据客服菜单数据控制导航的显示
		ArrayList<ConfigInfoBean> csList = ProcessDatasUtils.getCsMenu();
		// A null or empty menu leaves FAQ hidden and Ask as inflated; otherwise both are hidden
		// and only ids 3-1 and 3-2 show them, so a menu holding only 3-2 shows Ask and keeps FAQ
		// hidden.
		if (csList != null && !csList.isEmpty())
		{
			navFAQLay.setVisibility(View.GONE);
			navAskLay.setVisibility(View.GONE);
			for (ConfigInfoBean bean : csList)
			{
				if ("3-1".equals(bean.getId()))
				{
					navFAQLay.setVisibility(View.VISIBLE);
				}
				else if ("3-2".equals(bean.getId()))
				{
					navAskLay.setVisibility(View.VISIBLE);
				}
			}
		}
		// 问与答二级标题,只要有问与答，则为第一个
		// 处理不同的点击事件
		if (navFAQLay.getVisibility() == View.VISIBLE)
		{
			// Opens the first page: FAQ if visible, else Ask, and Ask is clicked even when the
			// menu hid it.
			navFAQLay.performClick();
		}
		else
		{
			navAskLay.performClick();
		}

		// Online is hidden whatever the menu holds.
		navOnlineLay.setVisibility(View.GONE);

		// Runs after the nav is built, so the callback can show the red point.
		requestStatus();
	}

	@Override
	public void onBackPressed()
	{
		// Finishes directly, so back-stack entries left by addFragment(Fragment, String) are not
		// popped first.
		finish();
	}

	public boolean isCanOnBack()
	{
		return isCanOnBack;
	}

	public void setCanOnBack(boolean canOnBack)
	{
		isCanOnBack = canOnBack;
	}

	/**
	 * 判断Fragment是否隐藏
	 *
	 * @param tag Fragment标记
	 * @return false 显示    true隐藏
	 */
	private boolean isVisible(String tag)
	{
		// True only when the child fragment with that tag exists and is not visible; false when it
		// is visible or absent. The fragment tagged stack must be a StackFragment.
		boolean isHidden = false;
		if (((StackFragment) manager.findFragmentByTag("stack"))
				.getChildFragmentManager().findFragmentByTag(tag) != null)
		{
			isHidden = !((StackFragment) manager.findFragmentByTag("stack"))
					.getChildFragmentManager().findFragmentByTag(tag).isVisible();
		}
		return isHidden;
	}

	/**
	 * 显示  Fragment
	 *
	 * @param fragment     Fragment对象
	 * @param fragmentName Fragment标记
	 */
	public void addFragment(Fragment fragment, String fragmentName)
	{
		FragmentManager fmanager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fmanager.beginTransaction();
		// This variant adds the swap to the back stack, unlike cutoverFragment and
		// addFragment(String).
		transaction.replace(ResUtil.findViewIdByName(this, "child_fragment"), fragment, fragmentName);
		transaction.addToBackStack(null);
		transaction.commit();
		Transfer.replaceFragment(this);

	}

	/**
	 * 获取当前的stackFragment
	 */
	public StackFragment getCurrentStackFragment()
	{
		return (StackFragment) manager.findFragmentByTag("stack");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}


	@Override
	protected void onResume()
	{
		super.onResume();

		PlatDataManager.getInstanse().getUserData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		Log.i("platform", "======FragmentContainer:onSaveInstanceState");
		// This is the same key addFragment(String) uses for the map in the stack arguments.
		outState.putSerializable("KEY_COLLECTION", map);
	}

	/**
	 * 关于导航点击事件
	 */
	private void addListeners()
	{
		// Each entry opens its page first, then marks itself as the only selected entry of the
		// four.
		navFAQLay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cutoverFragment("faq", 0);
				navFAQLay.setSelected(true);
				navAskLay.setSelected(false);
				navReplyLay.setSelected(false);
				navOnlineLay.setSelected(false);
			}
		});

		navAskLay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cutoverFragment("ask", 0);
				navFAQLay.setSelected(false);
				navAskLay.setSelected(true);
				navReplyLay.setSelected(false);
				navOnlineLay.setSelected(false);
			}
		});

		navReplyLay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cutoverFragment("reply_new", 0);
				navFAQLay.setSelected(false);
				navAskLay.setSelected(false);
				navReplyLay.setSelected(true);
				navOnlineLay.setSelected(false);
				// Opening replies undoes what requestStatus set: the point is hidden and the
				// shared flag cleared.
				csReplyRedPoint.setVisibility(View.GONE);
				PlatDataManager.getInstanse().setNewCsReplyStatus(false);
			}
		});

		navOnlineLay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cutoverFragment("online", 0);
				navFAQLay.setSelected(false);
				navAskLay.setSelected(false);
				navReplyLay.setSelected(false);
				navOnlineLay.setSelected(true);
			}
		});
	}

	/**
	 * 添加Fragment
	 *
	 * @param fragmentName
	 */
	private void addFragment(String fragmentName)
	{
		// The target page name travels in the map under KEY_TO_FRAGMENT; the map then goes into
		// the stack fragment's arguments before it replaces the container content under tag stack.
		map.put("KEY_TO_FRAGMENT", fragmentName);
		if (bundle == null)
		{
			bundle = new Bundle();
		}
		bundle.putSerializable("KEY_COLLECTION", map);
		stack.setArguments(bundle);
		Log.e("platform", "id1:" + ResUtil.findViewIdByName(CsFragmentActivity.this, "child_fragment"));
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(ResUtil.findViewIdByName(CsFragmentActivity.this, "child_fragment"), stack, "stack");

		transaction.commit();
	}

	/**
	 * 加载Fragment
	 *
	 * @param fragmentName Fragment
	 * @param message
	 */
	private void cutoverFragment(String fragmentName, int message)
	{
		// Stays null for web_common, which only swaps the second-level nav, and for names not
		// listed.
		BaseFragment fragment = null;

		if (fragmentName.equals("faq"))
		{
			// 使用选中项的url，没有选中项则使用第一项
			if (SAQBeans != null)
			{
				// The last item with isSelect 1 wins because the loop does not stop; with none
				// selected, item 0 is used. Items flagged 0, 1, 1 load the third item's URL.
				for (ConfigInfoBean item : SAQBeans)
				{
					if (item.getIsSelect() == 1)
					{
						fragment = new WebCommonFragment(102, item.getUrl());
					}
				}
				if (fragment == null)
				{
					fragment = new WebCommonFragment(102, SAQBeans.get(0).getUrl());
				}
			}
			else
			{
				// Without Q&A config the page has no URL and, with type 0, an empty title.
				fragment = new WebCommonFragment();
			}
			changeView(secNavLinearLayout);
		}
		else if (fragmentName.equals("ask"))
		{
			CsAskFragment csFragment = new CsAskFragment();
			this.csFragment = csFragment;
			fragment = csFragment;
			// Ask and Online pages show no second-level nav.
			changeView(null);
		}
		else if (fragmentName.equals("reply_new"))
		{
			fragment = new CsReplyNewFragment();
			// Index 0 of mCsReplyViews is the new-reply tab, matching the order of csReplyTitles.
			changeNavBg(0, mCsReplyViews);
			changeView(replyView);
		}
		else if (fragmentName.equals("reply_old"))
		{
			fragment = new CsReplyOldFragment();
			changeNavBg(1, mCsReplyViews);
			changeView(replyView);
		}
		else if (fragmentName.equals("online"))
		{

			if (onlineBean != null)
			{
				fragment = new WebCommonFragment(103, onlineBean.getUrl());
			}
			else
			{
				// Without online config the page has no URL and an empty title.
				fragment = new WebCommonFragment();
			}
			changeView(null);
		}
		else if (fragmentName.equals("web_common"))
		{
			changeView(secNavLinearLayout);
		}

		// Pages replace each other under tag stack with no back-stack entry, so back leaves the
		// screen instead of returning to an earlier page.
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(ResUtil.findViewIdByName(CsFragmentActivity.this, "child_fragment"), fragment, "stack");
		transaction.commit();
	}

	/**
	 * 接收Activity结果，转发给提出问题页面处理
	 *
	 * @param requestCode 请求码
	 * @param resultCode  结果码
	 * @param data        返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("platform", "============caAcitivity:result");

		// The listed request codes, or result code 724 with any request code, are forwarded;
		// everything else stops here.
		if (requestCode == 711 || requestCode == 712
				|| requestCode == 714 || requestCode == 715
				|| requestCode == 716
				|| requestCode == 717
				|| requestCode == 718
				|| resultCode == 724)
		{
			// Only the most recent Ask page receives the result.
			if (csFragment != null)
			{
				csFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * 创建左侧的二级标题
	 *
	 * @param titles 标题数组
	 */
	private void createNavTitle(String[] titles)
	{
		if (titles == null || titles.length <= 0)
		{
			return;
		}
		View view;
		//创建scrollview
		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		//创建LinearLayout
		LinearLayout linearLayout = new LinearLayout(this);
		ViewGroup.LayoutParams linearLayoutlp = new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(linearLayout, linearLayoutlp);

		// One inflated entry per title, stacked in a vertical LinearLayout inside the scroll view
		// that is added to navLayout.
		for (int i = 0; i < titles.length; i++)
		{
			view = LayoutInflater.from(this).inflate(ResUtil.findLayoutIdByName(this, "efun_pd_person_nav_base"), null);
			ImageView itemIcon = (ImageView) view.findViewById(ResUtil.findViewIdByName(this, "nav_item_icon"));
			TextView textView = (TextView) view.findViewById(ResUtil.findViewIdByName(this, "nav_item_title"));
			textView.setText(titles[i]);
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

				}
			});
			linearLayout.addView(view);
		}
		navLayout.addView(scrollView);
	}

	/**
	 * 创建二级标题
	 *
	 * @param titles 标题数组
	 */
	private View createSecondNavTitle(String[] titles)
	{
		// Null or empty titles return null instead of a view.
		if (titles != null && titles.length > 0)
		{
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setGravity(Gravity.CENTER);
			ViewGroup.LayoutParams linearLayoutLp;
			// Portrait lays the tabs out in a row and landscape in a column; both fill the width
			// and wrap the height.
			if (screenHelper.isPortrait())
			{
				linearLayoutLp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			}
			else
			{
				linearLayoutLp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayout.setOrientation(LinearLayout.VERTICAL);

			}
			linearLayout.setLayoutParams(linearLayoutLp);
			//创建Tabs
			if (titles.equals(csReplyTitles))
			{
				// Arrays compare by reference, so only the csReplyTitles array itself, not a copy
				// with the same strings, sets up mCsReplyViews.
				mCsReplyViews = new View[csReplyTitles.length];
			}

			//添加二级标题
			for (int i = 0; i < titles.length; i++)
			{
				View view = LayoutInflater.from(this).inflate(R.layout.eee_text_line, null);
				TextView secondNavText = (TextView) view.findViewById(R.id.eee_text_line_id);

				//单独为tabs赋值
				secondNavText.setText(titles[i]);
				if (titles.equals(csReplyTitles))
				{
					mCsReplyViews[i] = view;
				}

				// Copied to a final local so each listener keeps its own title index.
				final int index = i;
				view.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Tabs are matched by their text against the two reply strings, so a title
						// equal to neither does nothing when clicked.
						PlatGoogleAnalytics googleAnalytics = new PlatGoogleAnalytics(CsFragmentActivity.this);
						// 对多个二级标题判断后进行点击事件
						if (titles[index].equals(ResUtil.findStringByName(CsFragmentActivity.this, "efun_pd_cs_new_reply")))
						{
							cutoverFragment("reply_new", 0);
							changeNavBg(index, mCsReplyViews);
							googleAnalytics.googleTrackerEvent_REPLY_LIST("最新回復");
						}
						else if (titles[index].equals(ResUtil.findStringByName(CsFragmentActivity.this, "efun_pd_cs_old_reply")))
						{
							cutoverFragment("reply_old", 0);
							changeNavBg(index, mCsReplyViews);
							googleAnalytics.googleTrackerEvent_REPLY_LIST("歷史問題");
						}
					}
				});

				linearLayout.addView(view);
			}
			return linearLayout;
		}
		return null;
	}

	/**
	 * 改变二级导航背景
	 */
	private void changeNavBg(int position, View[] navBtns)
	{
		// Selects only the view at position and clears the rest; null or empty arrays are ignored,
		// and an out-of-range position clears all. Position 1 of two tabs unselects tab 0 and
		// selects tab 1.
		if (navBtns != null && navBtns.length > 0)
		{
			for (int i = 0; i < navBtns.length; i++)
			{
				if (i == position)
				{
					navBtns[i].setSelected(true);
				}
				else
				{
					navBtns[i].setSelected(false);
				}
			}
		}
	}

	// 模拟点击事件
	public void simulateClickTrans()
	{
		// Same as tapping Reply: opens new replies, hides the red point and clears the flag.
		navReplyLay.performClick();
	}

	/* 后台接口调用----------------------------------------------------------------------------- */

	/**
	 * 请求数据
	 */
	private void requestStatus()
	{
		// The request uses the current user's token and is tagged 62.
		CsReplyStatusRequest request = new CsReplyStatusRequest(PlatDataManager.getInstanse().getUserData().getToken());

		request.setReqType(62);
		newReplyStatuePro.setRequestBean(request);
		newReplyStatuePro.execute(new HttpRequestCallback()
		{
			/*-回调-----------------------------------*/
			@Override
			public void cmdCallBack(ResponseProxy response)
			{
				ResponseProxy responseProxy = response.getResponse();
				// A null inner response leaves the point and flag untouched.
				if (responseProxy != null)
				{
					CsReplyStatusResponse csResponse = (CsReplyStatusResponse) responseProxy.getBaseResponseBean();
					// Only code 1000 with a count above 0 sets the flag and shows the point; a
					// count of 0 changes nothing, so the flag is never cleared here.
					if (csResponse.getData() != null && csResponse.getData().getCode().equals("1000"))
					{
						if (csResponse.getData().getCount() > 0)
						{
							PlatDataManager.getInstanse().setNewCsReplyStatus(true);
							// 判断页面是否有对象
							if (csReplyRedPoint != null)
							{
								csReplyRedPoint.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		});
	}

}
