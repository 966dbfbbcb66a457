/*
 * Holds one list entry. It is either an installed app's name, package, version, install date, size
 * in MB and icon Uri, or, with type 1 and nothing else set, a placeholder for an ad row. Type 0,
 * the default, marks an app row and is what AppAdapter uses as the view type.
 */
package com.ixravia.uygulamapaylas.apps;

import android.net.Uri;

import java.io.Serializable;

public class AppInfo implements Serializable

{
	private String	name;
	private String	packageName;
	private String	versionName;
	private int		versionCode;
	private String	installDate;
	/**
	 * Size in megabytes, floored to two decimals by the fragment's size calculation; it stays 0 if
	 * the lookup failed.
	 */
	private float	sizeMb;
	private boolean	hasLauncher;
	private int		type;
	private Uri		iconUri;

	public AppInfo() {
	}

 	/**
 	 * Called with 1 to make an ad placeholder whose other fields stay null or zero.
 	 */
 	public AppInfo(int type) {
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public void setSizeMb(float sizeMb) {
		this.sizeMb = sizeMb;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setIconUri(Uri iconUri) {
		this.iconUri = iconUri;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHasLauncher(boolean hasLauncher) {
		this.hasLauncher = hasLauncher;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return this.versionCode;
	}

	public void setInstallDate(String installDate) {
		this.installDate = installDate;
	}

	public Uri getIconUri() {
		return this.iconUri;
	}

	public String getInstallDate() {
		return this.installDate;
	}

	public float getSizeMb() {
		return this.sizeMb;
	}

	public int getType() {
		return this.type;
	}

}
