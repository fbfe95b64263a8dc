package app.di.providers;

import json.JsonSettings;
import javax.inject.Provider;
import java.util.Objects;

/**
 * Supplies CoreModule's JsonSettings; every get() calls jsonSettings() again, so any sharing is up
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

  public static JsonSettings providePreferences(CoreModule instance) {
    return (JsonSettings) Objects.requireNonNull(instance.jsonSettings());
  }

  @Override public JsonSettings get() {
    return providePreferences(module);
  }
}
