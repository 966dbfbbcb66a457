/*
 * Orders AppInfo entries by name, ignoring case, for sorting the loaded apps. The task reference
 * is stored but plays no part in comparing.
 */
package com.ixravia.uygulamapaylas.apps;

import java.util.Comparator;

class AppNameComparator implements Comparator {
	final LoadAppsTask task;
	
	AppNameComparator(LoadAppsTask task){
	
		this.task=task;
	}
	
	public int compareNames(AppInfo lhs, AppInfo rhs){
		return lhs.getName().compareToIgnoreCase(rhs.getName());
	}

	@Override
	public int compare(Object obj1, Object obj2){
		return this.compareNames((AppInfo)obj1, (AppInfo)obj2);
	}
}
