package app.di.providers;

import android.content.Context;

import nc.a_2;
import remote.RequestContext;
import remote.ServerConfig;
import u7.b_2;

public final class SessionFactory implements a_2 {
  private final RemoteModule module;

  private final a_2 serverConfigProvider;

  private final a_2 contextProvider;

  public SessionFactory(RemoteModule module, a_2 serverConfigProvider,
      a_2 contextProvider) {
    this.module = module;
    this.serverConfigProvider = serverConfigProvider;
    this.contextProvider = contextProvider;
  }

  public static SessionFactory create(RemoteModule module, a_2 serverConfigProvider,
      a_2 contextProvider) {
    return new SessionFactory(module, serverConfigProvider, contextProvider);
  }

  public static RequestContext provideSession(RemoteModule instance, ServerConfig serverConfig,
      Context context) {
    return (RequestContext) b_2.d(instance.session(serverConfig, context));
  }

  @Override public RequestContext get() {
    // Arguments are evaluated left to right: the ServerConfig provider runs before the Context
    // provider, and if the first throws, the second is never called.
    return provideSession(module, (ServerConfig) serverConfigProvider.get(), (Context) contextProvider.get());
  }
}
