/*
 * Runs one timed round of a grid game and everything around it: fullscreen setup, a banner ad,
 * music and sound effects, and the level size read from preferences. The play area's size and
 * position come from preferences or are measured once after layout, then beforeRunA and runA build
 * the level. runA starts a fresh game, or restores score, level and remaining time when the intent
 * carried a "DATA" bundle. It also starts an AsyncTaskProgress countdown sized by GenerateTime and
 * puts a new GridLayoutCustom into root. pause/play, saveLevel, saveScores and gameOver all work
 * on this shared state. getView must run before anything reads the buttons' tags.
 */
package velrotra.com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import velrotra.com.control.ButtonListener;
import velrotra.com.database.DBHelper;
import velrotra.com.dialog.ExitDialog;
import velrotra.com.model.FitSize;
import velrotra.com.model.GenerateTime;
import velrotra.com.model.Location;
import velrotra.com.model.Utils;
import velrotra.com.music.Media;
import velrotra.com.music.SoundManager;
import velrotra.com.task.AsyncTaskProgress;

public class MainActivity extends BaseActivity{
	private TextView tVLevel,tVScores;
	private ImageView btnHelp,btnSave,btnEffect,btnExit,btnPausePlay,btnNewGame,btnSound;
	/**
	 * Grid dimensions set by setGameLevel; they stay 0 if the stored "gamelevel" value matches
	 * none of its branches.
	 */
	private int row,colum;
	private GridLayoutCustom gridLayout;
	private RelativeLayout mainRelativeLayout;
	private int level;
	private AsyncTaskProgress asyncTaskProgress;
	private ProgressBar progressBar;
	private Bundle bundle;
	private FitSize fitSize;
	/**
	 * Computed by beforeRunA from the measured area and the grid size; runA places the grid with
	 * it.
	 */
	private Location location;
	private RelativeLayout root;
	/**
	 * Size and on-screen position of root, cached in preferences under "w", "h", "x" and "y";
	 * checkExistWH records whether they are known.
	 */
	private int width,height;
	private boolean checkExistWH;
	private float x,y;
	/**
	 * Set to true by runA(-1) when restoring from the bundle and cleared only through setChoiLai.
	 */
	private boolean isChoiLai;
	private Media media;
	public SoundManager soundManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		width = height= 0; 
		isSaveLevel = checkExistWH = isChoiLai = false;
		fitSize = new FitSize();
		x = y = 0;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Assigned before any readXML or writeXML call in this method.
		namePreferences ="settings";
		defPreferences = "non";
		adUnitId = getResources().getString(R.string.trungGian_MainActivity);
		initAds();
		//show ads
		avBanner = findViewById(R.id.av_banner);
		adRequest = new AdRequest.Builder().build();
		avBanner.loadAd(adRequest);		
		soundManager = new SoundManager(this);
		media = new Media(this, 1.0F, 1.0F);
		// Music starts here; setSettingsSoundEffect may stop it right away if the stored effect
		// setting is "effectmute".
		media.play();
		// Must precede beforeRunA, because fitSize.get needs row and colum.
		setGameLevel();
		// Binds the buttons and gives them default tags, which setSettingsSoundEffect and runA
		// read, so it comes before both.
		getView();
		setSettingsSoundEffect();
		// Non-null only when the intent carries a "DATA" extra, as SaveActivity.continueGame
		// builds it; that case leads to runA(-1).
		bundle = getIntent().getBundleExtra("DATA");
		String W = readXML("w");String H = readXML("h");String X = readXML("x");String Y = readXML("y");
		// The cache is used only if all four values differ from "non"; otherwise the area is
		// measured again.
		if (!W.equals("non") && !H.equals("non") && !X.equals("non") && !Y.equals("non")){
			width = Integer.parseInt(W);height = Integer.parseInt(H);x= Float.parseFloat(X);y = Float.parseFloat(Y);checkExistWH = true;
		}else{
			checkExistWH = false;
		}
		root = findViewById(R.id.relativeView);
		mainRelativeLayout = findViewById(R.id.relative);
		if (checkExistWH == false){
			// measure the play area once it is laid out and remember it
			root.post(()->{
				// Inside post, this runs after root has been laid out, when getWidth and getHeight
				// return real sizes instead of 0. The values are stored as text so the parse calls
				// above can read them back.
				width = root.getWidth();height = root.getHeight();x = root.getX();y = root.getY();writeXML("w", ""+width);writeXML("h", ""+height);writeXML("x", ""+x);writeXML("y", ""+y);checkExistWH = true;
				// With no bundle a new game starts at level 1; with one, -1 tells runA to restore
				// the saved game.
				beforeRunA();if (bundle == null){runA(1);}else{runA(-1);}
			});
		}else{
			beforeRunA();if (bundle == null){runA(1);}else{runA(-1);}
		}
	}

	private boolean isSaveLevel = false;

	public void beforeRunA(){
		location = fitSize.get(width, height, row, colum);
		// setXx and setYy store the location shifted by root's own x and y, while getX and getY
		// stay relative to root, which is how runA places the grid.
		location.setXx(x + location.getX());location.setYy(y + location.getY());
	}
	public void setSettingsSoundEffect(){
		String sound = readXML("sound");String effect = readXML("effect");
		// Only the muted states are applied here; the unmuted tags and icons come from getView.
		if (sound.equals("soundmute")){
			btnSound.setTag("soundmute");Picasso.with(this).load(R.drawable.soundmute).into(btnSound);
		}
		if (effect.equals("effectmute")){
			// onPause and onResume use this same call to stop and restart the music, so here it
			// stops the music started in onCreate.
			media.autoPlayPause();Picasso.with(this).load(R.drawable.soundeffectmute).into(btnEffect);btnEffect.setTag("effectmute");
		}
	}	
	
	public void setGameLevel(){
		String choice = readXML("gamelevel");
		// When nothing is stored, "trungbinh" is written back and gives 8 rows by 14 columns;
		// "kho" gives 9 by 16.
		if (choice.equals("non") || choice.equals("trungbinh")){
			writeXML("gamelevel", "trungbinh");row = 8;colum = 14;
		}else if (choice.equals("kho")){
			row = 9;	colum = 16;
		}
		else if (choice.equals("de")){
			row = 6;	colum = 10;
		}
		else if (choice.equals("cucde")){
			row = 6;colum = 8;
		}
	}
	public void setScores(int score){
		// Adds to the number shown on screen, so tVScores must always hold integer text: "120"
		// plus 30 shows "150".
		tVScores.setText(""+(Integer.parseInt(tVScores.getText().toString())+score));
	}
	public void runA(int level){
		// -1 marks a restored game: the real level is parsed from the bundle's "level" string.
		if (level == -1){
			isChoiLai = true;level = Integer.parseInt(bundle.getString("level"));
		}
		this.level = level;
		// Tag "pause" means the game was paused. Starting a level always returns it to the running
		// state, with the banner that pause() showed hidden again.
		if (btnPausePlay.getTag().toString().equals("pause")){
			btnPausePlay.setTag("play");Picasso.with(this).load(R.drawable.play).into(btnPausePlay);avBanner.setVisibility(View.GONE);
		} 
		// Level 1 resets the score to "0", higher levels keep the running total, and a restored
		// game then takes the bundle's score.
		if (level == 1){
			tVScores.setText("0");
		}
		if (isChoiLai== true){
			tVScores.setText(bundle.getString("score"));
		}
		// The old countdown gets setResume(false), the same call onDestroy makes, before a new
		// task replaces it.
		if (asyncTaskProgress!= null){
			asyncTaskProgress.setResume(false);
		}
		String choice = readXML("gamelevel");
		// Same default as setGameLevel, so GenerateTime always gets a real mode name.
		if (choice.equals("non")){choice = "trungbinh";}
		int maxTime = GenerateTime.generate(level, choice);
		// The bar uses ten steps per unit of maxTime: maxTime 300 gives a maximum of 3000, and a
		// fresh level starts full at 3000.
		progressBar.setMax(maxTime*10);
		if (isChoiLai== true){
			// The saved "time" is the raw progress value that saveLevel stored, so it is already
			// on this scale.
			progressBar.setProgress(bundle.getInt("time"));
			asyncTaskProgress = new AsyncTaskProgress(this, bundle.getInt("time"), this);asyncTaskProgress.execute();
		}else{
			progressBar.setProgress(maxTime*10);
			asyncTaskProgress = new AsyncTaskProgress(this, maxTime*10, this);
			asyncTaskProgress.execute();
		}
		// Removes the previous grid before the new one is added.
		root.removeAllViews();tVLevel.setText(getString(R.string.tang)+":"+level);
		// Needs location from beforeRunA, so beforeRunA must have run first.
		gridLayout = new GridLayoutCustom(row, colum,level,this,location,width);
		gridLayout.setX(location.getX());gridLayout.setY(location.getY());root.addView(gridLayout);
	}

	//GET SET METHOD ------------------------------------------------------------------------------
	public String getStringMatrix() {
		// Reads the "matrix" string that SaveActivity.continueGame puts into the bundle.
		return bundle.getString("matrix");
	}
	public boolean isChoiLai() {
		return isChoiLai;
	}
	public void setChoiLai(boolean choiLai) {
		isChoiLai = choiLai;
	}
	// END -----------------------------------------------------------------------------------------
	public void saveSettingsSoundEffect(){
		// Stores the buttons' current tags, which setSettingsSoundEffect reads back on the next
		// start; onPause calls this.
		String sound = btnSound.getTag().toString();
		String effect = btnEffect.getTag().toString();
		writeXML("sound", sound);writeXML("effect", effect);
	}

	public void saveLevel(){
		// Makes saveScores skip this game, so a saved game does not go into the score list.
		isSaveLevel = true;
		// diem, dang choi game nao, level hien tai , ngay gio, String, time con lai
		String score = tVScores.getText().toString(); String mode = readXML("gamelevel");
		String matrix = gridLayout.saveLevel();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		Date date = new Date();String dateString = sdf.format(date);
		DBHelper db = new DBHelper(this);
		// The remaining time is stored as the raw progress value, which runA later passes to
		// setProgress and AsyncTaskProgress unchanged.
		db.addNew(score, mode, level, "", dateString, matrix, progressBar.getProgress());
		Toast.makeText(MainActivity.this, getString(R.string.luuTC), Toast.LENGTH_SHORT).show();
		// The caller receives result code 1 before the activity closes.
		setResult(1);
		finish();
	}
	public void dialogSave(){
		ExitDialog dialog = new ExitDialog("save", MainActivity.this);
		dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT) );dialog.show();
	}
	public void saveScores(){
		if (isSaveLevel == false){
			
			int score = Integer.parseInt(tVScores.getText().toString());
			// Scores of 0 are not recorded.
			if (score>0){

				String mode = readXML("gamelevel");String level = tVLevel.getText().toString();
				String stt = readXML("stt");
				// "stt" counts entries, and each one is kept under "score"+n as
				// "score|level|mode". If stt is "3", it becomes "4" and "score4" holds, say,
				// "150|" + the level label text + "|kho".
				if (stt.equals("non")){
					stt = "1";writeXML("stt", stt);writeXML("score"+stt, score+"|"+level+"|"+mode);//add score
				}else{
					writeXML("stt", ""+(Integer.parseInt(stt)+1));writeXML("score"+(Integer.parseInt(stt)+1), score+"|"+level+"|"+mode);//add score
				}
			}			
		}
	}
	public void btnBXH(View view){
		startActivity(new Intent(MainActivity.this, TopScores.class));
	}
	/**
	 * Records that onPause stopped the music, so onResume restarts it only in that case.
	 */
	boolean musicPausedByOnPause = false;
	@Override
    protected void onResume() {
        super.onResume();
        if (musicPausedByOnPause){
        	musicPausedByOnPause = false;media.autoPlayPause();
        }
    }
	@Override
	protected void onPause() {
		saveSettingsSoundEffect();
		// Leaving the screen pauses a running game and sets the button to the pause icon; the next
		// runA switches it back.
		if (btnPausePlay.getTag().toString().equals("play")){
			Picasso.with(this).load(R.drawable.pause).into(btnPausePlay);btnPausePlay.setTag("pause");pause();
		}
		// The music is stopped only while the effect tag is "effect".
		if (btnEffect.getTag().toString().equals("effect")){
			musicPausedByOnPause = true;media.autoPlayPause();
		}
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		if (asyncTaskProgress != null)
			asyncTaskProgress.setResume(false);
		if (soundManager != null){
			soundManager.unloadAll();
		}
        if (media != null){
        	media.release();
        }
		super.onDestroy();
	}
	public void gameOver(){
		saveScores();soundManager.play("timewarning");quangCao();
		// The dialog cannot be cancelled, so the player must pick one of three buttons. choilai
		// restarts at level 1, khong closes the activity, and danhgia closes it and calls
		// Utils.downLoad with this package name.
		new AlertDialog.Builder(MainActivity.this)
		.setCancelable(false)
		.setTitle("Game Over!").setMessage(R.string.thua)
				
	    .setNegativeButton( R.string.choilai, // button label
	         (dialogInterface, i) -> {runA(1);})
	     .setPositiveButton(R.string.khong, (dialogInterface, i) -> {
	    	 dialogInterface.cancel();
	         finish();
	         })
	    .setNeutralButton( R.string.danhgia, // button label
	    		(dialogInterface, i) -> {
	    	    	finish();Utils.downLoad(MainActivity.this, getPackageName());
		    	   }
	    ).create().show();
	
	}
	public void pause(){
		// Shows the banner, hides the grid and pauses the countdown; play does the reverse. Both
		// need the asyncTaskProgress created by runA.
		avBanner.setVisibility(View.VISIBLE);
		gridLayout.setVisibility(View.INVISIBLE);
		asyncTaskProgress.setPause(true);
	}
	public void play(){
		avBanner.setVisibility(View.GONE);
		gridLayout.setVisibility(View.VISIBLE);
		asyncTaskProgress.setPause(false);
	}
	public void getView(){
		tVLevel = findViewById(R.id.tVLevel);tVScores = findViewById(R.id.tVScores);
		btnHelp = findViewById(R.id.btnHelp);btnHelp.setOnClickListener(new ButtonListener(this));btnSave = findViewById(R.id.btnSave);btnSave.setOnClickListener(new ButtonListener(this));
		// Initial tags are "effect", "sound" and "play"; the rest of the class reads state from
		// these tags.
		btnEffect = findViewById(R.id.btnEffect);btnEffect.setTag("effect");btnEffect.setOnClickListener(new ButtonListener(this));btnExit = findViewById(R.id.btnExit);btnExit.setOnClickListener(new ButtonListener(this));
		btnNewGame = findViewById(R.id.btnNewGame);btnNewGame.setOnClickListener(new ButtonListener(this));btnSound = findViewById(R.id.btnSound);
		btnSound.setTag("sound");btnSound.setOnClickListener(new ButtonListener(this));btnPausePlay = findViewById(R.id.btnPausePlay);btnPausePlay.setTag("play");btnPausePlay.setOnClickListener(new ButtonListener(this));
		progressBar = findViewById(R.id.progressBar);
	}
	public void playPauseSound(){
		media.autoPlayPause();
	}
		/**
		 * Returns mainRelativeLayout (R.id.relative), not root, which holds the grid.
		 */
		public RelativeLayout getRoot() {
			return mainRelativeLayout;
		}
		
	public GridLayoutCustom getGridLayout() {
		return gridLayout;
	}

	@Override
	public void onBackPressed() {
		// Back opens the "exit" ExitDialog instead of closing the activity.
		ExitDialog dialog = new ExitDialog("exit", MainActivity.this);
		dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT) );
		dialog.show();
	}
	
	public int getDiem(){
		return Integer.parseInt(tVScores.getText().toString());
	}
	public String getSound(){
		// Looks up the same view as btnSound and returns its tag.
		return findViewById(R.id.btnSound).getTag().toString();
	}
}
