package com.prilevio.floatview.window.bean;

/**
 * One float menu item as the server sends it (floatControl buttons).
 */
public class FloatItemBean {
    private String itemName;
    /**
     * Text matching one of the MenuItemTpye names.
     */
    private String itemType;
    /**
     * Null until set.
     */
    private String webUrl;
    private String iconUrl;
    /**
     * 0 when left unset.
     */
    private int fullHiddenType;//1: hiding asks first and removes the button for the session

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getFullHiddenType() {
        return fullHiddenType;
    }

    public void setFullHiddenType(int fullHiddenType) {
        this.fullHiddenType = fullHiddenType;
    }
}
