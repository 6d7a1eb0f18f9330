package velrotra.com.music;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import velrotra.com.activity.MainActivity;
import velrotra.com.activity.R;

public class SoundManager {
	private static final int streamType = AudioManager.STREAM_MUSIC;
	// Một số lượng stream tối đa phát sinh cùng một lúc, nó chỉ mang tính chất giới
	// hạn
	private static final int MAX_STREAMS = 5;
	private Context context;
	private SoundPool soundPool;
	private MainActivity mainActivity;
	// Mỗi một Sound cần load, chúng tương đương với một ID.
	private int soundIdClick;
	private int soundIdCDung;
	private int soundIdSai;
	private int soundIdNextGame;
	private int soundIdTimeWarning;
	// Đã có tài nguyên âm thanh nào được load() xong chưa?
	private boolean loaded = false;
	private float volume = 1;

	public SoundManager(MainActivity mainActivity) {
		this.context = mainActivity;
		this.mainActivity = mainActivity;
		// AudioManager điều khiển âm lượng.
		this.mainActivity.setVolumeControlStream(streamType);
		// SoundPool.Builder exists only from API 21, so older devices use the constructor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AudioAttributes audioAttrib = new AudioAttributes.Builder()
					// Các tùy chọn:
					// - USAGE: ALARM, NOTIFICATION, RINGTONE,
					// - Tùy chọn khác: ASSISTANCE_SONIFICATION, ASSISTANT
					// ... GAME, MEDIA ...
					.setUsage(AudioAttributes.USAGE_GAME)
					// Các tùy chọn:
					// - CONTENT_TYPE_MOVIE, CONTENT_TYPE_MUSIC,
					// - Tùy chọn khác: CONTENT_TYPE_UNKNOWN, CONTENT_TYPE_SONIFICATION, CONTENT_TYPE_SPEECH
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
			SoundPool.Builder builder = new SoundPool.Builder();
			builder.setAudioAttributes(audioAttrib).setMaxStreams(MAX_STREAMS);
			this.soundPool = builder.build();
		} else {
			this.soundPool = new SoundPool(MAX_STREAMS, streamType, 0);
		}
		this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				// Set on the first completion of any sample, whatever its status. It does not
				// track each sample separately.
				loaded = true;
			}
		});
		this.loadAll();
	}

	// Tải toàn bộ tài nguyên âm thanh cho SoundPool.
	public void loadAll() {
		// Tải các tài nguyên âm thanh ở res/raw
		// Và lấy về Id của chúng khi load vào hệ thống.
		this.soundIdClick = this.soundPool.load(this.context, R.raw.click, 1);
		this.soundIdCDung = this.soundPool.load(this.context, R.raw.dung, 1);
		this.soundIdSai = this.soundPool.load(this.context, R.raw.sai, 1);
		this.soundIdNextGame = this.soundPool.load(this.context, R.raw.nextgame, 1);
		this.soundIdTimeWarning = this.soundPool.load(this.context, R.raw.timewarning, 1);
	}

	// Xóa toàn bộ âm thanh ra khỏi bộ nhớ.
	public void unloadAll() {
		// After this the pool can neither play nor load again. Only the constructor creates a new
		// one.
		this.soundPool.release();
	}

	// phát âm thanh.
	public void playSound(int soundId) {

		// Sounds requested before the first load completes are dropped, not queued.
		if (this.loaded) {

			float leftVolumn = volume;
			float rightVolumn = volume;

			// Ưu tiên playback (0 = Không ưu tiên = "lowest priority")
			int priority = 1;
			// 0= không lặp, -1 = Lặp mãi mãi
			int no_loop = 0;
			// Tỷ lệ playback (1 = tỉ lệ gốc, 2 = gấp đôi, 0.5 = một nửa)
			float normal_playback_rate = 1f;

			this.soundPool.play(soundId, leftVolumn, rightVolumn, priority, no_loop, normal_playback_rate);
		}
	}


	public void play(String sound) {
		// Plays nothing unless the activity's sound setting is "sound". Names not listed below are
		// ignored.
		if(this.mainActivity.getSound().equals("sound")) {
			switch (sound) {
				case "click":
					this.playSound(this.soundIdClick);
					break;
				case "dung":
					this.playSound(this.soundIdCDung);
					break;
				case "sai":
					this.playSound(this.soundIdSai);
					break;
				case "nextgame":
					this.playSound(this.soundIdNextGame);
					break;
				case "timewarning":
					this.playSound(this.soundIdTimeWarning);
					break;
			}
		}
	}
}
