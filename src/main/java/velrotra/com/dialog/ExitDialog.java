package velrotra.com.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import velrotra.com.activity.MainActivity;
import velrotra.com.activity.R;

public class ExitDialog extends Dialog implements View.OnClickListener {
	// Main Activity
	private MainActivity mainActivity;
	// Button yes
	private Button yes;
	// Button no
	private Button no;
	/**
	 * One of "newgame", "save" or "exit". Only the first two change the text and colours. On yes,
	 * any value other than "exit" or "save" is handled like "newgame".
	 */
	private String flag;

	public ExitDialog(String flag, MainActivity mainActivity) {
		// gan chua dialog
		super(mainActivity);
		this.mainActivity = mainActivity;
		this.flag = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init
		super.onCreate(savedInstanceState);
		// request window
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set layout
		setContentView(R.layout.newgamedialog);
		yes = findViewById(R.id.btn_yes);
		no = findViewById(R.id.btn_no);
		TextView txt = findViewById(R.id.txt_dia);

		if (flag.equals("newgame")) {
			txt.setText(R.string.newgame);
			txt.setTextColor(ContextCompat.getColor(mainActivity, R.color.replay));
			yes.setTextColor(ContextCompat.getColor(mainActivity,R.color.replay));
			no.setTextColor(ContextCompat.getColor(mainActivity,R.color.replay));
		} else if (flag.equals("save")) {
			txt.setText(R.string.saveMessage);
			txt.setTextColor(ContextCompat.getColor(mainActivity, R.color.mauTrang));
			yes.setTextColor(ContextCompat.getColor(mainActivity,R.color.save));
			no.setTextColor(ContextCompat.getColor(mainActivity,R.color.save));
		}
		// set event
		yes.setOnClickListener(this);
		no.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// neu la nut yes
		case R.id.btn_yes:
			// neu la exit
			if (flag.equals("exit")) {
				// luu
				mainActivity.saveScores();
				// ket thuc chuong trinh
				mainActivity.setResult(1);
				mainActivity.finish();
				// neu la save level
			} else if (flag.equals("save")) {
				mainActivity.saveLevel();
			} else {
				// luu
				mainActivity.saveScores();
				// chay reset
				mainActivity.runA(1);

			}
			break;
		// neu la nut no khong lam gi ca
		case R.id.btn_no:
			this.dismiss();
			break;

		}
		// Runs after either button, so yes also closes the dialog once its action is done.
		this.dismiss();

	}

}
