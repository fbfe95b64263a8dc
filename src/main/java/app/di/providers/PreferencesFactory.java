package app.di.providers;

import json.JsonSettings;
import nc.a_2;
import u7.b_2;

/**
 * Supplies CoreModule's JsonSettings; every get() calls jsonSettings() again, so any sharing is up
 * to the module.
 */
public final class PreferencesFactory implements a_2 {
  private final CoreModule module;

  public PreferencesFactory(CoreModule module) {
    this.module = module;
  }

  public static PreferencesFactory create(CoreModule module) {
    return new PreferencesFactory(module);
  }

  public static JsonSettings providePreferences(CoreModule instance) {
    return (JsonSettings) b_2.d(instance.jsonSettings());
  }

  @Override public JsonSettings get() {
    return providePreferences(module);
  }
}
