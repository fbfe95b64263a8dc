package app.category

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.util.PositionSpacingDecoration
import app.util.dpToPx

/** The spacing of a horizontal strip of video cards: 16dp at its two ends, 8dp between cards. */
fun createDecoration(): RecyclerView.ItemDecoration = PositionSpacingDecoration(
    Rect(dpToPx(16), 0, dpToPx(4), 0) to 0,
    Rect(dpToPx(4), 0, dpToPx(16), 0) to null,
    Rect(dpToPx(4), 0, dpToPx(4), 0)
)
