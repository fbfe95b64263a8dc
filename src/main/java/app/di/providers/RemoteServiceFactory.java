/*
 * Supplies a ForumApiRepository from RemoteModule.remoteService, which takes the same
 * RequestContext input as apiService. Each get() resolves and casts the RequestContext, then lets
 * the module build the service. A null result throws NullPointerException, and a provider yielding
 * something other than a RequestContext fails with ClassCastException.
 */
package app.di.providers;

import api.ForumApiRepository;
import javax.inject.Provider;
import remote.RequestContext;
import java.util.Objects;

public final class RemoteServiceFactory implements Provider {
  private final RemoteModule module;

  private final Provider requestContextProvider;

  public RemoteServiceFactory(RemoteModule module, Provider requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  public static RemoteServiceFactory create(RemoteModule module,
      Provider requestContextProvider) {
    return new RemoteServiceFactory(module, requestContextProvider);
  }

  public static ForumApiRepository provideRemoteService(RemoteModule instance,
      RequestContext requestContext) {
    return (ForumApiRepository) Objects.requireNonNull(instance.remoteService(requestContext));
  }

  @Override public ForumApiRepository get() {
    return provideRemoteService(module, (RequestContext) requestContextProvider.get());
  }
}
