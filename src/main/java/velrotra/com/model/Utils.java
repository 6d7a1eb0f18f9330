package velrotra.com.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.StringTokenizer;

public class Utils {
	private static final String FANPAGE = "https://www.facebook.com/velrotra";

	/**
	 * Reads back GridLayoutCustom.saveLevel(): the whole matrix, border included, row by row. The
	 * row count is the largest divisor of the number count not above its square root, which gives
	 * 8 x 10, 8 x 12, 10 x 16 and 11 x 18 for the four difficulties.
	 */
	public static int[][] convertMatrix(String str) {
		StringTokenizer tk = new StringTokenizer(str, " ");
		int sum = tk.countTokens();
		int row = (int) Math.sqrt(sum);
		while (sum % row != 0) {
			row--;
		}
		int column = sum / row;
		int[][] matrix = new int[row][column];
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				matrix[i][j] = Integer.parseInt(tk.nextToken());
			}
		}
		return matrix;
	}

	// mo trang cua tro choi tren cua hang, hoac trang web khi khong co ung dung cua hang
	public static void downLoad(Context context, String packageName) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException ex) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	public static Intent getFanpageIntent(Context context) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(FANPAGE));
	}
}
