package com.ixravia.uygulamapaylas.apps;

/**
 * Implemented by the host. onAppsLoaded runs after the list is filled, and setFabVisible follows
 * scroll direction.
 */
public abstract interface ScrollCallback

{

	public abstract void onAppsLoaded();

	public abstract void setFabVisible(boolean paramBoolean);
}
