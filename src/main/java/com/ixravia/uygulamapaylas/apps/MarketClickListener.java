/*
 * Opens the store page of the entry at the dialog's index through a market view intent, with code
 * 201 so the fragment shows an interstitial on return. When no app can handle the intent, a long
 * toast says the store could not be opened.
 */
package com.ixravia.uygulamapaylas.apps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixravia.uygulamapaylas.R;

class MarketClickListener implements View.OnClickListener {
	
	final AppListFragment fragment;
	final int position;
	
	 MarketClickListener(AppListFragment fragment,int index){
		this.fragment=fragment;
		this.position=index;
	}
	 
	@Override
	public void onClick(View view){
		Uri marketUri = Uri.parse("market://details?id=" + ((AppInfo)this.fragment.apps.get(position)).getPackageName());
	    Intent intent = new Intent("android.intent.action.VIEW", marketUri);

	    try {
	      this.fragment.startActivityForResult(intent, 201);
	    } catch (ActivityNotFoundException anfe) {
	      Toast.makeText(this.fragment.activity, R.string.couldnt_launch_market, Toast.LENGTH_LONG).show();
	    }
		
	}
}
