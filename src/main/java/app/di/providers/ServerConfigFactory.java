/*
 * Supplies the ServerConfig that RemoteModule builds from a Context, with each get() resolving the
 * Context before asking the module. A consumer such as SessionFactory.provideSession, which takes
 * a ServerConfig argument, therefore receives a null config instead of seeing a failure at this
 * point.
 */
package app.di.providers;

import android.content.Context;

import javax.inject.Provider;
import remote.ServerConfig;

public final class ServerConfigFactory implements Provider {
  private final RemoteModule module;

  private final Provider contextProvider;

  public ServerConfigFactory(RemoteModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ServerConfigFactory create(RemoteModule module, Provider contextProvider) {
    return new ServerConfigFactory(module, contextProvider);
  }

  public static ServerConfig provideServerConfig(RemoteModule instance, Context context) {
    // Unlike the other providers here, the module's ServerConfig is returned as is, without Objects.requireNonNull
    // or a cast.
    return instance.serverConfig(context);
  }

  @Override public ServerConfig get() {
    return provideServerConfig(module, (Context) contextProvider.get());
  }
}
