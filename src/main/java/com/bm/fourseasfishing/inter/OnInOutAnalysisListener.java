/*
 * Callback that hands a single string of content to the listener.
 */
package com.bm.fourseasfishing.inter;

public interface OnInOutAnalysisListener {
    public void onMyClick(String content);
}
