package com.ixravia.uygulamapaylas.apps;

public abstract interface ItemActionListener

{

	/**
	 * Receives the list index of the tapped row and whether to show the details section.
	 */
	public abstract void showAppDialog(int paramInt, boolean paramBoolean);

}
