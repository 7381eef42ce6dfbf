/*
 * Mutable state object for a loading indicator, read and changed through getters and setters.
 */
package com.zenvatro.modulepdf.mvvm.viewmodel.data;

/** A loading indicator's state: status 1001 shows it, 1002 hides it; tips is its text. */
public class LoadingData {
    private int status;
    /**
     * Starts empty rather than null, so the tips stay non-null unless setLoadingTips passes null.
     */
    private String loadingTips = "";

    public LoadingData(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLoadingTips() {
        return loadingTips;
    }

    public void setLoadingTips(String loadingTips) {
        this.loadingTips = loadingTips;
    }
}
