/*
 * Checks that TrackMsg.getMsg joins parameters with & in the order added, form-encoding values as
 * UTF-8, with a space as +.
 */
package com.xf.chat.track.utlis.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrackMsgTest {

    @Test
    public void joinsUrlEncodedParams() {
        TrackMsg msg = new TrackMsg();
        msg.addParam("openId", "a b&c");
        msg.addParam("mobile", "中");
        assertEquals("openId=a+b%26c&mobile=%E4%B8%AD", msg.getMsg());
    }
}
