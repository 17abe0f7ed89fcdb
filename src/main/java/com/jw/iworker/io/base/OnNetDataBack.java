package com.jw.iworker.io.base;

/**
 * 请求网络回传接口
 * 
 */
public interface OnNetDataBack {
	/**
	 * 请求网络返回
	 * 
	 * @param ret
	 *            网络返回状态码
	 */
	public void OnNetDataBack(int ret);
}
