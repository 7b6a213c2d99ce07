/*
 * Shows a full-screen interstitial ad between the opening screens and closes when the ad is
 * dismissed, fails to load, or sends the user away from the app. A timer also closes the screen 12
 * seconds after each resume, unless the ad has already appeared. Without a network connection, it
 * closes as soon as it is created.
 */
package br.com.dorreno.activities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import br.com.dorreno.R;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class Propaganda extends Activity implements AdListener {
	private InterstitialAd interstitial;
	private TimerTask task;
	private Timer timerCarregamento;
	private int TEMPOCARREGAMENTOPORCICLO = 12000;
	private Handler handlerCarregamento = new Handler();
	private String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Force to finish here if no internet connection//
		if(!isConnectedtoInternet())
			finish();
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
			LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.propaganda);
		// Create the interstitial.
		interstitial = new InterstitialAd(this, MY_AD_UNIT_ID);

		// Create ad request.
		AdRequest adRequest = new AdRequest();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		timerCarregamento = new Timer();
		ativaTimerCarregamento();

	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Only the interstitial created here is shown; callbacks for any other ad are ignored.
		if (ad == interstitial) {
			interstitial.show();
		}
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		finish();
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		finish();
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		finish();
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		// Once the ad is on screen, the timeout is cancelled so it cannot close the ad.
		timerCarregamento.cancel();
		timerCarregamento.purge();
	}

	/**
	 * Ativa o temporizador que controla o tempo de apresentaçao desta tela.
	 */
	private void ativaTimerCarregamento() {
		task = new TimerTask() {
			@Override
			public void run() {
				handlerCarregamento.post(new Runnable() {
					@Override
					public void run() {
						interstitial.stopLoading();
						timerCarregamento.cancel();
						timerCarregamento.purge();
						finish();
					}

				});
			}
		};
		// The first run comes after 12000 ms. The 1 ms period never fires again, because that
		// first run cancels the timer.
		timerCarregamento.schedule(task, TEMPOCARREGAMENTOPORCICLO, 1);
	}

	/**
	 * A cancelled Timer cannot be reused, so onResume creates a new one and the 12-second
	 * countdown restarts from zero.
	 */
	protected void onPause() {
		timerCarregamento.cancel();
		timerCarregamento.purge();
		super.onPause();
	}
	
	private boolean isConnectedtoInternet(){
		ConnectivityManager cm =
		        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null &&activeNetwork.isConnectedOrConnecting();
		return isConnected;

	}
}
