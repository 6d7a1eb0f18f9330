/*
 * Shows a tile-matching board as a GridLayout of ImageViews over Algorithm's matrix, which has one
 * border ring around the visible cells. A first click stores p1 and a second stores p2. If
 * Algorithm.check returns a TwoPoint, an deletes the pair, overlays a DrawPolyLines path on the
 * activity root, and after a delay hides both cells and clears the selection. It then either
 * starts level + 1 once no pairs remain, or calls autoChange, which shuffles until checkExist
 * finds a pair. The delay flag blocks clicks and help while that step is pending.
 */
package velrotra.com.activity;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import velrotra.com.model.Algorithm;
import velrotra.com.model.Location;
import velrotra.com.model.Matrix;
import velrotra.com.model.TwoPoint;
import velrotra.com.model.Utils;

public class GridLayoutCustom extends GridLayout implements View.OnClickListener {
    private int width, height;
    private MainActivity mainActivity;
    private Algorithm algorithm;
    private Point p1 = null;
    private Point p2 = null;
    /**
     * count holds the pairs still on the board. X and Y hold the first selected cell, and X stays
     * -1 until the first selection. countSave0 counts the empty cells met during create.
     */
    private int row, column, X = -1, Y, level, resource, idResources, count, countSave0;
    private ImageView[][] btn;
    private String iconMode = "icon", pkgName = "";
    private Location location;
    private TwoPoint twoPoint;

    public GridLayoutCustom(int row, int column, int level, MainActivity mainActivity, Location location, int rong) {
        super(mainActivity);
        // resource is the normal cell background, and it is reused wherever a highlight is
        // cleared.
        if (rong >= 1180) {
            resource = R.drawable.border_icon;
        } else {
            resource = R.drawable.border_icon_min;
        }
        this.level = level;
        this.mainActivity = mainActivity;
        this.row = row + 2;
        this.column = column + 2;
        // The count uses the unpadded size and is then reduced by half of countSave0. For example,
        // a 6 by 8 board gives 24, and 4 empty cells from a restored matrix leave 22.
        count = row * column / 2;
        width = location.getWidth();
        height = location.getHeight();
        this.location = location;
        Matrix matrix = new Matrix(row, column);
        // The flag is cleared at once, so only this construction uses the saved matrix string.
        if (mainActivity.isChoiLai()) {
            mainActivity.setChoiLai(false);
            matrix.setMatrix(Utils.convertMatrix(mainActivity.getStringMatrix()));
        }
        algorithm = new Algorithm(matrix, this);
        btn = new ImageView[this.row][this.column];
        pkgName = mainActivity.getPackageName();
        // Only the inner cells get views, so btn entries in the border ring stay null.
        setRowCount(this.row - 2);
        setColumnCount(this.column - 2);
        for (int i = 1; i < this.row - 1; i++) {
            for (int j = 1; j < this.column - 1; j++) {
                create(i, j);
            }
        }
        count -= countSave0 / 2;
        autoChange();
    }

    public void create(int i, int j) {
        btn[i][j] = new ImageView(getContext());
        btn[i][j].setTag(i + " " + j);
        int id = algorithm.getMatrix()[i][j];
        if (id != 0) {
            // The resource name is iconMode plus the matrix value; for example, 5 gives "icon5".
            // getIdentifier returns 0 when no such drawable exists.
            idResources = mainActivity.getResources().getIdentifier("drawable/" + iconMode + id, "drawable", pkgName);
            Picasso.with(mainActivity).load(idResources).resize(width, height).into(btn[i][j]);
        } else {
            countSave0++;
        }
        btn[i][j].setBackgroundResource(resource);
        btn[i][j].setOnClickListener(this);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = width;
        params.height = height;
        btn[i][j].setLayoutParams(params);
        addView(btn[i][j]);
        // Empty cells are still added but set INVISIBLE, which keeps their space, so the
        // GridLayout positions stay aligned with the matrix.
        if (id == 0) {
            btn[i][j].setVisibility(INVISIBLE);
        }
    }

    public void changeLocation() {
        for (int i = 1; i < row - 1; i++) {
            for (int j = 1; j < column - 1; j++) {
                if (algorithm.getMatrix()[i][j] != 0) {
                    idResources = mainActivity.getResources().getIdentifier("drawable/" + iconMode + algorithm.getMatrix()[i][j], "drawable", pkgName);
                    Picasso.with(mainActivity).load(idResources).resize(width, height).into(btn[i][j]);
                    btn[i][j].setBackgroundResource(resource);
                    btn[i][j].setVisibility(VISIBLE);
                } else {
                    btn[i][j].setVisibility(INVISIBLE);
                }
            }
        }
    }

