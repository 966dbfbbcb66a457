/*
 * Toggles a floating button by scroll direction through the fragment's scrollCallback: positive dy
 * (scrolling down) hides it, negative dy shows it, and zero changes nothing.
 */
package com.ixravia.uygulamapaylas.apps;

import android.support.v7.widget.RecyclerView;

class AppScrollListener extends RecyclerView.OnScrollListener {
	
	final AppListFragment fragment;

	AppScrollListener(final AppListFragment fragment) {
		
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, final int newState) 
	{
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy)
	{
		if (dy > 0)
	          try
	          {
	        	  this.fragment.scrollCallback.setFabVisible(false);
	          } catch (NullPointerException e) {
	            e.printStackTrace();
	          }
	        else if (dy < 0)
	          try {
	        	  this.fragment.scrollCallback.setFabVisible(true);
	          }
	          catch (NullPointerException e) {
	            e.printStackTrace();
	          }
	     }
	
}
