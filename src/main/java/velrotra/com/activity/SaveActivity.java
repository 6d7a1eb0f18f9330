/*
 * Lists saved games from DBHelper in a RecyclerView, with a header row first. clickVan gets a view
 * tagged with an Item and offers to keep, delete or continue that game. Continuing writes the
 * game's mode and icon choice to preferences, then starts MainActivity with a "DATA" bundle, which
 * MainActivity restores through runA(-1).
 */
package velrotra.com.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import velrotra.com.database.DBHelper;
import velrotra.com.save.Adapter;
import velrotra.com.save.DividerItemDecoration;
import velrotra.com.save.Item;

public class SaveActivity extends BaseActivity{
	private List<Item> list = new ArrayList<>();
	private RecyclerView recyclerView;
	private Adapter adapter;
	private Item item;
	private DBHelper db;
	public void S_thoat(View view){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_save);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		namePreferences ="settings";
        // header row
        list.add(new Item(getString(R.string.diem),getString(R.string.mode),getString(R.string.tang),"",getString(R.string.thoiGian),"",0));
        db = new DBHelper(this);
		Cursor cursor = db.query();
		// An empty table is handled: with no rows, isAfterLast is already true and the loop does
		// not run.
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
            // Columns are read by index with the row id at 0. The matrix column is not loaded
            // here; continueGame fetches it per game through getMatrixById.
            list.add(new Item(cursor.getString(1),cursor.getString(2),cursor.getInt(3)+"",cursor.getString(4),cursor.getString(5),cursor.getInt(0) + "",cursor.getInt(7)));
			cursor.moveToNext();
		}
		cursor.close();
		recyclerView = findViewById(R.id.rVSave);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
       recyclerView.addItemDecoration(new DividerItemDecoration(SaveActivity.this, DividerItemDecoration.VERTICAL));
        adapter = new Adapter(list, SaveActivity.this);
        recyclerView.setAdapter(adapter);
	}

	public void clickVan(View view){
		item = (Item) view.getTag();
		// Taps on the header row do nothing.
		if (item.get_id().equals("")) return;
		AlertDialog.Builder b;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			b = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			b = new AlertDialog.Builder(this);
		}

		b.setCancelable(true);
		b.setTitle(getString(R.string.btnLuu));
		b.setMessage(getString(R.string.choiTiep));
		// The button labelled no only closes the dialog; the one labelled yes continues the game.
		b.setPositiveButton(getString(R.string.no),(dialogInterface, i) -> {dialogInterface.cancel();});
		b.setNeutralButton(getString(R.string.xoaVan), (dialog, which) -> {
			db.delete(item.get_id());
			// Deletes the row, then removes the first list entry with the same id and refreshes
			// the adapter.
			for (int i = 0; i < list.size(); i++){
				if (list.get(i).get_id().equals(item.get_id())){
					list.remove(i);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		});
		b.setNegativeButton(getString(R.string.yes),(dialogInterface, i) -> {continueGame();});
		b.create().show();
	}

	public void continueGame() {
		// Icon "icon" maps to "codien"; any other value maps to "huyenthoai".
		if (item.getIcon().equals("icon")) {
			writeXML("checkbox","codien");
		} else {
			writeXML("checkbox","huyenthoai");
		}
		// An unknown mode leaves the stored "gamelevel" unchanged.
		if (item.getMode().equals("cucde")) {
			writeXML("gamelevel","cucde");
		} else if (item.getMode().equals("de")) {
			writeXML("gamelevel","de");
		} else if (item.getMode().equals("trungbinh")) {
			writeXML("gamelevel","trungbinh");
		} else if (item.getMode().equals("kho")) {
			writeXML("gamelevel","kho");
		}
		Intent intent = new Intent(SaveActivity.this, MainActivity.class);
		Bundle bundle = new Bundle();
		// These keys are the ones MainActivity reads in runA and getStringMatrix; "time" is the
		// raw progress value saveLevel stored.
		bundle.putString("matrix", db.getMatrixById(item.get_id()));
		bundle.putString("score", item.getScore());
		bundle.putString("level", item.getLevel());
		bundle.putInt("time", item.getTime());
		intent.putExtra("DATA", bundle);
		startActivity(intent);
        // Closes this list so it is not left behind the game.
        finish();
	}
}
