/*
 * Keeps the platform state of the current process in one shared instance: the member info answer,
 * the config tree, the float menu items and the selected item, the point total and four new-item
 * flags. Everything is set from outside through setters and kept until replaced. Nothing here
 * loads or clears data by itself. Only getInstanse is synchronized, so the fields are read and
 * written without locking.
 */
package com.prilevio.plat.bean;

import com.prilevio.floatview.window.bean.FloatItemBean;

import java.util.ArrayList;

/**
 * 平台运行时数据（单例）：会员信息、配置、浮动菜单项与各红点状态
 */
public class PlatDataManager {

	/**
	 * Created on first use by getInstanse and never reset.
	 */
	private static PlatDataManager instance;

	private UserData userData;
	private ArrayList<ConfigInfoBean> configInfos;
	private ArrayList<FloatItemBean> floatItemBeanArrayList;
	private FloatItemBean currentFloatItemBean;
	/**
	 * Text as given; null until set.
	 */
	private String sumPoint;
	/**
	 * Each of the four flags starts false and has only a setter here.
	 */
	private boolean newCsReplyStatus;
	private boolean newGiftStatus;
	private boolean newSysInfoStatus;
	private boolean newStatusOfGiftSelf;

	private PlatDataManager() {
	}

	/**
	 * Synchronized so that two threads calling it for the first time at once still share a single
	 * instance.
	 */
	public static synchronized PlatDataManager getInstanse() {
		if (instance == null) {
			instance = new PlatDataManager();
		}
		return instance;
	}

	/**
	 * 当前用户的 uid，没有时为 ""
	 */
	public String getUid() {
		// Any level may be missing before member info arrives. Checking each in turn returns ""
		// instead of throwing, so callers can put the uid straight into a request.
		if (userData == null || userData.getUserInfo() == null || userData.getUserInfo().getUid() == null) {
			return "";
		}
		return userData.getUserInfo().getUid();
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public ArrayList<ConfigInfoBean> getConfigInfos() {
		return configInfos;
	}

	public void setConfigInfos(ArrayList<ConfigInfoBean> configInfos) {
		this.configInfos = configInfos;
	}

	public ArrayList<FloatItemBean> getFloatItemBeanArrayList() {
		return floatItemBeanArrayList;
	}

	public void setFloatItemBeanArrayList(ArrayList<FloatItemBean> floatItemBeanArrayList) {
		this.floatItemBeanArrayList = floatItemBeanArrayList;
	}

	public void setCurrentFloatItemBean(FloatItemBean currentFloatItemBean) {
		this.currentFloatItemBean = currentFloatItemBean;
	}

	public String getSumPoint() {
		return sumPoint;
	}

	public void setSumPoint(String sumPoint) {
		this.sumPoint = sumPoint;
	}

	public void setNewCsReplyStatus(boolean newCsReplyStatus) {
		this.newCsReplyStatus = newCsReplyStatus;
	}

	public void setNewGiftStatus(boolean newGiftStatus) {
		this.newGiftStatus = newGiftStatus;
	}

	public void setNewSysInfoStatus(boolean newSysInfoStatus) {
		this.newSysInfoStatus = newSysInfoStatus;
	}

	public void setNewStatusOfGiftSelf(boolean newStatusOfGiftSelf) {
		this.newStatusOfGiftSelf = newStatusOfGiftSelf;
	}
}
