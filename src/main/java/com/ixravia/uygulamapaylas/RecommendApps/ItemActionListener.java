package com.ixravia.uygulamapaylas.RecommendApps;

public interface ItemActionListener {
    /**
     * share true shares the app link; false opens the store page.
     */
    void onItemAction(int position, boolean share);
}
