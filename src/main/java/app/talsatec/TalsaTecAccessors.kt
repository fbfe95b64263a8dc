package app.talsatec

import app.model.TalsaTec

// The names that this screen reads the oil spending's flags under.

internal val TalsaTec.isFullBleed: Boolean get() = fullBleed

internal val TalsaTec.isNewPacking: Boolean? get() = newPacking

internal val TalsaTec.isSelfService: Boolean? get() = selfService
