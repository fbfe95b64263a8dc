package app.di.providers;

import android.content.Context;

import de.lanvivex.club.data.device_storage.Db;
import nc.a_2;
import u7.b_2;

/**
 * Looks up the Context only when get() runs, then asks DatabaseModule for the Db; this factory
 * keeps no Db between calls.
 */
public final class DatabaseFactory implements a_2 {
  private final DatabaseModule module;

  private final a_2 contextProvider;

  public DatabaseFactory(DatabaseModule module, a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseFactory create(DatabaseModule module, a_2 contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }

  public static Db provideDatabase(DatabaseModule instance, Context context) {
    return (Db) b_2.d(instance.database(context));
  }

  @Override public Db get() {
    return provideDatabase(module, (Context) contextProvider.get());
  }
}
