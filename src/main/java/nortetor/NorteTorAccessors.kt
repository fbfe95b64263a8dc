package nortetor

import android.view.View
import app.util.ViewUtils

// The form that this screen calls the shared helper in.

internal fun ViewUtils.setOnClickListener(listener: View.OnClickListener, vararg views: View?) =
    setClickListeners(listener, *views)
