package com.ph.jcy.bean;

/**
 * bean基类
 *
 */
public class BaseBean {

	/**
	 * 服务器返回的错码 recode
	 */
	public int recode;
	
	

}
