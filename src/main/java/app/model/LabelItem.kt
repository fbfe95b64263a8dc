/*
 * Wraps a single text label as a subclass of NonInstantiable.
 */
package app.model

class LabelItem(val label: String): NonInstantiable()
