/*
 * Opens the app dialog with the details block for the row's current position, through the
 * adapter's item listener; it is set on the row's share icon.
 */
package com.ixravia.uygulamapaylas.apps;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class DetailsClickListener implements View.OnClickListener{
	final AppAdapter adapter;
	final RecyclerView.ViewHolder holder;
	
	DetailsClickListener(AppAdapter adapter, RecyclerView.ViewHolder holder){
		this.adapter=adapter;
		this.holder=holder;
	}
	
	@Override
	public void onClick(View view){
		this.adapter.itemListener.showAppDialog(this.holder.getAdapterPosition(), true);
	}
}
