/*
 * A BaseViewModel with no members of its own, for screens needing nothing more.
 */
package de.lanvivex.club.ui.screens.base

class EmptyViewModel : BaseViewModel()
