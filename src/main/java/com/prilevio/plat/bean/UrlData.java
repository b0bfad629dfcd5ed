/*
 * Holds the two base addresses as given. RequestImpl builds each request address from platUrl,
 * read through the platform manager.
 */
package com.prilevio.plat.bean;

/**
 * 平台与游戏接口的基础地址
 */
public class UrlData {

	private String platUrl;
	private String gameUrl;

	public String getPlatUrl() {
		return platUrl;
	}

	public void setPlatUrl(String platUrl) {
		this.platUrl = platUrl;
	}

	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}
}
