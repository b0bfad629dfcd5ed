/*
 * Holds the game session values the platform uses once a player is in: user, server, role, login
 * values, game code and language. Each one has a getter and setter, and none is checked.
 */
package com.prilevio.plat.bean;

/**
 * 游戏登录后填入的平台数据（用户、角色、语言等）
 */
public class PlatformData {

	private String userId;
	private String serverCode;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * Kept as text like every field, so a numeric level is neither parsed nor validated.
	 */
	private String roleLevel;
	/**
	 * Stored and returned exactly as given; nothing here checks it or makes it expire.
	 */
	private String loginToken;
	/**
	 * A string, not a number; no format is enforced.
	 */
	private String loginTimestamp;
	private String loginType;
	private String gameCode;
	/**
	 * Null until set; no default language is applied here.
	 */
	private String language;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public String getLoginTimestamp() {
		return loginTimestamp;
	}

	public void setLoginTimestamp(String loginTimestamp) {
		this.loginTimestamp = loginTimestamp;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
