/*
 * Contract for an audio player: getState reports IDLE to RUNNING as ints 0 to 4. Playback is by
 * path with an optional start offset in milliseconds, plus pause, resume, stop and seek, position
 * and duration queries, and listener registration.
 */
package org.wb.frame.MediaPlayer;

public interface IPlay {
  /**
   * 初始化状态 (调用stop之后)
   */
  int IDLE = 0;
  /**
   * 初始化完成
   */
  int INITIALIZED = 1;
  /**
   * 正在准备
   */
  int PREPARING = 2;
  /**
   * 已准备完成
   */
  int PREPARED = 3;
  /**
   * 正在播放
   */
  int RUNNING = 4;

  /**
   * 获取当前播放音频路径
   */
  String getPlayPath();

  /**
   * 播放
   */
  void play(String path);

  /**
   * 播放
   *
   * @param msec : 播放位置
   */
  void play(String path, int msec);

  void pause();

  void resume();

  void stop();

  void seekTo(int msec);

  /**
   * 获取当前播放状态
   */
  int getState();

  int getDuration();

  int getCurrentPosition();

  boolean isPlaying();

  void addPlayListener(IPlayerListener l);

  void removePlayListener(IPlayerListener l);
}
