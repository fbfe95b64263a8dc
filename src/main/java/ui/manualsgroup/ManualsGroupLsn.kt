package ui.manualsgroup

import app.binding.FragmentManualsGroupBinding
import app.model.Car
import app.model.ManualPdf
import app.model.ManualYoutube

/** What a manuals group screen asks of its host activity. */
interface ManualsGroupLsn {
    fun onCarClick()
    fun onPdfClick(pdf: ManualPdf, engineId: Long, parentId: Long, groupId: Long)
    fun onYtClick(youtube: ManualYoutube, title: String, car: Car?)
    fun onRequestClick(groupId: Long, car: Car?)
    fun onYtLoaded(binding: FragmentManualsGroupBinding)
}
