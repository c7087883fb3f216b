/*
 * Full-screen ad contract: load ahead, show on request, and expose load, play and waiting state.
 */
package demo.adchannel.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IFullScreenAD {
    String getId();

    int getLoadState();     //0空闲 1加载中 2加载完成

    int getPlayState();     //0空闲 1播放

    boolean getWaitplay();

    void loadAd();

    void showAd(JSONObject jsonobj) throws JSONException;
}
