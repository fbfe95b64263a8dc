package app.di.providers;

import android.content.Context;

import nc.a_2;
import remote.ServerConfig;

public final class ServerConfigFactory implements a_2 {
  private final RemoteModule module;

  private final a_2 contextProvider;

  public ServerConfigFactory(RemoteModule module, a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ServerConfigFactory create(RemoteModule module, a_2 contextProvider) {
    return new ServerConfigFactory(module, contextProvider);
  }

  public static ServerConfig provideServerConfig(RemoteModule instance, Context context) {
    // Unlike the other providers here, the module's ServerConfig is returned as is, without b_2.d
    // or a cast.
    return instance.serverConfig(context);
  }

  @Override public ServerConfig get() {
    return provideServerConfig(module, (Context) contextProvider.get());
  }
}
