package br.com.dorreno.controler;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;

/**
 * Singleton that keeps at most one MediaPlayer alive.
 */
public class MusicPlayer {
    private static MusicPlayer instance = new MusicPlayer();
    private MediaPlayer media;

    private MusicPlayer() {
        //Singleton protection;
    }

    public void play(final Context context, String strMusica) {
        // Releases the previous player first, so two play calls never overlap.
        stop();
        // MediaPlayer.create returns null when the source cannot be prepared; the thread checks
        // for that.
        media = MediaPlayer.create(context, Uri.parse(strMusica));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the field, not a local copy, so a stop() from another call before this
                // runs sees null and skips starting; the lock keeps stop() out between the check
                // and start.
                synchronized (MusicPlayer.this) {
                    if (media != null) {
                    	media.start();
                    }
                }
            }
        }).start();
    }

    public void play(final Context context, final int resid) {
        stop();
        media = MediaPlayer.create(context, resid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (MusicPlayer.this) {
                    if (media != null) {
                    	media.start();
                    }
                }
            }
        }).start();
    }
    
    /**
     * Releases a player that has finished before creating the next. A null from create throws
     * here.
     */
    public void playIfIsNotPlaying(final Context context, final int musicIdResource) {
        if (media == null || !media.isPlaying()) {
        	stop();
        	media = MediaPlayer.create(context, musicIdResource);
        	media.start();
        }
    }
    
    public void playIfIsNotPlaying(final Context context, final String strMusica) {
        if (media == null || !media.isPlaying()) {
        	stop();
        	media = MediaPlayer.create(context, Uri.parse(strMusica));
        	media.start();
        }
    }

    /**
     * Throws if nothing has been played yet or after stop(), since media is then null.
     */
    public void setListener(OnCompletionListener listener) {
        media.setOnCompletionListener(listener);
    }

    public synchronized void stop() {
        if (media != null) {
            if (media.isPlaying()) {
            	media.stop();
            }
            // Release runs even when not playing, so a finished player's resources are also freed.
            media.release();
            media = null;
        }
    }
    
    public static MusicPlayer getInstance() {
        return instance;
    }
}
