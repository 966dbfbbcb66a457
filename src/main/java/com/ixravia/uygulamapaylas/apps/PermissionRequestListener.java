/*
 * On the explanation dialog's continue button, asks again for both storage permissions through the
 * fragment's static bridge.
 */
package com.ixravia.uygulamapaylas.apps;

import android.content.DialogInterface;

class PermissionRequestListener implements DialogInterface.OnClickListener {
	
	final AppListFragment fragment;
	
	PermissionRequestListener(AppListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppListFragment.requestPermissionsFor(this.fragment);
	}
}
