/*
 * Sets Constant.APPID and APPKEY before onChatCheck, because the requests the dialog sends read
 * both from Constant.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.xf.chat.track.XFChatTrack;
import com.xf.login.Constant;

/*
 The README's example: a game's Activity doing the game's part and no more.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.APPID = "1001";
        Constant.APPKEY = "your-app-key";
        XFChatTrack.onChatCheck(this, "player-open-id");
    }
}
