package velrotra.com.model;

/**
 * A board's tile size (width, height) and grid offset (x, y) inside the play area, as FitSize
 * finds them; xx and yy are the offset within the whole screen layout, set by MainActivity.
 */
public class Location {
	private int width;
	private int height;
	private float x;
	private float y;
	private float xx;
	private float yy;

	public Location() {
	}

	public Location(int width, int height, float x, float y) {
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getXx() {
		return xx;
	}

	public void setXx(float xx) {
		this.xx = xx;
	}

	public float getYy() {
		return yy;
	}

	public void setYy(float yy) {
		this.yy = yy;
	}
}
