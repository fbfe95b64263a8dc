package de.lanvivex.club.ui.screens.period_select

import app.base.ResultStateViewHelper

// The names that this screen sets the result-state callbacks under.

internal var ResultStateViewHelper.onShown: (() -> Unit)?
    get() = onShownCallback
    set(value) {
        onShownCallback = value
    }

internal var ResultStateViewHelper.onDismiss: (() -> Unit)?
    get() = onDismissCallback
    set(value) {
        onDismissCallback = value
    }
