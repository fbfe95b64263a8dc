package app.util

/** Sets the listener's loading flag under the name the paged lists use. */
fun EndlessScrollListener.setLoading(loading: Boolean) {
    this.loading = loading
}

/** The listener's loading flag under the name the paged lists read it by. */
fun EndlessScrollListener.isLoading(): Boolean = loading

/** The same flag as a property, for the lists that read it so. */
val EndlessScrollListener.isLoading: Boolean
    @JvmName("loadingFlag") get() = loading
