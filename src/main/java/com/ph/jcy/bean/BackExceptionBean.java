/*
 * Carries an exception report string and the app version code, both as text.
 */
package com.ph.jcy.bean;

public class BackExceptionBean extends BaseBean {
	
	
	public String exceptions;
	public String versioncode;
}
