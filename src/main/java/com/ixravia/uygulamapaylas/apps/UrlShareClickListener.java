/*
 * Shares the store page link of the entry at the dialog's index as plain text through a chooser.
 */
package com.ixravia.uygulamapaylas.apps;

import android.content.Intent;
import android.view.View;

import com.ixravia.uygulamapaylas.R;

class UrlShareClickListener implements View.OnClickListener {
	
	final AppListFragment fragment;
	final int position;
	
	 UrlShareClickListener(AppListFragment fragment,int index){
		this.fragment=fragment;
		this.position=index;
	}
	
	@Override
	public void onClick(View view){
		Intent sendIntent = new Intent("android.intent.action.SEND");
		sendIntent.setType("text/plain");
		// Only the package name varies in the shared text; it is appended as the id parameter.
		sendIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + ((AppInfo)this.fragment.apps.get(position)).getPackageName());
		// Request code 201, like the store and APK buttons, shows an interstitial on return.
		this.fragment.startActivityForResult(Intent.createChooser(sendIntent, this.fragment.getString(R.string.url_share)), 201);
	}
}
