/*
 * Android entry point that hosts the libGDX game view and an ad banner in one RelativeLayout and
 * serves as the game's AdsController. Banner show and hide calls are posted as message codes to a
 * Handler on the main looper, which changes the banner's visibility on the UI thread. A
 * full-screen ad is preloaded in onCreate and reloaded after each dismissal, and showInterstitial
 * shows it only if one is ready. The class also declares the ReviewManager methods.
 */
package com.welremex.carpuzzlenumber;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;

public class AndroidLauncher extends AndroidApplication implements AdsController, ReviewManager {
    public AdView adView;
    /**
     * Holds a loaded full-screen ad from a successful load until it is dismissed; null means none
     * is ready.
     */
    private InterstitialAd mInterstitialAd;
// формируем коды для показа и скрытия рекламы
    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;

    //функция-обработчик показа/скрытия рекламы
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the banner changes visibility on the UI thread even when
        // showAds is called from the game's render thread; other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_ADS: {
                    adView.setVisibility(View.VISIBLE);
                    break;
                }
                case HIDE_ADS: {
                    // GONE also frees the banner's layout space, unlike INVISIBLE.
                    adView.setVisibility(View.GONE);
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//задаем конфигурация приложения
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
// создаем представление игры
        View g = initializeForView(new CarJigsaw(this), config);
        //не выключать экран
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // создаём RelativeLayout для игры и рекламы
        RelativeLayout layout = new RelativeLayout(this);
        // убираем заголовок и включаем полноэкранный режим
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These flags hide the status bar; clearing FLAG_FORCE_NOT_FULLSCREEN stops that flag from
        // overriding them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // параметры игрового экрана
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.bottomMargin = 1;
        // The game view is added first, so the banner added later is laid over it.
        layout.addView(g, params1);

//создаем рекламу и задаем размеры
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        //задаем индентификатор рекламы
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
// инициализируем рекламу
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // располагаем баннер рекламы снизу по центру
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.ABOVE);
        layout.addView(adView, adParams);

        //загружаем рекламу
        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts the banner request; showAds later decides whether it is visible.
        adView.loadAd(adRequest);
        //заранее скачиваем полноэкранную рекламу
        loadInterstitialAd();
//устанавливаем содержимое экрана
        setContentView(layout);
    }

    /**
     * Does nothing while an ad is held; a successful load stores the ad and attaches the dismissal
     * callback.
     */
    protected void loadInterstitialAd() {
        if (mInterstitialAd == null) {
            //создаем полноэкранную рекламу
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            //задаем колбэки (вызываем при нужных нам действиях)
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    //если закрыли - загрузить новую рекламу
                                    mInterstitialAd = null;
                                    // Dismissal clears the used ad and loads the next one, so a
                                    // later showInterstitial can find a new ad.
                                    loadInterstitialAd();
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On failure the reference stays null and no new load starts here, so
                            // showInterstitial only logs until a later load succeeds.
                            mInterstitialAd = null;

                        }
                    });
        }
    }

    @Override
    public void showAds(boolean show) {
    //функция-так посылаем сообщения обработчику (показать или нет)
        handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }

    @Override
    public void showInterstitial() {
        //показываем полноэкранную рекламу
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(AndroidLauncher.this);
                } else {
                    // If no ad has loaded yet, the request is dropped, not queued.
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }
        });
    }


    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return null;
    }

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        return null;
    }
}
