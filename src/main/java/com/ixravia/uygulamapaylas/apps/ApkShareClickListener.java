/*
 * Forwards a click on the dialog's APK share button to the fragment's share path, for the index
 * fixed when the dialog was built.
 */
package com.ixravia.uygulamapaylas.apps;

import android.view.View;

class ApkShareClickListener implements View.OnClickListener{
	
	final AppListFragment fragment;
	final int position;
	
	 ApkShareClickListener(AppListFragment fragment,int index){
		this.fragment=fragment;
		this.position=index;
	}
	 
	@Override
	public void onClick(View view){
		AppListFragment.shareAppAt(this.fragment, position);		
	}
}
