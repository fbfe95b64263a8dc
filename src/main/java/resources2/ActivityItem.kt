package resources2

import android.app.Activity

/**
 * The activity that a link or notification launched.
 */
class ActivityItem(val activity: Activity)
