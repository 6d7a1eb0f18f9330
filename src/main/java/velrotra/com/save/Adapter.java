/*
 * Feeds a list of saved Item records into a RecyclerView. Each row is inflated from
 * item_save_custom, its views are cached in MyViewHolder, and onBindViewHolder copies the score,
 * translated mode, level and date into them. The Item itself is stored as the tag of the van
 * layout, so code holding that view can get the record back.
 */
package velrotra.com.save;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import velrotra.com.activity.R;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
    private List<Item> list;
    private Context context;

    public Adapter(List<Item> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_save_custom, viewGroup, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        Item item = list.get(i);

        holder.score.setText(item.getScore());
        holder.mode.setText(this.convertLevel(item.getMode()));
        holder.levels.setText(item.getLevel());
        holder.date.setText(item.getDate());
        holder.van.setTag(item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView score, mode, levels, date;
        RelativeLayout van;

        public MyViewHolder(View itemView) {
            super(itemView);
            score = itemView.findViewById(R.id.tVDiemS);
            mode = itemView.findViewById(R.id.tVMode);
            levels = itemView.findViewById(R.id.tVLevelS);
            date = itemView.findViewById(R.id.tvTime);
            van = itemView.findViewById(R.id.van);
        }
    }

    /**
     * Turns a mode key into its localized string. Any other value is returned unchanged, and a
     * null mode throws NullPointerException.
     */
    public String convertLevel (String level) {
        if(level.equals("de")) level = context.getString(R.string.de);
        else if(level.equals("kho")) level = context.getString(R.string.kho);
        else if(level.equals("trungbinh")) level = context.getString(R.string.trungbinh);
        else if(level.equals("cucde")) level = context.getString(R.string.cucde);
        return level;
    }

    /**
     * Only swaps the reference; the RecyclerView shows the new data after a notify call on the
     * adapter.
     */
    public void setList(List<Item> list) {
        this.list = list;
    }
}
