/*
 * Gives the square button size and the grid padding for a board of a given pixel width and height
 * and a given row and column count. get uses a preset when the exact key is in the table that init
 * builds, and otherwise works the values out with newLocation.
 */
package velrotra.com.model;

import java.util.HashMap;
import java.util.StringTokenizer;

public class FitSize {
	// map
	private HashMap<String, String> map;

	public FitSize() {
		init();
	}

	public void init() {
		map = new HashMap<String, String>();
		String s;
		// matrix{width-height}|group{row-colum} -> button{width-height}-
		// padding{x-y}
		s = "73-73-6-1.5";
		map.put("1180-660|9-16", s);
		s = "82-82-16-2";
		map.put("1180-660|8-14", s);
		s = "100-100-90-30";
		map.put("1180-660|6-10", s);
		s = "106-106-166-12";
		map.put("1180-660|6-8", s);
		s = "45-45-2.5-15";
		map.put("725-435|9-16", s);
		s = "51-51-5.5-13.5";
		map.put("725-435|8-14", s);
		s = "72-72-2.5-1.5";
		map.put("725-435|6-10", s);
		s = "72-72-74.5-1.5";
		map.put("725-435|6-8", s);
		s = "104-104-7.5-32.5";
		map.put("1679-1001|9-16", s);
		s = "119-119-6.5-24.5";
		map.put("1679-1001|8-14", s);
		s = "128-128-199.5-116.5";
		map.put("1679-1001|6-10", s);
		s = "128-128-327.5-116.5";
		map.put("1679-1001|6-8", s);
	}

	public Location get(int width, int height, int row, int column) {
		Location d;
		// get list
		String s = map.get(width + "-" + height + "|" + row + "-" + column);
		// neu chưa có
		if (s == null) {
			d = newLocation(width, height, row, column);
		} else {
			// Each preset splits on "-" into two whole-number sizes and then two decimal paddings,
			// in the order the Location constructor takes them.
			StringTokenizer tk = new StringTokenizer(s, "-");
			d = new Location(Integer.parseInt(tk.nextToken()),
					Integer.parseInt(tk.nextToken()),
					Float.parseFloat(tk.nextToken()),
					Float.parseFloat(tk.nextToken()));
		}
		return d;
	}

	// tim location moi
	public Location newLocation(int width, int height, int row, int column) {
		Location d = new Location();
		// Integer division truncates. The side is the smaller of the per-column and per-row space,
		// and the leftover is split evenly. For 1180x660 with 9 rows and 16 columns, both give 73,
		// so x = (1180-1168)/2 = 6.0 and y = (660-657)/2 = 1.5, the same as the preset.
		int sizeWidth = width / column;
		int sizeHeight = height / row;

		// kiem tra
		if (sizeHeight <= sizeWidth) {
			// set width height button
			d.setHeight(sizeHeight);
			d.setWidth(sizeHeight);
		} else if (sizeHeight > sizeWidth) {
			// set width height button
			d.setHeight(sizeWidth);
			d.setWidth(sizeWidth);
		}
		int heightNew = d.getHeight();
		// set padding x
		d.setX((width - column * heightNew) / 2.0f);
		// set padding y
		d.setY((height - row * heightNew) / 2.0f);
		return d;
	}

}
