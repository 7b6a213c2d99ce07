/*
 * A die image thrown by a drag. The finger's velocity at release sets a step in pixels per tick,
 * and a Timer posts a tick to the UI thread every 70 ms. Each tick moves the die inside its
 * bounds, bounces it off the edges, slows it down and shows a random face. When both steps fall
 * under about 3 dp, or the ticks add up to more than 4000 ms, the timer is cancelled and the last
 * face is sent to DiceCallback. A non-null timer and clickable=false block a second throw.
 */
package br.com.dorreno.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.VelocityTrackerCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.dorreno.R;
import br.com.dorreno.activities.ActivityJogo;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.MusicPlayer;
import br.com.dorreno.handler.DiceCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Representa o dado do jogo, lançado pelo toque do usuário, que notifica o {@link DiceCallback} ao parar.
 */
@SuppressLint("ClickableViewAccessibility")
public class Dado extends ImageView{
	private VelocityTracker mVelocityTracker = null;
	private TimerTask task ;
	/**
	 * Delay in ms before the first tick.
	 */
	private int TEMPOCARREGAMENTO = 50;
	private Handler handlerCarregamento = new Handler();
	private Timer timerCarregamento = null;
	/**
	 * Tick counter, used for the periodic slowdown.
	 */
	private int nroVezesExecucaoTimer = 0; 
	/**
	 * Stop threshold of 3 dp in pixels, for example 6 px at density 2.
	 */
	private int valorParada = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
	private final int DICE_SIZE = 50;
	private DiceCallback mActionCallback  = new DiceCallback();
	private int MAX_TIME = 4000; //Tempo maximo que o dado ira rodar em milisegundos
	private int incrementoTempo = 70; // de quantos em quantos milisegundos o timer se repete
	/**
	 * Sum of tick time, compared with MAX_TIME.
	 */
	private int somaTempo;

