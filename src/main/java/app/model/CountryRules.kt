package app.model

/**
 * A country's extra rules; Country takes them but keeps none.
 */
class CountryRules
