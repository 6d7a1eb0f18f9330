/*
 * Shows the start screen: a fullscreen layout, a banner ad, an interstitial set up by initAds, two
 * underlined links and the menu buttons. Each menu button logs a Firebase Analytics event and
 * opens another activity. Only the play button uses startActivityForResult, so only its return can
 * trigger quangCao. Back and exit either finish at once when "dontShow" is "noNever", or bump the
 * "biendem" counter and call rateApp. avBanner, adRequest, adUnitId, readXML, writeXML, initAds,
 * rateApp and quangCao are not declared here and come from BaseActivity.
 */
package velrotra.com.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import velrotra.com.model.Utils;

public class StartActivity extends BaseActivity {

    private boolean responsed = false;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView for the title bar to be
        // removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // khai báo layout
        setContentView(R.layout.activity_start);

        // full màn hình
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //firebase
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // quảng cáo banner
        avBanner = findViewById(R.id.av_banner1);
        // The banner is shown only after a successful load. If loading fails it is set to GONE, so
        // it takes no space in the layout.
        avBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                avBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                avBanner.setVisibility(View.GONE);
            }
        });
        adRequest = new AdRequest.Builder().build();
        avBanner.loadAd(adRequest);

        adUnitId = getResources().getString(R.string.trungGian_StartActivity);

        // quảng cáo trung gian
        initAds();

        initTV();
    }

    public void initTV() {
        TextView tv1 = findViewById(R.id.fb);
        // Html.fromHtml with a flags argument exists only from API 24 (N), so older devices use
        // the single-argument form. Both wrap the string in <u> to underline it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv1.setText(Html.fromHtml("<u>" + getString(R.string.trangFB) + "</u>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv1.setText(Html.fromHtml("<u>" + getString(R.string.trangFB) + "</u>"));
        }

        // The lambda captures this activity as the Context passed to Utils.
        tv1.setOnClickListener(v -> startActivity(Utils.getFanpageIntent(this)));

        //DANH GIA
        TextView tv2 = findViewById(R.id.dg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv2.setText(Html.fromHtml("<u>" + getString(R.string.danhGia5Sao) + "</u>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv2.setText(Html.fromHtml("<u>" + getString(R.string.danhGia5Sao) + "</u>"));
        }

        tv2.setOnClickListener(v -> Utils.downLoad(this, getPackageName()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code btnChoiNgay uses. quangCao runs only when that activity
        // returns result code 1, and any other result is ignored.
        if (requestCode == 100 && resultCode == 1)
            quangCao();
    }

    public void btnChoiNgay(View view) {
        Bundle param = new Bundle();
        param.putString("velrotra", "choingay");
        // The try around logEvent means an analytics error is only printed and the game still
        // starts.
        try {
            firebaseAnalytics.logEvent("btnChoiNgayS", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivityForResult(new Intent(this, MainActivity.class), 100);
    }

    public void btnChoiTiep(View view) {
        Bundle param = new Bundle();
        param.putString("velrotra", "luu");
        try {
            firebaseAnalytics.logEvent("btnLuu", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, SaveActivity.class));
    }

    public void btnHuongDan(View view) {
        Bundle param = new Bundle();
        param.putString("velrotra", "huongdan");
        try {
            firebaseAnalytics.logEvent("btnHuongDanS", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, TutActivity.class));
    }

    public void btnCaiDat(View view) {
        Bundle param = new Bundle();
        param.putString("velrotra", "caidat");
        try {
            firebaseAnalytics.logEvent("btnCaiDatS", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void btnThoat(View view) {
        // Routes exit through the same logic as the system Back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // "noNever" stored under "dontShow" skips both the counter and rateApp and closes the
        // activity directly.
        if (readXML("dontShow").equals("noNever")) {
            finish();
            return;
        }
        // The counter is stored as a string: "3" is parsed, incremented and written back as "4"
        // before rateApp runs. The activity is not finished on this path.
        writeXML("biendem", (Integer.parseInt(readXML("biendem")) + 1) + "");
        rateApp();
    }


}
