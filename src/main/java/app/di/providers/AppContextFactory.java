package app.di.providers;

import android.content.Context;

import nc.a_2;
import u7.b_2;

/**
 * Same shape as ContextFactory but reads the Context from CoreModule; nothing is cached between
 * get() calls.
 */
public final class AppContextFactory implements a_2 {
  private final CoreModule module;

  public AppContextFactory(CoreModule module) {
    this.module = module;
  }

  public static AppContextFactory create(CoreModule module) {
    return new AppContextFactory(module);
  }

  public static Context provideContext(CoreModule instance) {
    return (Context) b_2.d(instance.context());
  }

  @Override public Context get() {
    return provideContext(module);
  }
}
