/*
 * Wraps one MediaPlayer at a time behind the IPlay interface, tracking its own state field and
 * announcing each transition to registered listeners. play() discards any previous player,
 * prepares the new one asynchronously and starts it when ready. Pause, resume, seek and the
 * position getters act only in states where the player is usable. Every event goes through
 * notifyListeners, which posts a runnable through MainLooper that calls the matching
 * IPlayerListener method.
 */
package org.wb.frame.MediaPlayer;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放网络/本地音频，状态变化在主线程通知 IPlayerListener
 */
public class MediaPlayUtil implements IPlay {
    private MediaPlayer mPlayer;
    private String mPath;
    /**
     * Mirrors the player's lifecycle because MediaPlayer exposes no state getter; the guards treat
     * every value numerically at or above PREPARED as having a usable player.
     */
    private int mState = IDLE;
    /**
     * Seek target applied once preparation finishes.
     */
    private int mStartPosition;
    /**
     * Copy-on-write, so the delivery loop iterates over a snapshot, and a listener can add or
     * remove listeners from inside a callback without disturbing it.
     */
    private final List<IPlayerListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Private event codes passed to notifyListeners and mapped there to listener methods; they are
     * separate from the state values.
     */
    private static final int ON_PREPARING = 0;
    private static final int ON_PREPARED = 1;
    private static final int ON_PLAY = 2;
    private static final int ON_PAUSE = 3;
    private static final int ON_COMPLETE = 4;
    private static final int ON_STOPPED = 5;
    private static final int ON_ERROR = 6;

    @Override
    public String getPlayPath() {
        return mPath;
    }

    @Override
    public void play(String path) {
        play(path, 0);
    }

    @Override
    public void play(final String path, int msec) {
        // Keeps a single player: the old one is released and the state reset to IDLE before the
        // new one is built.
        release();
        mPath = path;
        mStartPosition = msec;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Example: play(url, 30000) seeks to 30 s here before starting; with 0, playback
                // starts from the beginning.
                mState = PREPARED;
                notifyListeners(ON_PREPARED, path, 0, 0);
                if (mStartPosition > 0) {
                    mp.seekTo(mStartPosition);
                }
                start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Set to PREPARED rather than IDLE, so resume() replays the finished track and
                // seekTo still works.
                mState = PREPARED;
                notifyListeners(ON_COMPLETE, path, 0, 0);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                release();
                notifyListeners(ON_ERROR, path, what, extra);
                return true;
            }
        });
        try {
            // The listeners are attached before preparation begins, so none of the player's
            // callbacks is missed.
            mPlayer.setDataSource(path);
            mState = INITIALIZED;
            mPlayer.prepareAsync();
            mState = PREPARING;
            notifyListeners(ON_PREPARING, path, 0, 0);
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync releases the player and reports ON_ERROR
            // with generic unknown/IO codes, leaving the state IDLE.
            release();
            notifyListeners(ON_ERROR, path, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void start() {
        mPlayer.start();
        mState = RUNNING;
        notifyListeners(ON_PLAY, mPath, 0, 0);
    }

    @Override
    public void pause() {
        // Only a playing track pauses, and pausing moves the state back to PREPARED, which is what
        // resume() looks for.
        if (mState == RUNNING) {
            mPlayer.pause();
            mState = PREPARED;
            notifyListeners(ON_PAUSE, mPath, 0, 0);
        }
    }

    @Override
    public void resume() {
        // Resumes after a pause or completion; in any other state it does nothing.
        if (mState == PREPARED) {
            start();
        }
    }

    @Override
    public void stop() {
        // With no player nothing is reported, so calling stop() twice sends ON_STOPPED once.
        if (mPlayer != null) {
            release();
            notifyListeners(ON_STOPPED, mPath, 0, 0);
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // IDLE is set even when there was no player, so every path through release ends in the
        // same state.
        mState = IDLE;
    }

    @Override
    public void seekTo(int msec) {
        if (mState >= PREPARED) {
            mPlayer.seekTo(msec);
        }
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public int getDuration() {
        // Returns 0 before preparation, so callers can poll without reaching a player that may be
        // null.
        return mState >= PREPARED ? mPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mState >= PREPARED ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mState == RUNNING;
    }

    @Override
    public void addPlayListener(IPlayerListener l) {
        // A listener already present is not added twice, so it gets each event once.
        if (!mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    @Override
    public void removePlayListener(IPlayerListener l) {
        mListeners.remove(l);
    }

    /**
     * 在主线程通知所有监听
     */
    private void notifyListeners(final int event, final String path, final int what, final int extra) {
        MainLooper.instance().post(new Runnable() {
            @Override
            public void run() {
                // The path, what and extra values are those captured when the event was raised,
                // not the fields at delivery time.
                for (IPlayerListener l : mListeners) {
                    switch (event) {
                        case ON_PREPARING:
                            l.onPreparing(path);
                            break;
                        case ON_PREPARED:
                            l.onPrepared(path);
                            break;
                        case ON_PLAY:
                            l.onPlay(path);
                            break;
                        case ON_PAUSE:
                            l.onPause(path);
                            break;
                        case ON_COMPLETE:
                            l.onComplete(path);
                            break;
                        case ON_STOPPED:
                            l.onStopped(path);
                            break;
                        case ON_ERROR:
                            l.onError(path, what, extra);
                            break;
                    }
                }
            }
        });
    }
}
