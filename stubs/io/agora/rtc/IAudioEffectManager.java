// Stand-in for Agora's IAudioEffectManager (voice service, not available here).
package io.agora.rtc;

public interface IAudioEffectManager {
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, int startPos);

    int stopAllEffects();
}
