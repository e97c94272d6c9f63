/*
 * A lazily created singleton around one static MediaPlayer. play() stops and releases any current
 * clip before starting a new one. A resource stored through setPendingRes is played by
 * PlayerCompletionListener when the current clip ends. A pendingRes of 0 means nothing is queued.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {
    private static SoundPlayer instance = null;
    static MediaPlayer player;
    private boolean enabled = true;
    private Context context;
    int pendingRes;

    private SoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized; the first caller's context is kept, and later contexts are ignored.
     */
    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    public synchronized void play(int soundRes) {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        player = MediaPlayer.create(context, soundRes);
        player.start();
        player.setOnCompletionListener(new PlayerCompletionListener(this));
    }

    /**
     * This flag only gates setPendingRes; play() runs whatever its value.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isStopped() {
        return player == null;
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    public void setPendingRes(int pendingRes) {
        // While disabled, the call is ignored and any earlier pending resource stays queued.
        if (enabled) {
            this.pendingRes = pendingRes;
        }
    }
}
