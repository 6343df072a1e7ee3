// Stand-in for the JcPlayer audio player library (com.example.jean.jcplayer): a player bar
// inflated from XML (the track title and a play/pause button, built in code) that plays its
// playlist with android.media.MediaPlayer: prepares the URL asynchronously, starts when prepared
// and goes on to the next track when one completes. Progress (onTimeChanged) is not reported.
package com.example.jean.jcplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Only one MediaPlayer exists at a time: playAudio and kill release the previous one first, and
 * prepared stays false until onPrepared runs, so isPlaying never queries a player that is still
 * preparing. Unlike the library's view, this one has no seek bar and no next or previous buttons,
 * so the single button is the only control; it pauses, resumes a prepared player or starts the
 * current track.
 */
public class JcPlayerView extends LinearLayout {

    private final TextView titleView;
    private final Button playButton;
    private List<JcAudio> playlist = new ArrayList<>();
    private JcPlayerManagerListener listener;
    private MediaPlayer player;
    private boolean prepared;
    private int currentIndex;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        playButton = new Button(context);
        playButton.setText("Play");
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else if (player != null && prepared) {
                    player.start();
                    playButton.setText("Pause");
                    if (listener != null) {
                        listener.onContinueAudio(new JcStatus());
                    }
                } else if (!playlist.isEmpty()) {
                    playAudio(playlist.get(currentIndex));
                }
            }
        });
    }

    public void initAnonPlaylist(List<JcAudio> playlist) {
        this.playlist = new ArrayList<>(playlist);
        currentIndex = 0;
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        initAnonPlaylist(playlist);
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            playButton.setText("Play");
            if (listener != null) {
                listener.onPaused(new JcStatus());
            }
        }
    }

    public void playAudio(JcAudio audio) {
        release();
        currentIndex = Math.max(playlist.indexOf(audio), 0);
        titleView.setText(audio.getTitle());
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (listener != null) {
                    listener.onPreparedAudio(new JcStatus());
                }
                mp.start();
                playButton.setText("Pause");
                if (listener != null) {
                    listener.onPlaying(new JcStatus());
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setText("Play");
                if (listener != null) {
                    listener.onCompletedAudio();
                }
                if (currentIndex + 1 < playlist.size()) {
                    playAudio(playlist.get(currentIndex + 1));
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                if (listener != null) {
                    listener.onJcpError(new IOException("MediaPlayer error " + what + ", " + extra));
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(audio.getPath());
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            if (listener != null) {
                listener.onJcpError(e);
            }
        }
    }

    public void kill() {
        release();
        if (listener != null) {
            listener.onStopped(new JcStatus());
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playButton.setText("Play");
    }
}
