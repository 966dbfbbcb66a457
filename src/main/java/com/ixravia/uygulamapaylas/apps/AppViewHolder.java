/*
 * Holds the views of one app row, looked up once from item_app so binding does not search the
 * layout again. AppAdapter fills in the texts and the icon and sets the click listeners on
 * shareButton and linearLayout.
 */
package com.ixravia.uygulamapaylas.apps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixravia.uygulamapaylas.R;

public class AppViewHolder extends RecyclerView.ViewHolder

{

	public LinearLayout	linearLayout;
	public ImageView	icon;
	public ImageView	shareButton;
	public TextView		nameView;
	public TextView		versionView;
	public TextView		dateView;
	public TextView		sizeView;
	final AppAdapter	adapter;

	public AppViewHolder(AppAdapter aAdapter, View view) {
		super(view);
		this.adapter = aAdapter;

		this.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		this.icon = (ImageView) view.findViewById(R.id.imageView);
		this.shareButton = (ImageView) view.findViewById(R.id.iv_share);
		this.nameView = (TextView) view.findViewById(R.id.tv_app_name);
		// The view with the tv_package_name id receives "Version: " plus the version name from the
		// adapter.
		this.versionView = (TextView) view.findViewById(R.id.tv_package_name);
		this.dateView = (TextView) view.findViewById(R.id.tv_date);
		this.sizeView = (TextView) view.findViewById(R.id.tv_size);
	}
}
