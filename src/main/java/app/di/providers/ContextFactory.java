package app.di.providers;

import android.content.Context;

import nc.a_2;
import u7.b_2;

/**
 * Supplies the Context held by AppModule; each get() asks the module again and caches nothing.
 */
public final class ContextFactory implements a_2 {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    return (Context) b_2.d(instance.context());
  }

  @Override public Context get() {
    return provideContext(module);
  }
}
