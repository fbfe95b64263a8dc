package app.di.providers;

import app.base.ResultStateViewHelper;
import nc.a_2;
import u7.b_2;

public abstract class RepositoryFactory implements a_2 {
  /**
   * Static-only provider: the viewHelper() result is cast to ResultStateViewHelper and never
   * stored.
   */
  public static ResultStateViewHelper provideRepository(AppModule instance) {
    return (ResultStateViewHelper) b_2.d(instance.viewHelper());
  }

}
