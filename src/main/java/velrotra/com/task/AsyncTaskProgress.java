/*
 * Counts maxTime down to zero on a background thread, pushing each value to the progressBar every
 * 100 ms. It then calls gameOver on MainActivity unless resume was cleared.
 */
package velrotra.com.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.ProgressBar;

import velrotra.com.activity.MainActivity;
import velrotra.com.activity.R;

public class AsyncTaskProgress  extends AsyncTask<Void, Integer, Void> {
	private Activity contextCha;
	// volatile: the UI thread sets these while doInBackground spins on them.
	private volatile boolean resume=true;
	private volatile boolean pause=false;
	private int maxTime;
	private MainActivity mainActivity;

	// Khởi tạo AsyncTaskProgress
	public AsyncTaskProgress(Activity ctx,int maxTime, MainActivity mainActivity) {
		this.contextCha= ctx;
		this.maxTime=maxTime;
		this.mainActivity = mainActivity;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// With maxTime 3 the bar shows 3, 2, 1, 0 over about 400 ms; maxTime then reaches -1 and
		// the loop ends. While paused it neither sleeps nor counts, and setResume(false) exits at
		// the next check, which also skips gameOver.
		while(resume== true) {

			if(pause==false && maxTime>=0) {
				SystemClock.sleep(100);
				publishProgress(maxTime);
				maxTime=maxTime-1;
			} else if(pause == false && maxTime < 0){
				break;
			} else if(pause == true) {
				continue;
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		ProgressBar paCha= contextCha.findViewById(R.id.progressBar);
		paCha.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(resume==true) this.mainActivity.gameOver();
	}

	public void setResume(boolean resume) {
		this.resume =resume;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}
}
