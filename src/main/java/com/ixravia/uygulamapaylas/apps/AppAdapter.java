/*
 * Feeds the app list to a RecyclerView. Each entry is an AppInfo whose type picks the row: 0 for
 * an app row, 1 for a banner ad row. App rows show icon, name, version, install date and size, and
 * send their clicks to itemListener, which must be set before any row is tapped. The list is
 * shared with the fragment, which appends rows and then calls notifyDataSetChanged.
 */
package com.ixravia.uygulamapaylas.apps;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixravia.uygulamapaylas.R;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter

{
	/**
	 * Set by setItemListener and read by the click listeners at click time, not at bind time.
	 */
	ItemActionListener	itemListener	= null;

	private List		apps;
	Activity			activity;

	private AdView		adView;
	private AdRequest	adRequest;

	public AppAdapter(final Activity activity, final List apps) {
		this.activity = activity;
		this.apps = apps;
		this.adView = new AdView(activity);
		this.adView.setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId(activity.getString(R.string.reklam_banner));
		this.adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(this.adRequest);
	}

	@Override
	public int getItemCount()

	{
		return this.apps.size();
	}

	@Override
	public int getItemViewType(final int position)

	{
		// The stored type doubles as the view type, e.g. an AppInfo(1) placeholder gives 1 and so
		// an ad row.
		return ((AppInfo) this.apps.get(position)).getType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)

	{
		RecyclerView.ViewHolder viewHolder = null;
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v1 = null;

		switch (viewType) {
			case 0:
				v1 = inflater.inflate(R.layout.item_app, parent, false);
				viewHolder = new AppViewHolder(this, v1);
				break;
			case 1:
				v1 = inflater.inflate(R.layout.item_admob, parent, false);
				viewHolder = new AdViewHolder(this, v1);
				break;
			default:
				break;
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)

	{
		// Ad rows are complete once built, so only type 0 rows are filled in here.
		switch (holder.getItemViewType()) {
			case 0:
				final AppViewHolder appViewHolder = (AppViewHolder) holder;

				// The icon Uri points into the other app's resources; Glide loads it, crops it and
				// caches it on disk.
				Glide.with(this.activity).load(((AppInfo) this.apps.get(holder.getAdapterPosition())).getIconUri()).centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL).into(appViewHolder.icon);

				appViewHolder.nameView.setText(((AppInfo) this.apps.get(holder.getAdapterPosition())).getName());
				appViewHolder.versionView.setText("Version: "
						+ ((AppInfo) this.apps.get(holder.getAdapterPosition())).getVersionName());
				appViewHolder.dateView.setText(((AppInfo) this.apps.get(holder.getAdapterPosition())).getInstallDate());
				appViewHolder.sizeView.setText(String
						.valueOf(((AppInfo) this.apps.get(holder.getAdapterPosition())).getSizeMb()) + " MB");
				// New listeners are made on each bind and keep the holder, not the position, so a
				// click uses the holder's position at click time. The share icon opens the dialog
				// with details; the row body opens it without them.
				appViewHolder.shareButton.setOnClickListener(new DetailsClickListener(this, holder));
				appViewHolder.linearLayout.setOnClickListener(new ActionClickListener(this, holder));
				break;
			default:
				return;
		}
	}

	public void setItemListener(final ItemActionListener listener) {
		this.itemListener = listener;

	}
}
