/*
 * Sends the audio-recording setting to the device. The incoming string is ignored and replaced by
 * audioValue, which becomes a MOVIE_AUDIO command map and then a request URL. The reply goes to
 * RealTimeAudioSwitchResultCallback, which reads audioValue and flag back through this object.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestConfigManager;

import java.util.HashMap;

/**
 * 发送录音开关的设置命令
 */
class RealTimeAudioSwitchCallback implements StringResultCallback {
    final int audioValue;
    final RealTimeFragment fragment;
    /**
     * Passed through unchanged; the result callback uses it to pick the switch state.
     */
    final int flag;

    RealTimeAudioSwitchCallback(RealTimeFragment paramRealTimeFragment, int paramInt1, int paramInt2) {
        this.fragment = paramRealTimeFragment;
        this.audioValue = paramInt1;
        this.flag = paramInt2;
    }

    @Override
    public void run(String paramString) {
        paramString = "" + this.audioValue;
        HashMap<String, String> localHashMap = RequestConfigManager.getSingleton().exeCmd(Const.MOVIE_AUDIO, paramString);
        paramString = RequestConfigManager.getSingleton().urlValueAndkey(localHashMap);
        NetworkGet.netword(this.fragment.getActivity(), paramString, new RealTimeAudioSwitchResultCallback(this));
    }
}
