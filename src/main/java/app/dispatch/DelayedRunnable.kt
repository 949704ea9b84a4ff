/*
 * Runnable that acts on the running MusicService when executed. It returns without doing anything
 * if no service instance exists yet.
 */
package app.dispatch

import com.vallelia.allformat.musicPlayer.service.MusicService

/**
 * Posted by the footer's play button once the music service has had time to start: kind 2 starts
 * the current song unless the service's start already did, kind 3 toggles play and pause.
 */
class DelayedRunnable(val kind: Int) : Runnable {
    override fun run() {
        val service = MusicService.instance ?: return
        // Only kind 2 is singled out. Every other value, not just 3, toggles play and pause.
        when (kind) {
            2 -> if (!service.isPrepared) service.playSong()
            else -> service.playPause()
        }
    }
}
