package app.di.providers;

import android.content.Context;

import app.prefs.AppPreferences;
import nc.a_2;
import u7.b_2;

/**
 * Provides AppPreferences from StorageModule and looks up the Context on each get(); a value that
 * is not a Context throws ClassCastException.
 */
public final class StorageFactory implements a_2 {
  private final StorageModule module;

  private final a_2 contextProvider;

  public StorageFactory(StorageModule module, a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StorageFactory create(StorageModule module, a_2 contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  public static AppPreferences provideStorage(StorageModule instance, Context context) {
    return (AppPreferences) b_2.d(instance.preferences(context));
  }

  @Override public AppPreferences get() {
    return provideStorage(module, (Context) contextProvider.get());
  }
}
