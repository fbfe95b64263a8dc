/*
 * Plays one YouTube video passed in the arguments and, below it, pages a horizontal list of more
 * video manuals from YoutubeVM. When the player is ready it cues the "yt_manual" video. Entering
 * fullscreen switches the activity to landscape and rebuilds the player constraints; leaving
 * fullscreen, back press, saving state and destroying the view all return to portrait. Paging runs
 * through an EndlessScrollListener, shared by setupRecycler, loadMoreManuals and observeManuals:
 * its loading flag is raised before each request and cleared when a Success page arrives, so
 * setupRecycler must assign it before any load. On recreation, the saved list items are restored
 * instead of fetched again.
 */
package youtube.manuals

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import de.lanvivex.club.R
import app.binding.FragmentYoutubeBinding
import app.base.BaseScreenFragment
import de.lanvivex.club.ui.screens.master.BackPressHandler
import de.lanvivex.club.ui.screens.youtube.YoutubeLsn
import de.lanvivex.club.ui.screens.youtube.YoutubeVM
import app.util.EndlessScrollListener
import app.util.LinkOpener
import app.util.Loading
import app.util.RequestError
import app.util.Success
import common.animateView
import app.category.ManualYtFilterAdapter
import app.category.createDecoration
import app.model.Car
import app.model.ManualYoutube
import app.screens.AllTipsScreen
import analytics.events.DocumentViewEvent
import analytics.events.VideoViewClickEvent
import analytics.events.MoreTipsClickEvent

/**
 * The hosting activity must implement YoutubeLsn, because onCreateView casts it without a check;
 * any other host throws ClassCastException.
 */
class ManualVideoFragment : BaseScreenFragment(), BackPressHandler {

  /**
   * Set in onCreateView and cleared in onDestroyView; every call goes through ?., so callbacks
   * arriving after that do nothing.
   */
  private var listener: YoutubeLsn? = null

  /**
   * Recreated by each setupRecycler call; its itemCount serves as the offset for the next page
   * request.
   */
  private var adapter: ManualYtFilterAdapter? = null

  private val bindingDelegate: ViewBindingProperty<ManualVideoFragment, FragmentYoutubeBinding> = viewBinding { fragment ->
    FragmentYoutubeBinding.bind(fragment.requireView())
  }

  private val binding: FragmentYoutubeBinding by bindingDelegate

  private val categoryTitle get() = arguments?.getString("category_title")

  private val selectedCar get() = arguments?.getParcelable<Car>("selected_car")

  private val viewModel: YoutubeVM by viewModels { viewModelFactory }

  /**
   * Assigned only in setupRecycler. observeManuals registers first, but LiveData delivers only
   * once the view lifecycle is started, and by then setupRecycler has run.
   */
  private lateinit var endlessScrollLsnLifehaks: EndlessScrollListener

  /**
   * Raises the flag before requesting, so further scroll callbacks skip loading until a result
   * arrives. The offset is the number of items already shown: with 20 items it calls loadPage(20),
   * and with no adapter it calls loadPage(0).
   */
  fun loadMoreManuals() {
    endlessScrollLsnLifehaks.loading = true
    viewModel.loadPage(adapter?.itemCount ?: 0)
  }

  fun contentViewModel(): YoutubeVM = viewModel

  /**
   * Returns the same view model as contentViewModel(), which onDestroyView calls.
   */
  override val contentViewModel: YoutubeVM get() = viewModel

  /**
   * Pass true to request the first page at once; restoreState passes false when saved items
   * already fill the list.
   */
  private fun setupRecycler(loadMore: Boolean) {
    // A click sends the selected car's ids, each 0 when no car was passed, then asks the host to
    // open the clicked item with the hint text and car.
    adapter = ManualYtFilterAdapter(ArrayList(), null, openVideoListener = { yt ->
      analyticsManager.sendEvent(VideoViewClickEvent(
        makerId = selectedCar?.makerId ?: 0,
        modelId = selectedCar?.modelId ?: 0,
        engineId = selectedCar?.engineId ?: 0,
      ))
      listener?.openLifehacks(yt = yt,moreHint = getString(R.string.haks_title), car = selectedCar)

    })
    val layoutManager = LinearLayoutManager(
      binding.ytManualsRv.context, RecyclerView.HORIZONTAL, false
    )

    binding.ytManualsRv.layoutManager = layoutManager
    endlessScrollLsnLifehaks = object : EndlessScrollListener(layoutManager) {
      override fun onLoadMore() {
        // The guard drops scroll callbacks that arrive while a page is still in flight.
        if (!loading) loadMoreManuals()
      }
    }
    adapter?.setHasStableIds(true)
    binding.ytManualsRv.setHasFixedSize(true)
    binding.ytManualsRv.addItemDecoration(createDecoration())
    binding.ytManualsRv.addOnScrollListener(endlessScrollLsnLifehaks)
    binding.ytManualsRv.adapter = adapter
    if (loadMore) loadMoreManuals()
  }

