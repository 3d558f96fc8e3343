package unnamed;

/**
 * MVP view interface. Playback state, queue items, volume, repeat and shuffle settings, and raw
 * byte writes all pass through these methods.
 */
public interface ScaleCallback extends MvpView {
    void setMuted(boolean mute);
    void updatePlaybackState(double elapsedRealtimeMs, boolean isPlaying, boolean hasNext, int queueSize, double playbackRate);
    void setStateListener(WifiInfo listener);
    void setAudioSource(UserRegisterResult source);
    void release();
    void setTrackSelector(DeviceCapability selector);
    void writeByte(byte value);
    void stop();
    void pause();
    void setRenderer(UserAccessResult renderer);
    void play();
    void setRepeat(boolean repeat);
    void setShuffle(boolean shuffle);
    void setTitle(String title);
    void reset();
    void setVolumeController(UserDeleteResult volumeController);
    void setVolume(double volume);
    void setPlaying(boolean playing);
    void setListener(UserDeleteResult2 listener);
    void insertItem(ScaleResult item, boolean playNow);
    void setBufferSize(int bufferSize);
    void setSpeedIndex(int speedIndex);
    void setScrubbing(boolean scrubbing);
    void writeBytes(byte[] value);
    void setActive(boolean active);
    void clearQueue();
    void setProgress(int position);
    void skipToNext();
    void addItem(ScaleResult item);
}
