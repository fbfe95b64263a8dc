/*
 * Reads the Context from AppModule.context() rather than CoreModule. Each get() asks the module
 * again, and a null Context ends in NullPointerException rather than being returned.
 */
package app.di.providers;

import android.content.Context;

import javax.inject.Provider;
import java.util.Objects;

public final class ContextFactory implements Provider {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    return (Context) Objects.requireNonNull(instance.context());
  }

  @Override public Context get() {
    return provideContext(module);
  }
}
