/*
 * Looks up entries of the platform configuration tree held by PlatDataManager by id. Each public
 * getter maps a page to a fixed id and returns that entry, its children or its children's names,
 * all through the one recursive search.
 */
package com.prilevio.plat.utils;

import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;

import java.util.ArrayList;

/**
 * 从平台配置中取各页面的数据：1-1 商城，1-2 系统信息，2 视频，3 客服（3-1 常见问题，3-2 提问，3-3 在线）。
 * 缺少或为空时返回 null
 */
public class ProcessDatasUtils {

	/**
	 * Checks every entry of a level before going into any child list, then searches each entry's
	 * children in order. For example, with "1-1" under the top-level "1", the first loop misses
	 * and the second finds it one level down. A null list ends that branch.
	 */
	private static ConfigInfoBean find(ArrayList<ConfigInfoBean> list, String id) {
		if (list == null) {
			return null;
		}
		// 先找本层，再找子层
		for (ConfigInfoBean bean : list) {
			if (id.equals(bean.getId())) {
				return bean;
			}
		}
		for (ConfigInfoBean bean : list) {
			ConfigInfoBean found = find(bean.getChildren(), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static ConfigInfoBean find(String id) {
		return find(PlatDataManager.getInstanse().getConfigInfos(), id);
	}

	private static ArrayList<ConfigInfoBean> children(String id) {
		ConfigInfoBean bean = find(id);
		// An empty child list also gives null, so callers need only the null check.
		return bean == null || bean.getChildren().isEmpty() ? null : bean.getChildren();
	}

	private static String[] names(ArrayList<ConfigInfoBean> list) {
		if (list == null) {
			return null;
		}
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getName();
		}
		return names;
	}

	public static ArrayList<ConfigInfoBean> getCsMenu() {
		return children("3");
	}

	public static ArrayList<ConfigInfoBean> getCSSQAInfos() {
		return children("3-1");
	}

	public static ConfigInfoBean getCsOnlineInfo() {
		return find("3-3");
	}

	public static ConfigInfoBean getPersonShopInfo() {
		return find("1-1");
	}

	public static ConfigInfoBean getPersonSysEmailInfo() {
		return find("1-2");
	}

	public static ArrayList<ConfigInfoBean> getShopFunctions() {
		return children("1-1");
	}

	public static ArrayList<ConfigInfoBean> getSysInfoFunctions() {
		return children("1-2");
	}

	public static String[] getShopTitles() {
		return names(getShopFunctions());
	}

	public static String[] getSysInfoTitles() {
		return names(getSysInfoFunctions());
	}

	public static ArrayList<ConfigInfoBean> getVideoInfo() {
		return children("2");
	}
}
