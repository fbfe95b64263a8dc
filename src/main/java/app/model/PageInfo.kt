package app.model

/**
 * A manuals page the host asks the manuals tab to open once it is ready (for example from a
 * notification): the page's kind and the id of what it shows.
 */
data class PageInfo(val page: String, val id: Long?)
