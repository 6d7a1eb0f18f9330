package velrotra.com.music;

import android.content.Context;
import android.media.MediaPlayer;

import velrotra.com.activity.R;

public class Media {
	private MediaPlayer media;

	/**
	 * x and y are the left and right volume, each from 0 to 1.
	 */
	public Media(Context context, float x, float y) {
		this.media = MediaPlayer.create(context, R.raw.music1);
		this.media.setLooping(true);
		media.setVolume(x, y);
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
	 * Toggles playback. Like every method here, it must not be called after release().
	 */
	public void autoPlayPause() {
		if (this.media.isPlaying()) {
			this.pause();
		} else {
			this.play();
		}
	}
}
