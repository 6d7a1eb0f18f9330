package velrotra.com.control;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import velrotra.com.activity.MainActivity;
import velrotra.com.activity.R;
import velrotra.com.dialog.ExitDialog;

/**
 * Routes clicks from the game's control buttons by view id. Ids not listed do nothing.
 */
public class ButtonListener implements View.OnClickListener {
	// main activity
	private MainActivity mainActivity;


	public ButtonListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	// override butoon listener
	@Override
	public void onClick(View v) {
		// detect id buoon
		switch (v.getId()) {
		// neu la btn nut nhan help
		case R.id.btnHelp:
			btnHelp(v);
			break;
		// neu la btn nut nhan new game
		case R.id.btnNewGame:
			btnNewGame(v);
			break;
		// neu la nut play/pause
		case R.id.btnPausePlay:
			btnPlayPause(v);
			break;
		// neu la nut luu game
		case R.id.btnSave:
			btnSave(v);
			break;
		// neu la nut sound
		case R.id.btnSound:
			btnSound(v);
			break;
		// neu la nut effect
		case R.id.btnEffect:
			btnEffect(v);
			break;
		// neu la nut Eexit
		case R.id.btnExit:
			btnExit(v);
			break;
		}

	}

	// set button save level
	public void btnSave(View v) {
		mainActivity.dialogSave();
	}

	// set button New Game
	public void btnNewGame(View v) {
		// The flag string picks the dialog text and what yes does, so it must match a value
		// ExitDialog compares against.
		ExitDialog dialog = new ExitDialog("newgame", mainActivity);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	// set button exit Game
	public void btnExit(View v) {
		ExitDialog dialog = new ExitDialog("exit", mainActivity);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	// set button help
	public void btnHelp(View v) {
		mainActivity.getGridLayout().help();
	}

	// set button sound
	public void btnSound(View v) {

		// The tag records which icon is shown and decides the next one, so the icon and the tag
		// always change together. A view with no tag makes toString() throw.
		if (v.getTag().toString().equals("soundmute")) {
			Picasso.with(mainActivity).load(R.drawable.sound)
					.into((ImageView) v);
			v.setTag("sound");
		} else {

			Picasso.with(mainActivity).load(R.drawable.soundmute)
					.into((ImageView) v);
			v.setTag("soundmute");
		}

	}

	// set button play/pause
	public void btnPlayPause(View v) {
		// A "pause" tag loads the play icon and calls play(). Any other tag loads the pause icon
		// and calls pause().
		if (v.getTag().toString().equals("pause")) {
			Picasso.with(mainActivity).load(R.drawable.play)
					.into((ImageView) v);
			v.setTag("play");
			// start count
			mainActivity.play();
		} else {

			Picasso.with(mainActivity).load(R.drawable.pause)
					.into((ImageView) v);
			v.setTag("pause");
			// pause coutn
			mainActivity.pause();

		}
	}

	// set button effect sond
	public void btnEffect(View v) {
		// mute/play sound effect
		mainActivity.playPauseSound();
		// playPauseSound() runs on every click before the tag check, so the icon is only correct
		// if the tag starts in step with the sound state.
		if (v.getTag().toString().equals("effect")) {
			Picasso.with(mainActivity).load(R.drawable.soundeffectmute)
					.into((ImageView) v);
			v.setTag("effectmute");
		} else {

			Picasso.with(mainActivity).load(R.drawable.soundeffect)
					.into((ImageView) v);
			v.setTag("effect");
		}
	}

}
