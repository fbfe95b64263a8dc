/*
 * Provides the Db built by DatabaseModule.database. Each get() first resolves a Context through
 * contextProvider, then passes it to the module, and provideDatabase rejects a null Db with
 * NullPointerException. Whether calls share one Db depends on the module and the provider.
 */
package app.di.providers;

import android.content.Context;

import de.lanvivex.club.data.device_storage.Db;
import javax.inject.Provider;
import java.util.Objects;

public final class DatabaseFactory implements Provider {
  private final DatabaseModule module;

  private final Provider contextProvider;

  public DatabaseFactory(DatabaseModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseFactory create(DatabaseModule module, Provider contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }

  public static Db provideDatabase(DatabaseModule instance, Context context) {
    return (Db) Objects.requireNonNull(instance.database(context));
  }

  @Override public Db get() {
    return provideDatabase(module, (Context) contextProvider.get());
  }
}
