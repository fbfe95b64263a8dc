package app.di.providers;

import com.google.gson.Gson;
import javax.inject.Provider;
import java.util.Objects;

/**
 * Supplies CoreModule's Gson; every get() calls jsonSettings() again, so any sharing is up
 * to the module.
 */
public final class PreferencesFactory implements Provider {
  private final CoreModule module;

  public PreferencesFactory(CoreModule module) {
    this.module = module;
  }

  public static PreferencesFactory create(CoreModule module) {
    return new PreferencesFactory(module);
  }

  public static Gson providePreferences(CoreModule instance) {
    return (Gson) Objects.requireNonNull(instance.jsonSettings());
  }

  @Override public Gson get() {
    return providePreferences(module);
  }
}
