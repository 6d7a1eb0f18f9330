package velrotra.com.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * How to play: the rules of the game, from the huongDanChoi string.
 */
public class TutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tut);
    }
}
