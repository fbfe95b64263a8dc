package app.torrorix

import app.base.BaseScreenFragment

// The Java-style accessors that this screen calls on its base.

internal fun BaseScreenFragment.getAnalytics() = analytics
