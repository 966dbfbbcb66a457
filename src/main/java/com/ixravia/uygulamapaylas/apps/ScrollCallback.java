/*
 * Host hooks: the app list has loaded, and the floating button should be shown or hidden.
 */
package com.ixravia.uygulamapaylas.apps;

public interface ScrollCallback

{

	void onAppsLoaded();

	void setFabVisible(boolean visible);
}
