/*
 * Offers static access to AppModule.settings(Context), returning a SimCountryDetector. A null
 * result throws NullPointerException, and the abstract class holds no state.
 */
package app.di.providers;

import android.content.Context;

import app.locale.SimCountryDetector;
import javax.inject.Provider;
import java.util.Objects;

public abstract class SettingsFactory implements Provider {
  public static SimCountryDetector provideSettings(AppModule instance, Context context) {
    return (SimCountryDetector) Objects.requireNonNull(instance.settings(context));
  }

}
