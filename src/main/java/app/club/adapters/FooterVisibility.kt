package app.club.adapters

/**
 * Whether FooterListAdapter shows its text footer after the last row.
 */
enum class FooterVisibility {
    SHOW,
    HIDE
}
