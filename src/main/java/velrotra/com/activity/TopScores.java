/*
 * Shows a ranked score list filtered by one of four mode tags. The tag is chosen with four buttons
 * and remembered under "choicetop" in the "settings" preferences. Scores are stored in the same
 * preferences as records "score1" up to "scoreN", where N is the number stored under "stt", each
 * holding diem, level and mode separated by "|". loadTopScore rebuilds list from these records,
 * sorts the matching ones by diem, deletes everything past the top 40 from storage, and refreshes
 * the adapter, which holds the same list instance. onClick updates choice, the highlighting and
 * the list together, and onStop saves the choice.
 */
package velrotra.com.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import velrotra.com.rview.Adapter;
import velrotra.com.rview.Stt;

public class TopScores extends AppCompatActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    private Adapter adapter;
    /**
     * This is the list handed to Adapter. loadTopScore changes it in place, and the adapter sees
     * those changes only because both hold the same instance.
     */
    private List<Stt> list = new ArrayList<>();
    private Button de, cucDe, kho, trungBinh;
    private String choice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_scores);
        getWidget();
        // Touching outside the window closes the activity.
        setFinishOnTouchOutside(true);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new Adapter(list);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        choice = readXML("choicetop", this);
        // A missing key ("non") defaults to "trungbinh". Any value other than the three tested
        // ones falls to the last branch and highlights cucDe.
        if (choice.equals("non") || choice.equals("trungbinh")) {
            choice = "trungbinh";
            trungBinh.setBackgroundResource(R.color.color1);
        } else if (choice.equals("kho")) {
            kho.setBackgroundResource(R.color.color1);
        } else if (choice.equals("de")) {
            de.setBackgroundResource(R.color.color1);
        } else {
            cucDe.setBackgroundResource(R.color.color1);
        }
        loadTopScore(choice);
    }

    public void getWidget() {
        cucDe = findViewById(R.id.buttonCucde);
        cucDe.setOnClickListener(this);
        de = findViewById(R.id.buttonDe);
        de.setOnClickListener(this);
        trungBinh = findViewById(R.id.buttonTrungBinh);
        trungBinh.setOnClickListener(this);
        kho = findViewById(R.id.buttonKho);
        kho.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case sets choice before loadTopScore reads it and repaints all four buttons.
        switch (view.getId()) {
            case R.id.buttonCucde: {
                choice = "cucde";
                setAllButton(cucDe);
                loadTopScore(choice);
                break;
            }
            case R.id.buttonDe: {
                choice = "de";
                setAllButton(de);
                loadTopScore(choice);
                break;
            }
            case R.id.buttonTrungBinh: {
                choice = "trungbinh";
                setAllButton(trungBinh);
                loadTopScore(choice);
                break;
            }
            case R.id.buttonKho: {
                choice = "kho";
                setAllButton(kho);
                loadTopScore(choice);
                break;
            }
        }
    }

    public void setAllButton(Button button) {
        de.setBackgroundResource(R.color.color2);
        cucDe.setBackgroundResource(R.color.color2);
        kho.setBackgroundResource(R.color.color2);
        trungBinh.setBackgroundResource(R.color.color2);
        button.setBackgroundResource(R.color.color1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        writeXML("choicetop", choice, this);
    }

    public void loadTopScore(String choice) {
        //xoa du lieu list
        list.clear();
        // Row 0 is a header built from string resources. Because of it, list.size() later numbers
        // the first score row 1.
        list.add(new Stt(getResources().getString(R.string.stt),
                getResources().getString(R.string.diem), getResources().getString(R.string.tang)));
        ArrayList<XepHang> array = new ArrayList<>();
        // "stt" gives the upper bound of the scoreN keys. When it is absent, list keeps only the
        // header.
        String strSum = readXML("stt", this);
        if (!strSum.equals("non")) {
            int sum = Integer.parseInt(strSum);
            for (int i = 1; i <= sum; i++) {
                String value = readXML("score" + i, this);
                // Indices with no record, such as those deleted by the trim below, read back as
                // "non" and are skipped.
                if (!value.equals("non")) {
                    // A record with fewer than three "|"-separated tokens makes nextToken throw.
                    // The catch swallows that, so the record is simply ignored.
                    StringTokenizer tk = new StringTokenizer(value, "|");
                    try {
                        String diem = tk.nextToken();
                        String level = tk.nextToken();
                        String mode = tk.nextToken();
                        // Only records whose mode equals choice are ranked. The preference key is
                        // kept so that the trim can delete the right entry.
                        if (mode.equals(choice))
                            array.add(new XepHang(diem, level, "score" + i));
                    } catch (Exception e) { // làm cho nếu bị lỗi nó coi như ko có điểm đó Ở file xml
                    }
                }
            }
            Comparator<XepHang> compA = new AComparator();
            Collections.sort(array, compA);
            // chỉ giữ 40 điểm cao nhất, xoá phần còn lại khỏi file xml
            while (array.size() > 40) {
                deleteXML(array.get(array.size() - 1).getKey(), this);
                array.remove(array.size() - 1);
            }
            for (int i = 0; i < array.size(); i++) {
                // Only the text after the first colon in level is shown. Without a colon, indexOf
                // gives -1, index becomes 0 and the whole string is used.
                int index = array.get(i).getLevel().indexOf(":") + 1;
                // Entries with zero or negative diem stay in storage but are not listed.
                if (Integer.parseInt(array.get(i).getDiem()) > 0) {
                    list.add(new Stt("" + list.size(), array.get(i).getDiem(), array.get(i).getLevel().substring(index)));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts by diem in descending order because b is compared against a, so 120 comes before 80.
     */
    private static class AComparator implements Comparator<XepHang> {
        @Override
        public int compare(XepHang a, XepHang b) {
            // điểm cao xếp trước
            return Integer.compare(Integer.parseInt(b.getDiem()), Integer.parseInt(a.getDiem()));
        }
    }

    public String readXML(String key, Context activity) {
        return activity.getSharedPreferences("settings", MODE_PRIVATE)
                .getString(key, "non");
    }

    public void writeXML(String key, String value, Context activity) {
        SharedPreferences pre = activity.getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, value);
        // apply() writes asynchronously, so saving in onStop does not block.
        editor.apply();
    }

    /**
     * Used by loadTopScore to drop trimmed records. The "stt" count is left unchanged, so the gaps
     * read back as "non".
     */
    public void deleteXML(String key, Context activity) {
        SharedPreferences pre = activity.getSharedPreferences("settings", MODE_PRIVATE);
        pre.edit().remove(key).apply();
    }

    /**
     * Holds one parsed record together with the preference key it was read from.
     */
    private static class XepHang {
        private String diem, level;
        private String key;

        public XepHang(String diem, String level, String key) {
            this.diem = diem;
            this.level = level;
            this.key = key;
        }

        public String getDiem() {
            return diem;
        }

        public String getLevel() {
            return level;
        }

        public String getKey() {
            return key;
        }
    }
}
