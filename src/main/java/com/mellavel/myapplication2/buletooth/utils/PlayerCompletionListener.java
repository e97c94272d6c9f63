/*
 * When a clip finishes, it plays the owner's pending sound once, or else stops and clears the
 * shared player.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final SoundPlayer owner;

    PlayerCompletionListener(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (owner.pendingRes != 0) {
            owner.play(owner.pendingRes);
            // This is cleared after play(), so the pending sound plays once; the next completion
            // then takes the stop branch.
            owner.pendingRes = 0;
        } else if (SoundPlayer.player != null) {
            SoundPlayer.player.stop();
            SoundPlayer.player = null;
        }
    }
}
