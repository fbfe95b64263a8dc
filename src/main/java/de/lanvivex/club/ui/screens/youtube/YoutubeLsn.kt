package de.lanvivex.club.ui.screens.youtube

import app.model.Car
import app.model.ManualYoutube

/** What a manual's video screen asks of its host activity. */
interface YoutubeLsn {
    fun onFullscreenEntered()
    fun onFullscreenExited()
    fun openLifehacks(yt: ManualYoutube?, moreHint: String, car: Car?)
    fun openMoreTips()
}
