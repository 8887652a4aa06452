// Stand-in for the unserved NiceVideoPlayer library: keeps the player that last started playing,
// so a screen can pause or release it when it stops.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** Pauses the current player. */
    public void suspendNiceVideoPlayer() {
        if (current != null && current.isPlaying()) {
            current.pause();
        }
    }

    /** Stops the current player and frees its media player. */
    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** Back leaves a full-screen or small-window player; these players are never either, so false. */
    public boolean onBackPressd() {
        return false;
    }
}
