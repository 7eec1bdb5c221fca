/*
 * Server reply describing an app update: version number, APK address and remark text.
 */
package com.ph.jcy.bean;

/**
 * App版本更新
 * 
 */
public class AppUpdate extends BaseBean {

	public int versioncode;
	public String apkurl;
	public String remark;
}
