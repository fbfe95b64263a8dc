/*
 * Fills the injectable fields of a BaseActivity or BaseScreenFragment. The view model factory and
 * analytics come from the application's AppComponent, and the remaining fields come from AppModule
 * through the provider factories.
 */
package app.component

import app.base.BaseActivity
import app.base.BaseScreenFragment
import app.di.providers.AppModule
import app.di.providers.ContextFactory
import app.di.providers.RepositoryFactory
import app.di.providers.SettingsFactory
import app.util.LinkOpener
import app.util.RegNumberView

/**
 * The screen-level component: AppModule's values for one activity or fragment, over the
 * application's component. Built by [ComponentFactory].
 */
class ComponentInjector(
    private val appModule: AppModule,
    private val appComponent: AppComponent
) {

    /**
     * There is one context provider per injector, shared by both inject methods.
     */
    private val contextProvider = ContextFactory.create(appModule)

    fun injectSettingsTarget(activity: BaseActivity) {
        activity.viewModelFactory = appComponent.viewModelFactory()
        activity.locationHelper = SettingsFactory.provideSettings(appModule, contextProvider.get())
        activity.analytics = appComponent.analyticsManager()
    }

    fun injectSearchTarget(fragment: BaseScreenFragment) {
        fragment.viewModelFactory = appComponent.viewModelFactory()
        fragment.resultStateViewHelper = RepositoryFactory.provideRepository(appModule)
        fragment.regNumberLayoutHelper = RegNumberView(contextProvider.get())
        fragment.analytics = appComponent.analyticsManager()
        // RegNumberView and LinkOpener are constructed per call, so each injected fragment gets
        // its own.
        fragment.externalLinkHelper = LinkOpener()
    }
}
