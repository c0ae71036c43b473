/*
 * One callback per playback event, each given the media path; onError also receives the int codes
 * what and extra.
 */
package org.wb.frame.MediaPlayer;

/**
 * MediaPlayer 监听方法，可能在主线程被调用
 */
public interface IPlayerListener {

  void onPrepared(String path);

  void onPlay(String path);

  void onPause(String path);

  void onPreparing(String path);

  void onComplete(String path);

  void onStopped(String path);

  void onError(String path, int what, int extra);
}
