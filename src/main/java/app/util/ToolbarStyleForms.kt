package app.util

import android.view.View
import androidx.appcompat.widget.Toolbar

/*
 * Forms in which some screens style their toolbar (see ViewStyle.kt and ToolbarInsets.kt).
 */
fun applyToolbarStyle(toolbar: Toolbar) = toolbar.applyToolbarStyle()

fun applyDefaultStyle(toolbar: Toolbar) = toolbar.applyToolbarStyle()

/**
 * Moves the view below the status bar, for screens drawn under it.
 */
fun View.applyInsets() = setPadding(paddingLeft, context.getStatusBarHeight(), paddingRight, paddingBottom)
