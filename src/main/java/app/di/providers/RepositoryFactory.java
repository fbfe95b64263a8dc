/*
 * Offers static access to AppModule.viewHelper() as a ResultStateViewHelper, throwing
 * NullPointerException on null. The class is abstract and cannot be instantiated itself.
 */
package app.di.providers;

import app.base.ResultStateViewHelper;
import javax.inject.Provider;
import java.util.Objects;

public abstract class RepositoryFactory implements Provider {
  public static ResultStateViewHelper provideRepository(AppModule instance) {
    return (ResultStateViewHelper) Objects.requireNonNull(instance.viewHelper());
  }

}
