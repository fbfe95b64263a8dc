/*
 * Supplies an AnalyticsManager built by NetworkModule.apiClient. get() takes a Context from
 * contextProvider on every call and passes it, with the stored module, to provideApiClient. That
 * method throws NullPointerException if the module returns null. The static method also works
 * without a factory instance.
 */
package app.di.providers;

import android.content.Context;

import analytics.core.AnalyticsManager;
import javax.inject.Provider;
import java.util.Objects;

public final class ApiClientFactory implements Provider {
  private final NetworkModule module;

  private final Provider contextProvider;

  public ApiClientFactory(NetworkModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ApiClientFactory create(NetworkModule module, Provider contextProvider) {
    return new ApiClientFactory(module, contextProvider);
  }

  public static AnalyticsManager provideApiClient(NetworkModule instance, Context context) {
    return (AnalyticsManager) Objects.requireNonNull(instance.apiClient(context));
  }

  @Override public AnalyticsManager get() {
    return provideApiClient(module, (Context) contextProvider.get());
  }
}
