package app.torrorix

import app.base.BaseScreenFragment
import app.base.ResultStateViewHelper

// The Java-style accessors that this screen calls on its base and helpers.

internal fun BaseScreenFragment.getAnalytics() = analytics

internal fun BaseScreenFragment.getResultStateViewHelper() = resultStateViewHelper

internal fun ResultStateViewHelper.setOnShownCallback(callback: () -> Unit) {
    onShownCallback = callback
}

internal fun ResultStateViewHelper.setOnDismissCallback(callback: () -> Unit) {
    onDismissCallback = callback
}
