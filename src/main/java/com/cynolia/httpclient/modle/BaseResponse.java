/*
 * Holds the code and message fields of a network call's result.
 */
package com.cynolia.httpclient.modle;

public class BaseResponse {
	/**
	 * 接口调用返回code
	 */
	public String code;
	/**
	 * 接口调用描述
	 */
	public String msg;
}
