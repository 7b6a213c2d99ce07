/*
 * A TextView subclass whose onDraw only defers to TextView, so it draws exactly like a plain
 * TextView and adds no state or behavior.
 */
package br.com.dorreno.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class DiceClickNotificator extends TextView {

	public DiceClickNotificator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public DiceClickNotificator(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
