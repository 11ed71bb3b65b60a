/*
 * Callbacks for when an Activity becomes ready and for teardown.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ActivityReadyListener {
  void onActivityReady(@NonNull Activity activity);
  void onDestroy();
}
