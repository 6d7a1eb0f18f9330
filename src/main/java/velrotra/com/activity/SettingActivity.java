/*
 * Lets the user pick one of four tags, "kho", "trungbinh", "de" or "cucde", by tapping a button,
 * and also offers a feedback mail, sharing, a publisher store search and exit. The pick is read
 * from the "settings" preferences under "gamelevel" in onCreate, kept in choice while buttons are
 * tapped, and written back in onStop. The highlighted button (color1) follows choice.
 */
package velrotra.com.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnKho, btnCucDe, btnTrungBinh, btnDe;
    /**
     * Tag string of the highlighted button. It is what gets saved under "gamelevel" when the
     * activity stops.
     */
    private String choice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        get();

        // get() has already run here, which matters because it assigns the four button fields this
        // branch paints and the tags setAllButton later reads.
        choice = readXML("gamelevel", this);
        // A missing key reads as "non", which is treated as "trungbinh" and stored in choice so
        // onStop persists a real tag. A string other than the four tags leaves no button
        // highlighted.
        if (choice.equals("non") || choice.equals("trungbinh")) {
            choice = "trungbinh";
            btnTrungBinh.setBackgroundResource(R.color.color1);
        } else if (choice.equals("kho")) {
            btnKho.setBackgroundResource(R.color.color1);
        } else if (choice.equals("de")) {
            btnDe.setBackgroundResource(R.color.color1);
        } else if (choice.equals("cucde")) {
            btnCucDe.setBackgroundResource(R.color.color1);
        }
    }

    public void gopY(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Phản hồi, Góp ý về trò chơi Pikachu cổ điển 2003");
        startActivity(Intent.createChooser(emailIntent, "Chọn ứng dụng để gửi mail góp ý..."));
    }

    public void shareGame(View view) {
        Intent in = new Intent(Intent.ACTION_SEND);
        in.setType("text/plain");
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        in.putExtra(Intent.EXTRA_SUBJECT, "Trò chơi pikachu cổ điển 2003 hay nhất");
        // The shared text is the store listing address built from this app's package name.
        in.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(in, "Chọn hình thức chia sẻ đến bạn bè"));
    }

    public void btnUDKhac(View view) {
        // Tries the market: URI first. If no installed app handles it, the
        // ActivityNotFoundException opens the same publisher search on the web store instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:velrotra")));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:velrotra")));
        }
    }

    @Override
    public void onClick(View view) {
        setAllButton((Button) view);
    }

    public void btnThoat(View view) {
        finish();
    }

    /**
     * Resets all four buttons to color2, then highlights the tapped one and copies its tag into
     * choice. Every button reaching here got its tag in get(), so getTag() is not null.
     */
    public void setAllButton(Button button) {
        btnKho.setBackgroundResource(R.color.color2);
        btnTrungBinh.setBackgroundResource(R.color.color2);
        btnDe.setBackgroundResource(R.color.color2);
        btnCucDe.setBackgroundResource(R.color.color2);
        button.setBackgroundResource(R.color.color1);
        choice = button.getTag().toString();
    }

    public void get() {
        btnCucDe = findViewById(R.id.btnCucDeS);
        btnCucDe.setOnClickListener(this);
        btnCucDe.setTag("cucde");
        btnDe = findViewById(R.id.btnDeS);
        btnDe.setTag("de");
        btnDe.setOnClickListener(this);
        btnTrungBinh = findViewById(R.id.btnTrungBinhS);
        btnTrungBinh.setTag("trungbinh");
        btnTrungBinh.setOnClickListener(this);
        btnKho = findViewById(R.id.btnKhoS);
        btnKho.setTag("kho");
        btnKho.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving in onStop persists the last tapped tag whenever the screen leaves view, not only
        // when btnThoat is pressed.
        writeXML("gamelevel", choice, this);
    }

    public void writeXML(String key, String value, Context activity) {
        SharedPreferences pre = activity.getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, value);
        // commit() writes synchronously before returning, unlike the apply() used in TopScores.
        editor.commit();
    }

    /**
     * Returns "non" when the key is absent. Callers compare against that sentinel.
     */
    public String readXML(String key, Context activity) {
        return activity.getSharedPreferences("settings", MODE_PRIVATE)
                .getString(key, "non");
    }
}
