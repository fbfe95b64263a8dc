/*
 * Builds a RequestContext from RemoteModule.session, which needs both a ServerConfig and a
 * Context. Arguments are evaluated left to right, so get() calls serverConfigProvider before
 * contextProvider, and a failure in the first means no Context is fetched. Both providers are
 * plain Provider and adjacent in the constructor, so swapping them still compiles and fails only
 * at the casts. A null RequestContext throws NullPointerException.
 */
package app.di.providers;

import android.content.Context;

import javax.inject.Provider;
import remote.RequestContext;
import remote.ServerConfig;
import java.util.Objects;

public final class SessionFactory implements Provider {
  private final RemoteModule module;

  private final Provider serverConfigProvider;

  private final Provider contextProvider;

  public SessionFactory(RemoteModule module, Provider serverConfigProvider,
      Provider contextProvider) {
    this.module = module;
    this.serverConfigProvider = serverConfigProvider;
    this.contextProvider = contextProvider;
  }

  public static SessionFactory create(RemoteModule module, Provider serverConfigProvider,
      Provider contextProvider) {
    return new SessionFactory(module, serverConfigProvider, contextProvider);
  }

  public static RequestContext provideSession(RemoteModule instance, ServerConfig serverConfig,
      Context context) {
    return (RequestContext) Objects.requireNonNull(instance.session(serverConfig, context));
  }

  @Override public RequestContext get() {
    return provideSession(module, (ServerConfig) serverConfigProvider.get(), (Context) contextProvider.get());
  }
}
