package app.spending.history

import app.base.BaseScreenFragment
import app.base.ResultStateViewHelper
import app.model.ErrorMessage
import app.model.FilterCategories
import app.model.SpendingHistory
import app.util.Success
import android.view.ViewGroup

// The names that this screen reads the models and its base's helpers under.

internal val <T> Success<T>.value: T get() = data

internal val SpendingHistory.categories get() = filterCategories

internal val SpendingHistory.items get() = spendingHistoryList

internal val ErrorMessage.msg get() = error

/**
 * The result-state overlay, which covers the history while it loads or failed.
 */
internal val BaseScreenFragment.loaderController: ResultStateViewHelper get() = resultStateViewHelper

internal fun ResultStateViewHelper.attachTo(rootView: ViewGroup) = attachRootView(rootView)

internal fun ResultStateViewHelper.setOnShowListener(listener: () -> Unit) {
    onShownCallback = listener
}

internal fun ResultStateViewHelper.setOnHideListener(listener: () -> Unit) {
    onDismissCallback = listener
}

internal val FilterCategories.id get() = categoryId
