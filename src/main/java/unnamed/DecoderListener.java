package unnamed;

import java.util.UUID;

/**
 * Decoder callbacks for state, size, DRM keys and sessions, progress, and playback settings.
 * shouldRetry and isLoading return values to the caller.
 */
public interface DecoderListener extends BaseListener {
    void onStateChanged(int state);

    void onVideoSizeChanged(int width, int height);

    void onKeyResponse(UUID uuid, byte[] sessionId);

    void onKeyRequest(UUID uuid, byte[] request);

    void onDrmInfo(ScaleResult scaleDrmInfo);

    void onDrmSessionCreated(UUID uuid, ScaleResult drm);

    void onDrmSessionReleased(UUID uuid);

    void onMessage(String content);

    void onPrepared();

    void onComplete();

    void onProgress(int progress);

    boolean shouldRetry(Boolean flag);

    void onLogEvent(String tag, String message);

    boolean isLoading();

    void onMuteChanged(boolean muted);

    void onPlaybackRate(double rate);

}
