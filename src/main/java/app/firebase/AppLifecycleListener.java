/*
 * Implements Firebase's app lifecycle callback with an empty onDeleted, so deleting a Firebase app
 * triggers no action here.
 */
package app.firebase;

import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseOptions;

public final class AppLifecycleListener implements FirebaseAppLifecycleListener {
    @Override
    public void onDeleted(String firebaseAppName, FirebaseOptions options) {
    }
}
