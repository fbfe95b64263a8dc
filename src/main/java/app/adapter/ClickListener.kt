package app.adapter

/** Told when a renderer's row (the selected car header) is tapped. */
interface ClickListener {
    fun onClick()
}
