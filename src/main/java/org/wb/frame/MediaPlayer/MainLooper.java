/*
 * Eagerly created singleton that posts Runnables to a Handler on the main looper and ignores null
 * commands.
 */
package org.wb.frame.MediaPlayer;

import android.os.Handler;
import android.os.Looper;

public class MainLooper {
  private static MainLooper sInstance = new MainLooper();
  private Handler mMainHandler;

  public static MainLooper instance() {
    return sInstance;
  }

  private MainLooper() {
    mMainHandler = new Handler(Looper.getMainLooper());
  }

  public void post(Runnable cmd) {
    if (null != cmd) {
      mMainHandler.post(cmd);
    }
  }
}
