/*
 * Serves as a base for screens: it builds a dependency component on first use, injects itself in
 * onCreate, observes the view model with the lifecycle and reports connectivity to it through
 * onActive and onInactive. Once a network is confirmed, it enqueues a unique upload-then-sync work
 * chain, toggles a Lottie preloader overlay from both requests' progress, and calls
 * onUploadSuccess when the sync succeeds.
 */
package app.base

import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.component.ComponentFactory
import app.component.ComponentInjector
import app.di.providers.AppModule
import app.locale.SimCountryDetector
import app.util.ConnectionChecker
import app.util.ObservableBooleanHolder
import app.util.getStatusBarHeight
import analytics.core.AnalyticsManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import de.lanvivex.club.App
import de.lanvivex.club.R
import de.lanvivex.club.services.SyncAuthWorker
import de.lanvivex.club.services.UploadFilesWorker
import de.lanvivex.club.ui.screens.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Базовая Activity. */
public abstract class BaseActivity : AppCompatActivity() {
  /** Фабрика для [ViewModel]. */
  public lateinit var viewModelFactory: ViewModelFactory

  /** Вспомогательный класс для обработки данных о местоположении. */
  public lateinit var locationHelper: SimCountryDetector

  /** Класс, предоставляющий доступ ко всем кодам аналитики. */
  public lateinit var analytics: AnalyticsManager

  internal var uploadScope: ObservableBooleanHolder? = null

  internal var networkScope: ObservableBooleanHolder? = null

  private val syncWorkName: String = "sync_work"
  private val uploadWorkName: String = "upload_files"

  public abstract fun refreshContent()
  /**
   * Built on the first read of activityComponent and then reused; it combines a module bound to
   * this activity with the application-wide component from App.
   */
  private val activityComponentLazy: Lazy<ComponentInjector> = lazy {
    ComponentFactory.builder()
      .appModule(AppModule(this))
      .appComponent(App.get(this).appComponent)
      .build()
  }

  /** VM данной Activity,  которая является наследником класса [BaseViewModel]. */
  public abstract fun getViewModel(): BaseViewModel

  /** Вызывается после успешного завершения синхронизации. */
  public abstract fun onUploadSuccess()

  /** Возвращает экземпляр класса [ComponentInjector] для текущей Activity.  */
  public val activityComponent: ComponentInjector
    get() = activityComponentLazy.value

  /**
   * Both requests need a connected network, so WorkManager holds them until one exists even if
   * they are enqueued while offline.
   */
  private fun scheduleSyncAndUpload(workManager: WorkManager) {
    /* Запускаем загрузку файлов, далее по цепочке запускаем синхронизацию */
    val syncWork = OneTimeWorkRequest.Builder(SyncAuthWorker::class.java)
      .addTag(syncWorkName)
      .setConstraints(Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build())
      .build()
    val uploadWork = OneTimeWorkRequest.Builder(UploadFilesWorker::class.java)
      .addTag(uploadWorkName)
      .setConstraints(Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build())
      .build()
    // Progress data carries a "show progress" flag; a missing WorkInfo, missing progress or absent
    // key reads as false and hides the overlay.
    workManager.getWorkInfoByIdLiveData(uploadWork.id).observe(this, Observer { workInfo ->
      val isRunning = workInfo?.progress?.getBoolean("show progress", false) == true
      if (isRunning) showPreloader() else hidePreloader()
    })
    workManager.getWorkInfoByIdLiveData(syncWork.id).observe(this, Observer { workInfo ->
      val isRunning = workInfo?.progress?.getBoolean("show progress", false) == true
      if (isRunning) showPreloader() else hidePreloader()
      // onUploadSuccess is tied to the sync request, the second link of the chain, so it fires
      // only after the upload has also succeeded.
      if (workInfo?.state?.isFinished == true && workInfo?.state == WorkInfo.State.SUCCEEDED) {
        onUploadSuccess()
      }
    })
    // With KEEP, unfinished work under this name stays and the new chain is dropped; then() makes
    // the sync wait for the upload to succeed.
    workManager.beginUniqueWork("UPLOAD_IMAGE", ExistingWorkPolicy.KEEP, uploadWork).then(syncWork).enqueue()
  }

