/*
 * Callback from list rows that opens the dialog for an entry index, with or without details.
 */
package com.ixravia.uygulamapaylas.apps;

public interface ItemActionListener

{

	void showAppDialog(int index, boolean showDetails);

}
