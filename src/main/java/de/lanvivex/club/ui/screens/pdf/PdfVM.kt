/*
 * Fetches records and PDFs through a RecordRepository in coroutines on the base scope, and
 * publishes the downloaded java.io.File on liveData.
 */
package de.lanvivex.club.ui.screens.pdf

import androidx.lifecycle.MutableLiveData
import app.sync.RecordRepository
import app.util.replaceNonAlphanumeric
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.launch

class PdfVM(private val pdfUseCase: RecordRepository) : BaseViewModel() {
	private val progressLiveData by lazy { MutableLiveData<Any>() }
	
	val liveData by lazy { MutableLiveData<java.io.File>() }
	
	fun loadDocument(id: Long) {
		try {
			// launch returns at once, so the try/catch only covers starting the coroutine, while
			// failures inside it go to exceptionHandler.
			scope.launch(exceptionHandler) {
				pdfUseCase.fetchItem(id)
			}
		} catch (e: Exception) {
		}
	}
	
	fun downloadPdf(url: String, name: String) {
		try {
			scope.launch(exceptionHandler) {
				var name1 = name
				name1 = name1.replaceNonAlphanumeric(" ")
				liveData.postValue(pdfUseCase.fetchItemByCode(url, name1))
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
