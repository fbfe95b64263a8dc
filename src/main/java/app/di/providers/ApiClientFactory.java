package app.di.providers;

import android.content.Context;

import analytics.core.AnalyticsManager;
import nc.a_2;
import u7.b_2;

/**
 * Builds the AnalyticsManager from NetworkModule, looking up the Context on every get(), so no
 * built instance is kept here.
 */
public final class ApiClientFactory implements a_2 {
  private final NetworkModule module;

  private final a_2 contextProvider;

  public ApiClientFactory(NetworkModule module, a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ApiClientFactory create(NetworkModule module, a_2 contextProvider) {
    return new ApiClientFactory(module, contextProvider);
  }

  public static AnalyticsManager provideApiClient(NetworkModule instance, Context context) {
    return (AnalyticsManager) b_2.d(instance.apiClient(context));
  }

  @Override public AnalyticsManager get() {
    // The provider's value must be a Context, or the cast throws ClassCastException.
    return provideApiClient(module, (Context) contextProvider.get());
  }
}
