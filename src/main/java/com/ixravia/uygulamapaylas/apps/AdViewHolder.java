/*
 * Builds a banner ad row. Each holder made for view type 1 creates its own banner view, places it
 * in the layout's container and starts loading an ad into it.
 */
package com.ixravia.uygulamapaylas.apps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixravia.uygulamapaylas.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
	
	final AppAdapter adapter;

	public AdViewHolder(final AppAdapter aAdapter, final View view) {
		super(view);
		this.adapter = aAdapter;
		
		RelativeLayout container = (RelativeLayout) view.findViewById(R.id.rl_admob_ads_banner);
		// The banner is built from the adapter's activity rather than the row's context. Its size
		// and unit id are set before loadAd is called.
		AdView adView = new AdView(this.adapter.activity);
		container.addView(adView);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(this.adapter.activity.getString(R.string.reklam_banner));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
    }
}
