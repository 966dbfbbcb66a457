/*
 * Closes the permission explanation dialog when the user picks later, without asking for
 * permission again.
 */
package com.ixravia.uygulamapaylas.apps;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener{
	final AppListFragment fragment;
	
	DialogCancelListener(AppListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		dialog.cancel();
	}
}
