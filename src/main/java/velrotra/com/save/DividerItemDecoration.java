package velrotra.com.save;

import android.content.Context;

/**
 * The saved games list's row divider: the support library's.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
