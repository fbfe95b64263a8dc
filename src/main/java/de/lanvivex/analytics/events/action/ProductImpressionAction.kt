package de.lanvivex.analytics.events.action

/**
 * A product shown to the user; a list of them goes to Firebase as an array of bundles.
 */
class ProductImpressionAction