	/**
	 * Contrutor base do dado
	 * @param context
	 */
	public Dado(Context context) {
		super(context);

		int dice1Padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		// View size is 50 dp plus padding on both sides; at density 2 that is 100 + 2*20 = 140 px.
		int viewSizeDice1 = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DICE_SIZE, getResources().getDisplayMetrics())) + (dice1Padding*2);
		// The minimum margins are the negative padding, so the visible die can touch the edge.
		int left = -dice1Padding;
		int top = -dice1Padding;

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewSizeDice1, viewSizeDice1);
		// Left margin is taken from half of Tela's height and top from half of its width; the
		// maxima below use the same pairing.
		layoutParams.setMargins(Tela.getInstance().getHeight() / 2, Tela.getInstance().getWidth() / 2, 0, 0);
		setLayoutParams(layoutParams);
		setImageResource(R.drawable.dado3);
		setPadding(dice1Padding, dice1Padding, dice1Padding, dice1Padding);
		setContentDescription(context.getString(R.string.dado));

		minimoX = left;
		minimoY = top;

		// Keeps the view inside the area; for example, a height of 1280 with a 140 px view gives a
		// maximum of 1140.
		maximoX = Tela.getInstance().getHeight() - viewSizeDice1;
		maximoY = Tela.getInstance().getWidth() - viewSizeDice1;
		setClickable(true);
	}

	public Dado(){
		this(ControlerActivities.getInstance().getActivityAtual());
	}

	/**
	 * Essa função resgata o resource id de acordo com o valor do dado.
	 * @param nroDado
	 * @return resource id
	 */
	public Integer getView(int nroDado){
		Integer resource;

		switch (nroDado) {
		case 1:
			resource = R.drawable.dado1;
			break;
		case 2:
			resource = R.drawable.dado2;
			break;
		case 3:
			resource = R.drawable.dado3;
			break;
		case 4:
			resource = R.drawable.dado4;
			break;
		case 5:
			resource = R.drawable.dado5;
			break;
		case 6:
			resource = R.drawable.dado6;
			break;
		// Any value outside 1–6 shows the six face.
		default:
			resource = R.drawable.dado6;
			break;
		}

		return resource;
	}
	/**
	 * timerCarregamento must already exist, because schedule is called on it; onTouchEvent creates
	 * it first.
	 */
	private void ativaTimerAndar(){
		nroVezesExecucaoTimer = 0;
		somaTempo = 0;
		// Math.random() is in [0,1), so the value is 1 to 6.
		mValorDado = (int) (Math.random() * 6 + 1);
		setImageResource(getView(mValorDado));
		task  = new TimerTask() {
			@Override
			public void run() {
				// The Timer runs on its own thread, so each tick is posted to the handler to
				// change the view on the thread that built the die.
				handlerCarregamento.post(new Runnable() {
					public void run() {
						nroVezesExecucaoTimer ++;
						somaTempo = somaTempo + incrementoTempo;
						RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) getLayoutParams();
						atualizaIncremento(parms);

						parms.setMargins(getUpdatedMarginLeft(parms.leftMargin), getUpdatedMarginTop(parms.topMargin), parms.rightMargin, parms.bottomMargin);
						setLayoutParams(parms);
						
						mValorDado = (int) (Math.random() * 6 + 1);
						setImageResource(getView(mValorDado));
						
						// Keeps rolling while either step is at or above the threshold and the
						// time is within the limit; at 70 ms per tick, tick 58 reaches 4060 and
						// ends the roll at the latest.
						if(!((Math.abs(incrementoX) < valorParada) && 
								(Math.abs(incrementoY) < valorParada) ) 
								&& (somaTempo <= MAX_TIME) )
							return ;

						// Cancelling stops further ticks; clickable stays false, so a new throw
						// needs setClickable(true).
						if(timerCarregamento != null){
							timerCarregamento.cancel();
							timerCarregamento.purge();
							timerCarregamento = null;
						}
						
						// The reported value is the face just shown.
						mActionCallback.onActionDone(mValorDado);
						setImageResource(getView(mValorDado));
						

					}
				});
			}
		};
		timerCarregamento.schedule(task, TEMPOCARREGAMENTO, incrementoTempo);
	}

	/**
	 * Last measured velocity in px/s, and the current step per tick whose sign gives the
	 * direction.
	 */
	int mVelocityX,mVelocityY;
	int mValorDado;
	int minimoX;
	int minimoY;
	int maximoX;
	int maximoY;
	int incrementoX;
	int incrementoY;
	private int getUpdatedMarginLeft(int marginEsquerda) {
		// Clamps the new margin into [minimoX, maximoX].
		return (incrementoX+marginEsquerda) > maximoX ? maximoX : (incrementoX+marginEsquerda) < minimoX ? minimoX : (incrementoX+marginEsquerda);
	}

	private int getUpdatedMarginTop(int marginTop) {
		return (incrementoY+marginTop) > maximoY ? maximoY : (incrementoY+marginTop) < minimoY ? minimoY : (incrementoY+marginTop);
	}

	/**
	 * Flips direction only when at an edge and still moving outward; each bounce also costs speed.
	 */
	private void atualizaIncremento(RelativeLayout.LayoutParams layoutParams){
		if(layoutParams.leftMargin >= maximoX && incrementoX > 0){
			incrementoX *= -1;
			diminuiVelocidade();
		}

		if(layoutParams.leftMargin <= minimoX && incrementoX < 0){
			incrementoX *= -1;
			diminuiVelocidade();
		}

		if(layoutParams.topMargin >= maximoY && incrementoY > 0){
			incrementoY *= -1;
			diminuiVelocidade();
		}

		if(layoutParams.topMargin <= minimoY && incrementoY < 0){
			incrementoY *= -1;
			diminuiVelocidade();
		}

		if(nroVezesExecucaoTimer % getDecreasePeriod() == 0){//A CADA PERIODO A VELOCIDADE DIMINUI
			diminuiVelocidade();
		}

	}

	/**
	 * Period = 24 minus 6 dp in pixels, at least 6: 18 at density 1, 12 at density 2, 6 at density
	 * 3.
	 */
	private int getDecreasePeriod() {
		int decrementFactor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		int decreasePeriod = 24 - decrementFactor;
		decreasePeriod = (decreasePeriod<6)? 6 : decreasePeriod;
		return decreasePeriod;
	}

	private void diminuiVelocidade(){
		float fatorDecremento = (float) 0.22; //REDUZ 22% DA VELOCIDADE
		float proximoFator = 1 - fatorDecremento;

		// The int cast truncates: 100 becomes 78, and a step of 1 becomes 0, which lets the roll
		// stop.
		incrementoX = (int) (incrementoX * proximoFator);
		incrementoY = (int) (incrementoY * proximoFator);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int index = event.getActionIndex();
		final int action = event.getActionMasked();
		final int pointerId = event.getPointerId(index);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			// A tap without a drag throws with no speed, not with the last gesture's.
			mVelocityX = 0;
			mVelocityY = 0;
			break;
		case MotionEvent.ACTION_UP: 
			mVelocityTracker.addMovement(event);

			// Starts a throw only when no roll is running and the die is clickable.
			if(timerCarregamento == null && isClickable()){
				((ActivityJogo)ControlerActivities.getInstance().getActivityAtual()).closeTipAnimation();
				timerCarregamento = new Timer();
				this.incrementoX = formatVelocity(mVelocityX);
				this.incrementoY = formatVelocity(mVelocityY);
				setClickable(false);
				MusicPlayer.getInstance().playIfIsNotPlaying(getContext(), R.raw.dado);
				ativaTimerAndar();
			}else{
				Log.d("Dado", "Clique ignorado: timer= "+timerCarregamento);
				Log.d("Dado", "Clique ignorado: clicable= "+isClickable());
			}
			break;

		case MotionEvent.ACTION_MOVE: 
			mVelocityTracker.addMovement(event);
			// Units of 1000 give pixels per second.
			mVelocityTracker.computeCurrentVelocity(1000);

			mVelocityX = (int) VelocityTrackerCompat.getXVelocity(mVelocityTracker, pointerId);
			mVelocityY = (int) VelocityTrackerCompat.getYVelocity(mVelocityTracker, pointerId);
			break;

		case MotionEvent.ACTION_CANCEL:
			// The tracker is released; the next ACTION_DOWN obtains a new one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}

	/**
	 * Caps at 20000 px/s and scales linearly to at most 250 px per tick, so 8000 gives 100;
	 * negative values are not capped, so -30000 gives -375.
	 */
	private int formatVelocity(int mVelocity) {
		int velocity = mVelocity;
		velocity = velocity > 20000 ? 20000 : velocity;

		float fator =  250 ;
		fator = (fator * velocity) / 20000;
		velocity = (int) fator;
		return velocity;
	}

	public int getMarginTop() {
		final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
		return lp.topMargin;
	}

	public int getMarginLeft() {
		final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
		return lp.leftMargin;
	}

	@Override
	public void setClickable(boolean enabled) {
		super.setClickable(enabled);
	}
}
