/*
 * Builds the list of launchable installed apps off the main thread and puts it into the fragment.
 * The background step turns every installed package into an AppInfo, keeps those with a launch
 * intent, sorts them by name and mixes ad placeholders into rows. The post step, on the main
 * thread, appends rows to the fragment's apps, tells scrollCallback that loading is done and
 * refreshes the adapter.
 */
package com.ixravia.uygulamapaylas.apps;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class LoadAppsTask extends AsyncTask {

	final AppListFragment	fragment;
	/** Rows built off the main thread; finishLoading hands them to the fragment's list. */
	final List				rows	= new ArrayList();

	LoadAppsTask(AppListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	protected List loadInstalledApps(Void... params) {

		List installedApps = new ArrayList<AppInfo>();
		int typeApp = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		List labelList = new ArrayList();
		List packList = fragment.packageManager.getInstalledPackages(0);

		for (int i = 0; i < packList.size(); i++) {
			PackageInfo packageInfo = (PackageInfo) packList.get(i);

			AppInfo newInfo = new AppInfo();

			// firstInstallTime is in milliseconds and is formatted as day/month/year.
			Date installDate = new Date(packageInfo.firstInstallTime);

			newInfo.setName(packageInfo.applicationInfo.loadLabel(fragment.packageManager)
					.toString());
			newInfo.setPackageName(packageInfo.packageName);
			newInfo.setVersionName(packageInfo.versionName);
			newInfo.setVersionCode(packageInfo.versionCode);
			newInfo.setInstallDate(dateFormat.format(installDate));
			newInfo.setType(typeApp);
			// A package that disappears during the scan keeps size 0.
			try {
				newInfo.setSizeMb(AppListFragment.apkSizeOf(fragment, packageInfo.packageName));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (fragment.packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
				newInfo.setHasLauncher(true);
			} else {
				newInfo.setHasLauncher(false);
			}

			Uri iconUri = Uri.parse("android.resource://" + packageInfo.packageName + "/"
					+ packageInfo.applicationInfo.icon);
			newInfo.setIconUri(iconUri);
			// Only packages with a launch intent are added to the list.
			if (fragment.packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
				installedApps.add(newInfo);
			}
		}

		Collections.sort(installedApps, new AppNameComparator(this));

		// an ad row follows every fifth app
		for (int i = 0; i < installedApps.size(); i++) {
			rows.add(installedApps.get(i));
			// i % 5 == 0 puts the first ad right after the first app and then after every fifth
			// app, e.g. 7 apps give app0, ad, app1 to app5, ad, app6.
			if (i % 5 == 0) {
				rows.add(new AppInfo(1));
			}
		}
		
		// With no apps the list still gets one ad row.
		if (installedApps.size() == 0) {
			rows.add(new AppInfo(1));
		}

		// The sorted apps are returned, but finishLoading uses rows rather than this result.
		return installedApps;
	}

	protected void finishLoading(List result) {

		super.onPostExecute(result);

		fragment.apps.addAll(rows);
		// Called without a null check, so scrollCallback has to be set by this point.
		fragment.scrollCallback.onAppsLoaded();
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	protected Object doInBackground(Object[] params) {

		return loadInstalledApps((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {

		finishLoading((List) result);
	}



}
