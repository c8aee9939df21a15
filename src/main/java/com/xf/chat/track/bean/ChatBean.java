/*
 * Holds a service reply's numeric code and message, filled and read through plain getters and
 * setters; toString prints a null message as 'null'.
 */
package com.xf.chat.track.bean;

/*
 客服接口返回：code 1 为成功，否则 message 为服务端提示
 */
public class ChatBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ChatBean{code=" + code + ", message='" + message + "'}";
    }
}
