package app.club.adapters

/**
 * The state of a paged list's last page, shown by ProgressFooterHolder: a progress bar while it
 * loads, a tappable error text when it failed, nothing once every page is in.
 */
enum class FooterStatus {
    LOADING,
    ERROR,
    DONE
}
