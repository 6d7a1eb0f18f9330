/*
 * Wraps a looping MediaPlayer for the background track, with volume fixed at construction and a
 * toggle between playing and paused.
 */
package velrotra.com.music;

import android.content.Context;
import android.media.MediaPlayer;

import velrotra.com.activity.R;

public class Media {
	private MediaPlayer media;

	/**
	 * Each volume is from 0 to 1.
	 */
	public Media(Context context, float leftVolume, float rightVolume) {
		this.media = MediaPlayer.create(context, R.raw.music1);
		this.media.setLooping(true);
		media.setVolume(leftVolume, rightVolume);
	}

	public boolean isPlay() {
		return this.media.isPlaying();
	}

	public void play() {
		this.media.start();
	}

	public void pause() {
		this.media.pause();
	}

	public void release() {
		this.media.release();
	}

	/**
	 * Picks pause or play from the player's current state, so repeated calls alternate.
	 */
	public void autoPlayPause() {
		if (this.media.isPlaying()) {
			this.pause();
		} else {
			this.play();
		}
	}
}
