package app.di.providers;

import android.content.Context;

import app.locale.SimCountryDetector;
import nc.a_2;
import u7.b_2;

public abstract class SettingsFactory implements a_2 {
  /**
   * Casts the settings(context) result to SimCountryDetector; any other type throws
   * ClassCastException.
   */
  public static SimCountryDetector provideSettings(AppModule instance, Context context) {
    return (SimCountryDetector) b_2.d(instance.settings(context));
  }

}