  private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
      // A network becoming available is not taken as proof of connectivity: ConnectionChecker
      // decides, and a negative answer marks the view model inactive.
      if (ConnectionChecker.isConnected(this@BaseActivity)) {
        // The callback arrives off the main thread, and LiveData.observe in scheduleSyncAndUpload
        // must run on the main thread; each onAvailable schedules a fresh chain.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch(Dispatchers.Main) {
          val workManager = WorkManager.getInstance(this@BaseActivity)
          scheduleSyncAndUpload(workManager)
          getViewModel().onActive()
        }
      } else {
        getViewModel().onInactive()
      }
    }

    override fun onLost(network: Network) {
      getViewModel().onInactive()
    }

    override fun onUnavailable() {
      getViewModel().onInactive()
    }
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    // Injection runs right after super.onCreate and before the first getViewModel call.
    activityComponent.injectSettingsTarget(this)
    lifecycle.addObserver(getViewModel())
    registerNetworkCallback()
  }

  private fun registerNetworkCallback() {
    // The current state is reported before registering, so the view model has one before any
    // callback arrives.
    if (ConnectionChecker.isConnected(this)) {
      getViewModel().onActive()
    } else {
      getViewModel().onInactive()
    }
    ConnectionChecker.register(this, networkCallback)
  }

  private fun unregisterNetworkCallback() {
    ConnectionChecker.unregister(this, networkCallback)
  }

  override fun onDestroy() {
    // Cleanup comes before super.onDestroy; unregistering stops callbacks that would call
    // getViewModel on a destroyed activity.
    lifecycle.removeObserver(getViewModel())
    unregisterNetworkCallback()
    super.onDestroy()
  }

  /**  Скрывает лоадер, если он показан. */
  public fun hidePreloader() {
    // Finds the overlay by the tag showPreloader sets and does nothing if none is attached; the
    // animation is cancelled before the view is detached.
    val preloaderRl = rootView.findViewWithTag<View>("preloader_rl")
    if (preloaderRl != null) {
      val lottie: LottieAnimationView? = preloaderRl.findViewById(R.id.preloader_lav)
      lottie?.cancelAnimation()
      rootView.removeView(preloaderRl)
    }
  }

  /**  Показывает лоадер, если он ещё не показан. */
  public fun showPreloader() {
    // Both work observers call this on every update, so the tag check keeps at most one overlay on
    // screen.
    if (rootView.findViewWithTag<View>("preloader_rl") != null) {
      return
    }
    val lav = LottieAnimationView(this)
    val lavLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
      width = resources.getDimensionPixelSize(R.dimen.preloader_size)
      height = resources.getDimensionPixelSize(R.dimen.preloader_size)
      addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
    }
    lav.layoutParams = lavLayoutParams
    lav.setAnimation("preloader.json")
    lav.repeatCount = LottieDrawable.INFINITE
    val rlLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val view = RelativeLayout(this).apply {
      tag = "preloader_rl"

      // выполняем блокировку нижерасположенных вью
      isClickable = true
      addView(lav, lavLayoutParams)
    }
    rootView.addView(view, rlLayoutParams)
    (view.layoutParams as FrameLayout.LayoutParams).apply {
      // rootView is android.R.id.content, a FrameLayout, so addView gives
      // FrameLayout.LayoutParams; the top margin leaves the toolbar height plus the status bar
      // uncovered.
      topMargin = resources.getDimensionPixelSize(R.dimen.toolbar_height_64dp) + this@BaseActivity.getStatusBarHeight()
    }
    lav.playAnimation()
  }

  /**  Возвращает root [ViewGroup] для текущей Activity. */
  public val rootView: ViewGroup
    get() = findViewById(android.R.id.content)
}
