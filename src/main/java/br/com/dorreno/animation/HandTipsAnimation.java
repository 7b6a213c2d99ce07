package br.com.dorreno.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.dorreno.R;
import br.com.dorreno.factory.ToastFactory;
import br.com.dorreno.handler.ActionCallback;

/**
 * Classe utilizada para mostrar uma animação de uma mão como forma de guiar o
 * usuario em determinada acão.
 */
public class HandTipsAnimation {

	/** Configurações dos fades */
	private int indicationDuration = 800, fadeInDuration = 150;

	/** Callback utilizado para sincronizar quando a animação acaba */
	private ActionCallback<Boolean> mActionCallback;

	/** Texto a ser mostrado na animação */
	private String mMensagem;

	/** View que a animação deve acontecer */
	private View mView;

	/** Contexto atual */
	private Context mContext;

	/**
	 * Second stage: after the fade-in, the touch animation plays and the toast is shown.
	 */
	private Animation.AnimationListener mTouchAnimation = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation arg0) {}

		@Override
		public void onAnimationRepeat(Animation arg0) {}

		@Override
		public void onAnimationEnd(Animation arg0) {
			// Toast Iniciar
			Animation touchAnimation = AnimationUtils.loadAnimation(mContext, R.anim.touch);
			touchAnimation.setDuration(indicationDuration);
			touchAnimation.setAnimationListener(mFadeOutAnimationListener);
			mView.startAnimation(touchAnimation);
			ToastFactory.getInstance().showMessage(mMensagem, true);
		}

	};

	/**
	 * Third stage: after the touch animation, the view fades out.
	 */
	private Animation.AnimationListener mFadeOutAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
			fadeOutAnimation.setDuration(fadeInDuration);
			fadeOutAnimation.setAnimationListener(mActionDoneListener);
			mView.startAnimation(fadeOutAnimation);
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}
	};

	/**
	 * Last stage: the view is hidden and the optional callback receives true.
	 */
	private Animation.AnimationListener mActionDoneListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationRepeat(Animation arg0) {}

		@Override
		public void onAnimationEnd(Animation arg0) {
			mView.setVisibility(View.GONE);
			if (mActionCallback != null) {
				mActionCallback.onActionDone(true);
			}
		}

		@Override
		public void onAnimationStart(Animation arg0) {}
	};

	/**
	 * Construtor da classe
	 * 
	 * @param context
	 *            - Contexto atual
	 * @param view
	 *            - View a ter a animação aplicada
	 * @param actionCallback
	 *            - Callback para sincronizar quando a animação acabar
	 */
	public HandTipsAnimation(Context context, View view, ActionCallback<Boolean> actionCallback, String mensagem) {
		mContext = context;
		mView = view;
		mActionCallback = actionCallback;
		mMensagem = mensagem;
	}

	/**
	 * Inicia a animação na view desejada
	 */
	public void startAnimation() {
		// The view must be visible before fading in. The chain is a 400 ms delay, a 150 ms
		// fade-in, an 800 ms touch animation and a 150 ms fade-out, about 1.5 s before the
		// callback.
		mView.setVisibility(View.VISIBLE);

		Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
		// The 400 ms delay belongs to the first stage only.
		fadeInAnimation.setStartOffset(400);
		fadeInAnimation.setDuration(fadeInDuration);
		fadeInAnimation.setAnimationListener(mTouchAnimation);
		mView.startAnimation(fadeInAnimation);
	}
}
