/*
 * Hands out CoreModule's Context through provideContext, which asks the module on every get() and
 * throws NullPointerException instead of returning null.
 */
package app.di.providers;

import android.content.Context;

import javax.inject.Provider;
import java.util.Objects;

public final class AppContextFactory implements Provider {
  private final CoreModule module;

  public AppContextFactory(CoreModule module) {
    this.module = module;
  }

  public static AppContextFactory create(CoreModule module) {
    return new AppContextFactory(module);
  }

  public static Context provideContext(CoreModule instance) {
    return (Context) Objects.requireNonNull(instance.context());
  }

  @Override public Context get() {
    return provideContext(module);
  }
}
