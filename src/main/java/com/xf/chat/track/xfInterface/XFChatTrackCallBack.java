package com.xf.chat.track.xfInterface;

/***
 * 客服回调接口
 */
public interface XFChatTrackCallBack {
    /**
     *
     * @param success true 成功， false 失败
     * @param message
     */
    public void execute(boolean success,String message);
}
