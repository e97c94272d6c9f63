/*
 * Rewinds the beep player to the start each time playback completes, so the same clip can be
 * played again without reloading it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final MipcaActivityCapture activity;

    BeepCompletionListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
