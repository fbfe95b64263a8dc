package de.lanvivex.club.ui.screens.master

import androidx.lifecycle.MutableLiveData

/**
 * The unread count of the notification centre that a push message carries, for the screens that
 * show it as a badge.
 */
object MasterDialogs {
    val badgeCount = MutableLiveData<Int?>()

    fun showErrorDialog(count: Int?) = badgeCount.postValue(count)
}
