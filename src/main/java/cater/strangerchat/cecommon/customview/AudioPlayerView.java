package cater.strangerchat.cecommon.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Plays one recording, from a local file or an address, with MediaPlayer. A tap starts it from the
 * beginning or stops it. While it plays, the animation set as background runs; when it stops, the
 * animation goes back to its first frame.
 */
public class AudioPlayerView extends ImageView implements View.OnClickListener {

    private static final String TAG = AudioPlayerView.class.getSimpleName();

    /**
     * onWait: an address is loading; onPlay: playback started; onPause: playback stopped by a tap,
     * by stop() or at the end of the recording.
     */
    public interface AudioStatusListener {
        void onPlay();

        void onPause();

        void onWait();
    }

    private String audioPath;
    private boolean isLocalRecording;
    private boolean playAnimation;
    private AudioStatusListener listener;
    private MediaPlayer player;

    public AudioPlayerView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * A new path stops what is playing.
     */
    public void setAudioPath(String audioPath) {
        // Releases any current player without calling onPause.
        resetPlayer();
        this.audioPath = audioPath;
    }

    /**
     * True when the path is a file on this device, which is prepared at once; an address is
     * prepared in the background.
     */
    public void setIsLocalRecording(boolean isLocalRecording) {
        this.isLocalRecording = isLocalRecording;
    }

    public void setAudioSource(String audioPath, boolean isLocalRecording) {
        setAudioPath(audioPath);
        setIsLocalRecording(isLocalRecording);
    }

    public void setAudioAnimBackgroundRes(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /**
     * Whether the background animation runs during playback.
     */
    public void setPlayAnimation(boolean playAnimation) {
        this.playAnimation = playAnimation;
    }

    public void setAudioStatusListener(AudioStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A player exists while loading or playing, so a tap during loading cancels it.
        if (player != null) {
            stop();
        } else {
            play();
        }
    }

    private void play() {
        // Without a path a tap does nothing.
        if (audioPath == null || audioPath.length() == 0) {
            return;
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the current player may stop playback; a released one is ignored.
                if (mp == player) {
                    stop();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "playback error " + what + " for " + audioPath);
                if (mp == player) {
                    stop();
                }
                // Returning true marks the error handled, so onCompletion is not called for it as
                // well.
                return true;
            }
        });
        try {
            player.setDataSource(audioPath);
            if (isLocalRecording) {
                // A local file is prepared at once on the calling thread.
                player.prepare();
                start(player);
            } else {
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        start(mp);
                    }
                });
                // onWait comes before preparation starts, so it always precedes onPlay.
                if (listener != null) {
                    listener.onWait();
                }
                player.prepareAsync();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + audioPath, e);
            // Releases the half-built player; onPause fires even though onPlay never did.
            stop();
        }
    }

    /**
     * Ignores a player that was stopped while it was being prepared.
     */
    private void start(MediaPlayer prepared) {
        // A player stopped while preparing was already released and replaced or cleared.
        if (prepared != player) {
            return;
        }
        prepared.start();
        showPlaying(true);
        if (listener != null) {
            listener.onPlay();
        }
    }

    /**
     * Stops playback and tells the listener, if anything was playing or loading.
     */
    public void stop() {
        boolean wasActive = player != null;
        resetPlayer();
        if (wasActive && listener != null) {
            listener.onPause();
        }
    }

    /**
     * Releases the player without telling the listener, so the next tap starts from the
     * beginning.
     */
    public void resetPlayer() {
        if (player != null) {
            // Cleared before release, so callbacks comparing against player see it gone.
            MediaPlayer old = player;
            player = null;
            old.release();
        }
        showPlaying(false);
    }

    private void showPlaying(boolean playing) {
        Drawable background = getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) background;
            // With playAnimation off, the background stays on its first frame.
            if (playing && playAnimation) {
                animation.start();
            } else {
                animation.stop();
                // Frame 0 puts the animation back to its resting look.
                animation.selectDrawable(0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window releases the player without calling onPause.
        resetPlayer();
    }
}
