/*
 * Collects an AppModule and an AppComponent and pairs them into a ComponentInjector. The setters
 * return the Builder so calls chain, and a repeated call overwrites the earlier value.
 */
package app.component

import app.di.providers.AppModule

/**
 * Builds a [ComponentInjector]: `ComponentFactory.builder().appModule(..).appComponent(..).build()`.
 */
object ComponentFactory {

    fun builder(): Builder = Builder()

    class Builder {
        private var appModule: AppModule? = null
        private var appComponent: AppComponent? = null

        fun appModule(appModule: AppModule): Builder = apply { this.appModule = appModule }

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        // checkNotNull throws IllegalStateException with the given message when either setter was
        // skipped.
        fun build(): ComponentInjector = ComponentInjector(
            checkNotNull(appModule) { "AppModule must be set" },
            checkNotNull(appComponent) { "AppComponent must be set" }
        )
    }
}
