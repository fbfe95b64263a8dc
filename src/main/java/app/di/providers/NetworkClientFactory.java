package app.di.providers;

import api.ApiService;
import nc.a_2;
import remote.RequestContext;
import u7.b_2;

/**
 * The RequestContext is fetched on every get(), so each ApiService is built against whatever
 * RequestContext the provider returns at that moment.
 */
public final class NetworkClientFactory implements a_2 {
  private final RemoteModule module;

  private final a_2 requestContextProvider;

  public NetworkClientFactory(RemoteModule module, a_2 requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  public static NetworkClientFactory create(RemoteModule module,
      a_2 requestContextProvider) {
    return new NetworkClientFactory(module, requestContextProvider);
  }

  public static ApiService provideNetworkClient(RemoteModule instance,
      RequestContext requestContext) {
    return (ApiService) b_2.d(instance.apiService(requestContext));
  }

  @Override public ApiService get() {
    return provideNetworkClient(module, (RequestContext) requestContextProvider.get());
  }
}
