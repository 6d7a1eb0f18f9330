/*
 * Shows a list of Stt records as RecyclerView rows inflated from item_top_score. Each view holder
 * looks up its three TextViews once. onBindViewHolder then copies the getters of the Stt at that
 * position into them. The adapter keeps the list it is given and reads it again on every bind, so
 * the rows follow that list whenever they are rebound.
 */
package velrotra.com.rview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import velrotra.com.activity.R;

/**
 * The top scores list: one row per Stt (rank, score, level).
 */
public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
    private List<Stt> list;

    public Adapter(List<Stt> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_top_score, viewGroup, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        Stt stt = list.get(i);
        holder.soThuTu.setText(stt.getSoThuTu());
        holder.diem.setText(stt.getDiem());
        holder.level.setText(stt.getLevel());
    }

    @Override
    public int getItemCount() {
        // The count is read from the list each time, so it always matches the list's current size.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView soThuTu, diem, level;

        public MyViewHolder(View itemView) {
            super(itemView);
            soThuTu = itemView.findViewById(R.id.tVSoThuTu);
            diem = itemView.findViewById(R.id.tVDiem);
            level = itemView.findViewById(R.id.tVTang);
        }
    }
}