  private fun observeManuals() {
    // A Success carries a pair: the new items, and a flag that is true when this is the last page.
    viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
      (result as? Success)?.data?.let {
        binding.ytManualsRv.isVisible = true
        endlessScrollLsnLifehaks.loading = false
        adapter?.addItems(it.first)

        // The last page has arrived, stop paging
        if (it.second) {
          binding.ytManualsRv.removeOnScrollListener(endlessScrollLsnLifehaks)
        }
      }

      (result as? RequestError)?.error?.let {
        // On an error the whole list is hidden. It shows again only when a later Success arrives.
        binding.ytManualsRv.isVisible = false
      }

      (result as? Loading)?.let {
        onResetActivityUi()
      }
    }
  }

  private fun onActionClick(view: View) {
    analyticsManager.sendEvent(MoreTipsClickEvent(
      makerId = selectedCar?.makerId ?: 0,
      modelId = selectedCar?.modelId ?: 0,
      engineId = selectedCar?.engineId ?: 0
    ))
    listener?.openMoreTips()
  }

  private fun onOpenVideoClick(button: ImageButton, url: String, view: View) {
    LinkOpener().openLink(button.context, url, "youtube", {})
  }

  private fun onOpenVideoTextClick(tv: TextView, url: String, view: View) {
    LinkOpener().openLink(tv.context, url, "youtube", {})
  }

  /**
   * Grabs the host listener before inflating, so every later callback can reach it.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    listener = activity as YoutubeLsn
    return inflater.inflate(R.layout.fragment_youtube, container,false)
  }

  override fun onDestroyView() {
    // If the view goes away while in fullscreen, the activity returns to portrait and the host is
    // told, so neither stays in landscape mode.
    if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      listener?.onFullscreenExited()
    }
    listener = null
    contentViewModel().categoriesLiveData.removeObservers(this)
    contentViewModel().videosLiveData.removeObservers(this)
    contentViewModel().searchLiveData.removeObservers(this)
    contentViewModel().playlistsLiveData.removeObservers(this)
    contentViewModel().resultLiveData.removeObservers(this)
    // Frees the player while the binding is still valid, before super clears the view.
    binding.ytPlayerView.release()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar(binding.toolbarYoutubeVideos)
    showBackButton()
    binding.toolbarYoutubeVideos.animateView()
    binding.popularTv.alpha = 1f
    binding.viewAllVideosTv.alpha = 1f
    // Each new view starts in portrait, whatever orientation was left behind.
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    // Lets the player follow the view lifecycle.
    viewLifecycleOwner.lifecycle.addObserver(binding.ytPlayerView)
    binding.ytPlayerView.initialize(object : AbstractYouTubePlayerListener() {

      // cueVideo loads the video at 0 seconds without starting playback. A missing argument or a
      // null key leaves the player empty.
      override fun onReady(youTubePlayer: YouTubePlayer) {
        arguments?.let { args ->
          val yt = args.getParcelable<ManualYoutube>("yt_manual")
          yt?.let {
            val videoId = it.youtubeKey
            videoId?.let {
              youTubePlayer.cueVideo(it,0f)
            }
          }
        }
      }
    }, true, IFramePlayerOptions.Builder().controls(1).fullscreen(1).build())

    // Both callbacks set the orientation first, then notify the host, then change the constraints.
    // The exit path matches what onBackPressed and onSaveInstanceState do.
    binding.ytPlayerView.addFullscreenListener(object : FullscreenListener {
      override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        listener?.onFullscreenEntered()
        applyFullscreenLayout()
      }

      override fun onExitFullscreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        listener?.onFullscreenExited()
        applyNormalLayout()
      }
    })

    binding.goDiscussionsTv.text = categoryTitle

    val yt = arguments?.getParcelable<ManualYoutube>("yt_manual")
    binding.videoTitleTv.text = yt?.youtubeTitle
    val viewCount = arguments?.getParcelable<ManualYoutube>("yt_manual")?.youtubeViewCount
    binding.videoViewCountTv.text = viewCount.toString()

    // A saved list means the screen is recreated, so reuse the loaded items
    if (savedInstanceState?.getParcelableArrayList<Parcelable>("lifehaks") != null) {
      // The saved items already hold the last page, which the live data would hand over again.
      viewModel.resultLiveData.value = null
      // Registers before restoreState, so pages loaded later by scrolling still reach the adapter.
      observeManuals()
      restoreState(savedInstanceState)
    } else {
      observeManuals()
      setupRecycler(true)
    }


    binding.viewAllVideosTv.setOnClickListener {
      onActionClick(it)
    }
    // Built once from the argument's key and shared by both open buttons.
    val linkVideoYt = "https://www.youtube.com/watch?v=" + arguments?.getParcelable<ManualYoutube>("yt_manual")?.youtubeKey
    binding.bookmarkIv.setOnClickListener {
      onOpenVideoClick(it as ImageButton, linkVideoYt, it)
    }
    binding.watchOnYoutubeTv.setOnClickListener {
      onOpenVideoTextClick(it as TextView, linkVideoYt, it )
    }
    // The screen event and the document event go out together. The title defaults to an empty
    // string when the argument is missing.
    analyticsManager.sendEventsAsync(listOf(
      AllTipsScreen(),
      DocumentViewEvent("Video", arguments?.getParcelable<ManualYoutube>("yt_manual")?.youtubeTitle ?: "")
    ))
  }

  /**
   * Pins the player's bottom to the parent and sets both sizes to match constraints, so the player
   * fills descriptionCl while the toolbar is hidden.
   */
  private fun applyFullscreenLayout() {
    binding.toolbarYoutubeVideos.isVisible = false
    val set = ConstraintSet()
    set.clone(binding.descriptionCl)
    set.connect(binding.ytPlayerView.id, ConstraintSet.BOTTOM,
      ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    set.constrainWidth(binding.ytPlayerView.id, ConstraintSet.MATCH_CONSTRAINT)
    set.constrainHeight(binding.ytPlayerView.id, ConstraintSet.MATCH_CONSTRAINT)
    set.applyTo(binding.descriptionCl)
  }

  /**
   * Clears the bottom link and returns the height to wrap content, which undoes
   * applyFullscreenLayout.
   */
  private fun applyNormalLayout() {
    binding.toolbarYoutubeVideos.isVisible = true
    val set = ConstraintSet()
    set.clone(binding.descriptionCl)
    set.clear(binding.ytPlayerView.id, ConstraintSet.BOTTOM)
    set.constrainWidth(binding.ytPlayerView.id, ConstraintSet.MATCH_CONSTRAINT)
    set.constrainHeight(binding.ytPlayerView.id, ConstraintSet.WRAP_CONTENT)
    set.applyTo(binding.descriptionCl)
  }


  /**
   * The key is removed after reading. A null or empty saved list makes setupRecycler fetch the
   * first page. A non-empty list is added directly, and later paging starts from its size.
   */
  fun restoreState(savedInstanceState: Bundle) {
    val nMap = savedInstanceState.getParcelableArrayList<ManualYoutube>("lifehaks")
    savedInstanceState.remove("lifehaks")

    setupRecycler(nMap.isNullOrEmpty())
    nMap?.let { adapter?.addItems(it) }
  }

  /**
   * The layout is reset to portrait and normal before saving. The adapter items are stored under
   * "lifehaks", the key that onViewCreated checks to choose between restoring and fetching.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    listener?.onFullscreenExited()
    applyNormalLayout()
    outState.putParcelableArrayList("lifehaks", adapter?.items as ArrayList<out Parcelable>)
    super.onSaveInstanceState(outState)
  }

  /**
   * Returns true only when it consumed the press by leaving landscape fullscreen. False lets the
   * caller handle the back press.
   */
  override fun onBackPressed(): Boolean {
    if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      listener?.onFullscreenExited()
      applyNormalLayout()
      return true
    }
    return false
  }

  // The analytics under the name this screen sends its events by
  private val analyticsManager get() = analytics

  private fun onResetActivityUi() = resetActivityUi()

  companion object {
    fun newInstance() = ManualVideoFragment()

    // The keys match those read by the getters above. When no car is given, the key is left out,
    // so selectedCar reads as null.
    fun newArguments(
      yt: ManualYoutube,
      categoryTitle: String,
      selectedCar: Car?
    ): Bundle = Bundle().apply {
      putParcelable("yt_manual", yt)
      putString("category_title", categoryTitle)
      selectedCar?.let { putParcelable("selected_car", it) }
    }
  }
}

// The events' car ids under the names this screen passes them by
private fun VideoViewClickEvent(makerId: Long, modelId: Long, engineId: Long) =
  VideoViewClickEvent(carMakerId = makerId, carModelId = modelId, carVersionId = engineId)

/**
 * Same mapping as above, for the click that opens all tips.
 */
private fun MoreTipsClickEvent(makerId: Long, modelId: Long, engineId: Long) =
  MoreTipsClickEvent(carMakerId = makerId, carModelId = modelId, carVersionId = engineId)
