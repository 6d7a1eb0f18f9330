/*
 * Base activity that pauses, resumes and destroys the banner ad along with the activity, loads an
 * interstitial that shows itself once loaded, offers a rating dialog, and keeps string settings in
 * one private preferences file. Subclasses must set adUnitId before initAds, and initAds must run
 * before quangCao, because quangCao loads into the interstitial that initAds creates.
 */
package velrotra.com.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import velrotra.com.model.Utils;

public class BaseActivity extends AppCompatActivity {
    /**
     * writeXML and readXML both open the file named by namePreferences, and any key never written
     * reads back as defPreferences, "0".
     */
    protected String namePreferences = "hack_la_cho", defPreferences = "0";
    protected String adUnitId;
    protected AdView avBanner;
    protected AdRequest adRequest, adRequest2;
    protected InterstitialAd interstitialAd;

    // khởi tạo quảng cáo
    public void initAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adUnitId);
        // Because the ad is shown from onAdLoaded, every successful load started by quangCao puts
        // an interstitial on screen at once.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }

    // load quảng cáo
    public void quangCao() {
        adRequest2 = new AdRequest.
                Builder().
                build();
        interstitialAd.loadAd(adRequest2);
    }

    public void rateApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true).

                setTitle(getString(R.string.danhgia)).setMessage(getString(R.string.rateMessage)).

                setPositiveButton(getString(R.string.rateYes), (dialogInterface, i) -> Utils.downLoad(this, getPackageName())).

                setNegativeButton(getString(R.string.khong), (dialogInterface, i) -> finish());
        // A missing "biendem" key reads as "0" and parses to 0, so the neutral button is hidden.
        // From 9 upward the button appears; it stores "noNever" under "dontShow" and then closes
        // the activity. A stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(readXML("biendem")) >= 9) {
            builder.setNeutralButton(getString(R.string.rateNoNever), (dialogInterface, i) -> {
                writeXML("dontShow", "noNever");
                finish();
            });
        }
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (avBanner != null) {
            avBanner.resume();
        }
    }

    @Override
    protected void onPause() {
        // The null checks cover subclasses that never assign avBanner; the banner is paused before
        // super.onPause, just as it is resumed after super.onResume.
        if (avBanner != null) {
            avBanner.pause();
        }
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        if (avBanner != null) {
            avBanner.destroy();
        }
        super.onDestroy();
    }

    public void writeXML(String key, String value) {
        SharedPreferences pre = this.getSharedPreferences(namePreferences, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but readXML sees the new value at once.
        editor.apply();
    }

    public String readXML(String key) {
        SharedPreferences pre = this.getSharedPreferences(namePreferences, Context.MODE_PRIVATE);
        return pre.getString(key, defPreferences);
    }
}
