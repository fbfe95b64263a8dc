/*
 * Holds one shared AnswersTracker, built by the private holder object on the first call to
 * getInstance; its dispatcher name is "answers".
 */
package app.analytics2

import analytics2.Dispatcher

internal class AnswersTracker private constructor() : Dispatcher() {

  private object SingletonHolder {
    val instance = AnswersTracker()
  }

  override val name: String = "answers"

  companion object {
    private val lazyInstance: Lazy<AnswersTracker> = lazy { SingletonHolder.instance }

    fun getInstance() = lazyInstance.value
  }
}
