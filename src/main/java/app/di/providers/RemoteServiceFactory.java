package app.di.providers;

import api.ForumApiRepository;
import nc.a_2;
import remote.RequestContext;
import u7.b_2;

/**
 * Builds ForumApiRepository from the same RequestContext type as NetworkClientFactory; the context
 * is fetched on every get() and never stored, so calls may see different ones.
 */
public final class RemoteServiceFactory implements a_2 {
  private final RemoteModule module;

  private final a_2 requestContextProvider;

  public RemoteServiceFactory(RemoteModule module, a_2 requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  public static RemoteServiceFactory create(RemoteModule module,
      a_2 requestContextProvider) {
    return new RemoteServiceFactory(module, requestContextProvider);
  }

  public static ForumApiRepository provideRemoteService(RemoteModule instance,
      RequestContext requestContext) {
    return (ForumApiRepository) b_2.d(instance.remoteService(requestContext));
  }

  @Override public ForumApiRepository get() {
    return provideRemoteService(module, (RequestContext) requestContextProvider.get());
  }
}
