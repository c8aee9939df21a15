/*
 * Callback that receives an HTTP response body as one string.
 */
package com.xf.chat.track.utlis.http;

public interface RespCallBack {
	public void execute(String result);
}
