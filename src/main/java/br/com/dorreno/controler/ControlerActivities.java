/*
 * Process-wide singleton holding the current activity and two shown flags; other controllers read
 * the activity from it for strings, inflaters and navigation, so each activity must call
 * setActivityAtual before they run.
 */
package br.com.dorreno.controler;

import android.app.Activity;
import android.content.Intent;

public class ControlerActivities {
	private static ControlerActivities instance = new ControlerActivities();
	private Activity activityAtual;
	
	// Serve para saber se já está executando a activity.
	private boolean activity9K = false;
	private boolean activityDorreno = false;
	
	private ControlerActivities() {}

	public static ControlerActivities getInstance() {
		return instance;
	} 
	
    /**
     * Starts classe in a cleared task and finishes the current activity, so the back stack holds
     * only the new one; activityAtual must be set first.
     */
    public void mudaActivity(Class<?> classe) {
        Intent it = new Intent(activityAtual, classe);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activityAtual.startActivity(it);
        activityAtual.finish();
    }

	public Activity getActivityAtual() {
		return activityAtual;
	}

	public void setActivityAtual(Activity activityAtual) {
		this.activityAtual = activityAtual;
	}
	
	public boolean isActivity9KShown() {
		return activity9K;
	}

	public void setActivity9KShown(boolean activity9k) {
		activity9K = activity9k;
	}

	public boolean isActivityDorrenoShown() {
		return activityDorreno;
	}

	public void setActivityDorrenoShonw(boolean activityDorreno) {
		this.activityDorreno = activityDorreno;
	}
}
