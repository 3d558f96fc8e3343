/*
 * Reports a player's speed, position, duration, title and paused state to readers.
 */
package unnamed;

public interface PlaybackState {

    double getPlaybackSpeed();

    long getPosition();

    long getDuration();

    String getTitle();

    boolean isPaused();
}
