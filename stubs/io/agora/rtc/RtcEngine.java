// Stand-in for Agora's RtcEngine (voice service, not available here): a silent engine; joining a channel fails
// (returns -1) and no event is reported.
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {
    private static final int FAILED = -1;

    private RtcEngine() {
    }

    /**
     * Never throws here, whereas Agora's create throws when the engine cannot be set up.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine();
    }

    public static void destroy() {
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        return FAILED;
    }

    public int renewToken(String token) {
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return new IAudioEffectManager() {
            @Override
            public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                                  boolean publish, int startPos) {
                // Effects never play in this stub, whereas Agora's manager plays the file and
                // returns 0 on success.
                return FAILED;
            }

            @Override
            public int stopAllEffects() {
                return 0;
            }
        };
    }

    public int leaveChannel() {
        return 0;
    }

    /**
     * Mixing always fails here, whereas Agora starts the file and returns 0 on success.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        return FAILED;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }
}
