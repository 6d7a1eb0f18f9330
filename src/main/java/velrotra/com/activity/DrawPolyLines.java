/*
 * Draws the three-segment link between two matched board cells: from p1 to the turn point p3, then
 * to p4, then to p2. Each point is a grid index, with x as the row and y as the column. Index 0,
 * and the last index, stand for the border ring outside the visible cells, so every pixel formula
 * subtracts one from the index. Location gives the grid origin through getXx and getYy and the
 * cell size through getWidth and getHeight.
 */
package velrotra.com.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import velrotra.com.model.Location;

public class DrawPolyLines extends View {
    private Point p1;
    private Point p2;
    private Point p3;
    private Point p4;
    private Paint paint = new Paint();
    private Location location;
    /**
     * max is the row count including both border rows, so max - 1 is the bottom border row.
     */
    private int max;

    public DrawPolyLines(Context context, Point p1, Point p2, Point p3, Point p4, Location location, int max) {
        super(context);
        paint.setColor(Color.BLACK);
        // Orders the endpoints by column, and by row on a tie, so p1 is the left one, or the upper
        // one when both share a column. The copies keep later changes to the caller's points from
        // moving the line.
        if (p1.y < p2.y) {
            this.p1 = new Point(p1);
            this.p2 = new Point(p2);
        } else if (p1.y == p2.y) {
            if (p1.x < p2.x) {
                this.p1 = new Point(p1);
                this.p2 = new Point(p2);
            } else {
                this.p1 = new Point(p2);
                this.p2 = new Point(p1);
            }
        } else {
            this.p1 = new Point(p2);
            this.p2 = new Point(p1);
        }
        // The turn points are copied as given; they are not swapped along with the endpoints.
        this.p3 = new Point(p3);
        this.p4 = new Point(p4);
        paint.setColor(ContextCompat.getColor(context, R.color.click));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.location = location;
        this.max = max;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A turn point in column 0 is placed 5 pixels left of the grid origin. With p3.y = 0 the x
        // term is getXx + width - 5 - width = getXx - 5, instead of the half cell left that the
        // centre formula would give.
        if (p3.y == 0) {
            Log.i("test", "ABC:");
            canvas.drawLine(location.getXx() + (location.getWidth() * 0.5f) + (p1.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p1.x - 1) * location.getHeight(), location.getXx() + location.getWidth() - 5 + (p3.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p3.x - 1) * location.getHeight(), paint);
            canvas.drawLine(location.getXx() + location.getWidth() - 5 + (p3.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p3.x - 1) * location.getHeight(), location.getXx() + location.getWidth() - 5 + (p4.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p4.x - 1) * location.getHeight(), paint);
            canvas.drawLine(location.getXx() + location.getWidth() - 5 + (p4.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p4.x - 1) * location.getHeight(), location.getXx() + (location.getWidth() * 0.5f) + (p2.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p2.x - 1) * location.getHeight(), paint);
        } else {
            // A turn point in the bottom border row uses getYy + 5 + (p.x - 1) * height. With 8
            // visible rows, max = 10 and p3.x = 9, so this gives getYy + 8 * height + 5, which is
            // 5 pixels below the last visible row.
            if (p3.x == max - 1) {
                canvas.drawLine(location.getXx() + (location.getWidth() * 0.5f) + (p1.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p1.x - 1) * location.getHeight(), location.getXx() + (location.getWidth() * 0.5f) + (p3.y - 1) * location.getWidth(), location.getYy() + 5 + (p3.x - 1) * location.getHeight(), paint);
                canvas.drawLine(location.getXx() + (location.getWidth() * 0.5f) + (p3.y - 1) * location.getWidth(), location.getYy() + 5 + (p3.x - 1) * location.getHeight(), location.getXx() + (location.getWidth() * 0.5f) + (p4.y - 1) * location.getWidth(), location.getYy() + 5 + (p4.x - 1) * location.getHeight(), paint);
                canvas.drawLine(location.getXx() + (location.getWidth() * 0.5f) + (p4.y - 1) * location.getWidth(), location.getYy() + 5 + (p4.x - 1) * location.getHeight(), location.getXx() + (location.getWidth() * 0.5f) + (p2.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p2.x - 1) * location.getHeight(), paint);
            } else {
                // Otherwise every point is a cell centre, at (getXx + (y - 0.5) * width, getYy +
                // (x - 0.5) * height). With origin (0, 0) and 100-pixel cells, cell (1, 1) lands
                // at (50, 50). A turn point in the top border row or the right border column
                // therefore lies half a cell outside the grid.
                canvas.drawLine(location.getXx() + (location.getWidth() * 0.5f) + (p1.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p1.x - 1) * location.getHeight(), location.getXx() + (location.getWidth() * 0.5f) + (p3.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p3.x - 1) * location.getHeight(), paint);
                canvas.drawLine(location.getXx() + (location.getWidth() * 0.5f) + (p3.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p3.x - 1) * location.getHeight(), location.getXx() + (location.getWidth() * 0.5f) + (p4.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p4.x - 1) * location.getHeight(), paint);
                canvas.drawLine(location.getXx() + (location.getWidth() * 0.5f) + (p4.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p4.x - 1) * location.getHeight(), location.getXx() + (location.getWidth() * 0.5f) + (p2.y - 1) * location.getWidth(), location.getYy() + (location.getHeight() * 0.5f) + (p2.x - 1) * location.getHeight(), paint);
            }
        }
    }
}
