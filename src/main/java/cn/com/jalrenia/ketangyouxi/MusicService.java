/*
 * Plays one looping background track from the app's assets, chosen by the "bgmusic" extra of the
 * start intent. onStartCommand stores the extra in bgmusic, and its super call then runs onStart.
 * onStart compares that name with the one kept in the shared Tuotuoapp and rebuilds the
 * MediaPlayer only when the two differ. The name "home" loads bgsong.ogg, "game" loads
 * middlebg.mp3 and "null" silences the player. onDestroy releases the player and sets the shared
 * name back to "null".
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

public class MusicService extends Service {

    /**
     * Created on the first start and reused afterwards. reset() before each new track returns it
     * to the idle state, where a data source may be set.
     */
    private MediaPlayer mp;
    String bgmusic;
    /**
     * Its bgsoundName holds the name of the track already playing, so a repeated start with the
     * same name leaves playback untouched.
     */
    static Tuotuoapp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = (Tuotuoapp) getApplication();
        bgmusic = "";
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Reached through super.onStartCommand, so bgmusic already holds the extra of this intent.
        super.onStart(intent, startId);
        Log.i("TAG", bgmusic + "---" + startId);


        // A null name means nothing has been started yet. Example: "home" is playing and a start
        // asks for "home", so the names are equal and nothing happens; a start asking for "game"
        // falls through and swaps the track.
        if (app.getBgsoundName() == null || !bgmusic.equals(app.getBgsoundName())) {
            // The name is recorded before loading, so a load that throws below still counts as the
            // current track for later starts.
            app.setBgsoundName(bgmusic);
            try {

                if (mp == null) {
                    mp = new MediaPlayer();
                } else {
                    mp.reset();
                }

                // reset() above has already stopped the previous track, so returning here leaves
                // the player idle and silent.
                if (bgmusic.equals("null")) {
                    return;
                } else if (bgmusic.equals("home")) {
                    AssetFileDescriptor afd = getAssets().openFd("bgsong.ogg");
                    // An asset lives inside the package file, so the offset and length pick its
                    // bytes out of that shared descriptor.
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                } else if (bgmusic.equals("game")) {
                    AssetFileDescriptor afd = getAssets().openFd("middlebg.mp3");
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                }

                if (mp != null) {
                    mp.setLooping(true);
                    // prepare() is synchronous and runs on the main thread; start() needs the
                    // prepared state it leaves behind.
                    mp.prepare();
                    mp.start();
                    mp.setVolume(0.3f, 0.3f);

                    // On a playback error the player is reset and the same track is reloaded from
                    // scratch; any name other than "home" falls back to middlebg.mp3.
                    mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            try {
                                mediaPlayer.reset();
                                if (bgmusic.equals("home")) {
                                    AssetFileDescriptor afd = getAssets().openFd("bgsong.ogg");
                                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                    afd.close();
                                } else {
                                    AssetFileDescriptor afd = getAssets().openFd("middlebg.mp3");
                                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                    afd.close();
                                }

                                mediaPlayer.setLooping(true);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                                mediaPlayer.setVolume(0.3f, 0.3f);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // False tells MediaPlayer that this listener did not handle the error.
                            return false;
                        }
                    });
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
            }
        }
    }

    /**
     * A null intent comes from a sticky restart; it and an intent without the extra keep the last
     * name.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("bgmusic") != null) {
            bgmusic = intent.getStringExtra("bgmusic");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            // Resetting the name to "null" makes the next start with "home" or "game" count as a
            // change.
            app.setBgsoundName("null");
            mp.stop();
            mp.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
