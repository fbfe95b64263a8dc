package app.firebase;

import com.google.firebase.FirebaseAppLifecycleListener;

/**
 * Receives Firebase app lifecycle callbacks; holds no state of its own.
 */
public final class AppLifecycleListener implements FirebaseAppLifecycleListener {
}
