/*
 * Builds the ApiService from RemoteModule.apiService, which takes a RequestContext rather than a
 * Context. get() resolves the RequestContext from requestContextProvider on every call, so
 * whatever that provider depends on runs first. A null ApiService throws NullPointerException, and
 * a non-RequestContext input throws ClassCastException.
 */
package app.di.providers;

import api.ApiService;
import javax.inject.Provider;
import remote.RequestContext;
import java.util.Objects;

public final class NetworkClientFactory implements Provider {
  private final RemoteModule module;

  private final Provider requestContextProvider;

  public NetworkClientFactory(RemoteModule module, Provider requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  public static NetworkClientFactory create(RemoteModule module,
      Provider requestContextProvider) {
    return new NetworkClientFactory(module, requestContextProvider);
  }

  public static ApiService provideNetworkClient(RemoteModule instance,
      RequestContext requestContext) {
    return (ApiService) Objects.requireNonNull(instance.apiService(requestContext));
  }

  @Override public ApiService get() {
    return provideNetworkClient(module, (RequestContext) requestContextProvider.get());
  }
}