    public void hideButton() {
        btn[p1.x][p1.y].setVisibility(INVISIBLE);
        btn[p2.x][p2.y].setVisibility(INVISIBLE);
    }

    private boolean delay = true;

    @Override
    public void onClick(View view) {
        if (delay) {
            String position = view.getTag().toString();
            // The tag written in create is split at its space; for example, "3 10" gives x = 3 and
            // y = 10.
            int limit = position.lastIndexOf(" ");
            int x = Integer.parseInt(position.substring(0, limit));
            int y = Integer.parseInt(position.substring(limit + 1));
            if (p1 == null) {
                btn[x][y].setBackgroundResource(R.color.click);
                mainActivity.soundManager.play("click");
                X = x;
                Y = y;
                p1 = new Point(x, y);
            } else {
                p2 = new Point(x, y);
                twoPoint = algorithm.check(p1.x, p1.y, p2.x, p2.y);
                if (twoPoint != null) {
                    an(twoPoint, 200);
                    mainActivity.setScores(20);
                } else {
                    mainActivity.soundManager.play("sai");
                    // On a mismatch, the first cell's highlight is removed through X and Y and
                    // both picks are cleared, so the next click starts a new pair.
                    btn[X][Y].setBackgroundResource(resource);
                    p1 = null;
                    p2 = null;
                }
            }
        }
    }

    public void an(TwoPoint pair, int time) {
        mainActivity.soundManager.play("dung");
        // The runnable reads the fields p1 and p2 when it runs, so they must not change before
        // then. Clearing delay makes onClick and help ignore input until the runnable sets it
        // back.
        delay = false;
        count--;
        algorithm.delete(p1, p2);
        // row is the padded row count, which lets DrawPolyLines recognise the bottom border row.
        final DrawPolyLines drawPolyLines = new DrawPolyLines(getContext(), p1, p2, pair.getStart(), pair.getEnd(), location, row);
        mainActivity.getRoot().addView(drawPolyLines);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideButton();
                algorithm.chooseLevel(p1, p2, level);
                p1 = null;
                p2 = null;
                mainActivity.getRoot().removeView(drawPolyLines);
                // When the last pair is gone, runA(level + 1) is called and autoChange is skipped,
                // because count is no longer above 0.
                if (count == 0) {
                    mainActivity.soundManager.play("nextgame");
                    mainActivity.runA(level + 1);
                }
                delay = true;
                if (X != -1) {
                    btn[X][Y].setBackgroundResource(resource);
                }
                if (count > 0) {
                    autoChange();
                }
            }
        }, time);
    }

    public void help() {
        // Help needs at least 40 points and a pause button whose tag is "play"; otherwise a toast
        // is shown. With enough points but delay false, nothing happens.
        if (mainActivity.getDiem() >= 40 && mainActivity.findViewById(R.id.btnPausePlay).getTag().toString().equals("play")) {
            if (delay) {
                ArrayList<TwoPoint> list = algorithm.checkExist();
                // Element 1 gives the pair's cells and element 0 gives the turn points passed to
                // an; the hint costs 40 points.
                p1 = list.get(1).getStart();
                p2 = list.get(1).getEnd();
                an(list.get(0), 250);
                mainActivity.setScores(-40);
            }
        } else {
            Toast.makeText(mainActivity, R.string.hetdiem, Toast.LENGTH_LONG).show();
        }
    }

    public void autoChange() {
        // Views are redrawn only when the matrix was shuffled.
        boolean shuffled = false;
        // Keeps calling changeMatrix until checkExist returns a non-null list.
        while (true) {
            ArrayList<TwoPoint> list = algorithm.checkExist();
            if (list != null) {
                if (shuffled) {
                    changeLocation();
                }
                return;
            } else {
                algorithm.changeMatrix();
                shuffled = true;
            }
        }
    }

    public ImageView[][] getBtn() {
        return btn;
    }

    public String saveLevel() {
        String str = "";
        int[][] matrix = algorithm.getMatrix();
        // Walks the whole padded matrix, border included, row by row, with values separated by
        // spaces; a 6 by 8 board gives 8 × 10 = 80 numbers.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                str += matrix[i][j] + " ";
            }
        }
        return str.trim();
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public int getIdResource(int id) {
        return mainActivity.getResources().getIdentifier("drawable/" + iconMode + id, "drawable", pkgName);
    }

    public int getWidthN() {
        return width;
    }

    public int getHeightN() {
        return height;
    }
}
