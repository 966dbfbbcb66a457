package com.ixravia.uygulamapaylas.apps;

import android.view.View;

/**
 * Bound to btn_info_url_share with the index of the dialog's row.
 */
class UrlShareClickListener implements View.OnClickListener {
	
	final AppListFragment fragment;
	final int position;
	
	 UrlShareClickListener(AppListFragment fragment,int index){
		this.fragment=fragment;
		this.position=index;
	}
	
	@Override
	public void onClick(View view){
	}
}
