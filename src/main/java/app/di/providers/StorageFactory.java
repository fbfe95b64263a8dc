/*
 * Provides AppPreferences from StorageModule.preferences. get() fetches a Context through
 * contextProvider on every call, casts it and passes it with the stored module to provideStorage.
 * A null AppPreferences throws NullPointerException, and a non-Context input fails with
 * ClassCastException.
 */
package app.di.providers;

import android.content.Context;

import app.prefs.AppPreferences;
import javax.inject.Provider;
import java.util.Objects;

public final class StorageFactory implements Provider {
  private final StorageModule module;

  private final Provider contextProvider;

  public StorageFactory(StorageModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StorageFactory create(StorageModule module, Provider contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  public static AppPreferences provideStorage(StorageModule instance, Context context) {
    return (AppPreferences) Objects.requireNonNull(instance.preferences(context));
  }

  @Override public AppPreferences get() {
    return provideStorage(module, (Context) contextProvider.get());
  }
}
