package com.eee.request;

/** Paging state of one video category: its url and the count of items already had. */
public class VideoRequestBean {

    private String requestUrl;
    private int currentPage;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * currentPage is sent unchanged, so raise it by the count received, e.g. 0, then 6, then 12.
     */
    public void increasePage(int n) {
        currentPage += n;
    }
}
