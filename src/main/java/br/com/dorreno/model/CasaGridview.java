/*
 * A GridView that keeps a grid number, gets a transparent background when built with that number,
 * and returns itself from getView so subclasses can prepare it first.
 */
package br.com.dorreno.model;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import br.com.dorreno.R;

public class CasaGridview extends GridView {

	private int nroGridview ;

	public CasaGridview(Context context) {
		super(context);
	}

	public CasaGridview(Context context, int nroGridView){
		super(context);
		this.nroGridview = nroGridView;
		this.setBackgroundResource(R.color.trans);
	}

	public int getNroGridview() {
		return nroGridview;
	}

	public View getView(){
		return this;
	}

}
