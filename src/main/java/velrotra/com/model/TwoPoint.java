package velrotra.com.model;

import android.graphics.Point;

/**
 * Two grid cells: a pair of tiles, or the two corners of the path that links them.
 */
public class TwoPoint {
	private Point start;
	private Point end;

	public TwoPoint(Point start, Point end) {
		this.start = start;
		this.end = end;
	}

	public Point getStart() {
		return start;
	}

	public Point getEnd() {
		return end;
	}
}
