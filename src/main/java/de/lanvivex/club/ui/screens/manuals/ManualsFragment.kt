/*
 * Drives the manuals screen. It chooses between categories for a chosen car and general categories
 * with a choose-car prompt, fills a horizontal lifehacks strip page by page, and hands navigation
 * to the host activity through ManualsLsn. onViewCreated picks a loading path from the saved state
 * and the arguments. The view model's LiveData then feeds observeManuals, observeManualsWithCar
 * and the paging observer, and each Success rebuilds adapters and re-applies constraints. A page
 * that the activity hands in opens only after a five-second delay and once the content is ready,
 * which transitionsEnabled, deferredCategoryLoad and onCarSelected coordinate between them. The
 * view model's isLoading flag survives recreation through the "view_all" bundle entry, and a set
 * flag makes onViewCreated refetch.
 */
package de.lanvivex.club.ui.screens.manuals

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.base.BaseScreenFragment
import app.category.CategoryAdapter
import app.category.ManualYtFilterAdapter as LifehacksAdapter
import app.model.Car
import app.model.Category
import app.model.Poll as PageInfo
import app.screens.ManualsFragment as ManualsScreen
import app.util.ApiResponse
import app.util.EndlessScrollListener
import app.util.PositionSpacingDecoration
import app.util.isLoading
import app.util.setLoading
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.clipToRoundedOutline
import analytics.events.EmptyTutorialsViewEvent
import analytics.events.MoreTipsClickEvent
import analytics.events.TipClickEvent
import analytics.events.TutorialSelectCarClickEvent

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import de.lanvivex.club.R
import app.binding.FragmentManualsBinding

class ManualsFragment : BaseScreenFragment() {
    override val contentViewModel: ManualsVM by viewModels { viewModelFactory }
    /**
     * Set from the host activity in onCreateView and cleared in onDestroyView, so calls through it
     * do nothing while no view exists.
     */
    private var manualsListener: ManualsLsn? = null
    private var categoryAdapter: CategoryAdapter? = null
    private var lifehacksAdapter: LifehacksAdapter? = null
    /**
     * Set by onInitialDelay when the delay ends before the content is ready; the tutorial callback
     * and observeManualsWithCar then open the pending page themselves.
     */
    private var deferredCategoryLoad: Boolean = false
    /**
     * Becomes true once the categories are shown: after the tutorial callback on the general path,
     * or at once on the with-car path. Until then a pending page is only stored.
     */
    private var transitionsEnabled: Boolean = false
    /**
     * Does nothing until onInitialDelay swaps in a call to openPage, so pageInfoObserver opens
     * pages only after the delay.
     */
    private var onCarSelected: (PageInfo) -> Unit = {}
    /**
     * Main-thread handler for the delayed onInitialDelay; its callbacks are dropped in
     * onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created in setupLifehacks. The paging observer touches it, so setupLifehacks must run before
     * a lifehacks page arrives.
     */
    private lateinit var endlessScrollLsnLifehaks: EndlessScrollListener
    private val binding: FragmentManualsBinding by viewBinding(FragmentManualsBinding::bind)

    // Remembers the pending page and opens it right away once the screen content is ready
    private val pageInfoObserver = Observer<ApiResponse<PageInfo>?> { response ->
        if (response is Success) {
            val pageInfo = response.data
            // Both must hold: before the delay onCarSelected does nothing, and before the content
            // is ready the page is only kept in pageInfo for later.
            if (transitionsEnabled) {
                onCarSelected.invoke(pageInfo)
            }
            contentViewModel.pageInfo = pageInfo
        }
    }

    /**
     * The saved items only decide whether the first page is requested. The new adapter starts
     * empty and refills from offset 0.
     */
    fun restoreState(bundle: Bundle) {
        val arrayList = bundle.getParcelableArrayList<Parcelable>("lifehaks")
        bundle.remove("lifehaks")
        // Reads back the flag that onSaveInstanceState wrote, so onViewCreated takes the refetch
        // branch when it was set.
        contentViewModel.isLoading = bundle.getBoolean("view_all")
        val notEmpty = !arrayList.isNullOrEmpty()
        setupLifehacks(notEmpty)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The host activity must implement ManualsLsn, or this cast throws.
        this.manualsListener = activity as ManualsLsn
        // Five seconds after the view is created, onInitialDelay tries to open a pending page.
        handler.postDelayed(
            { onInitialDelay() }, 5000L
        )
        return layoutInflater.inflate(R.layout.fragment_manuals, viewGroup, false)
    }

    override fun onDestroyView() {
        // Drops the pending onInitialDelay so it cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        manualsListener = null
        contentViewModel.listLiveData.removeObservers(this)
        contentViewModel.pageLiveData.removeObservers(this)
        // LiveData hands its last value to new observers, so clearing both keeps a recreated view
        // from replaying old responses.
        contentViewModel.listLiveData.value = null
        contentViewModel.pageLiveData.value = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putBoolean("view_all", contentViewModel.isLoading)
        if (lifehacksAdapter?.items != null) {
            // The adapter's items must be an ArrayList of Parcelables, or this cast throws.
            bundle.putParcelableArrayList(
                "lifehaks",
                lifehacksAdapter?.items as ArrayList<out Parcelable>
            )
        }
        super.onSaveInstanceState(bundle)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupToolbar(this.binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        setupLoadingOverlay()
        observeViewState()
        this.binding.leaveRequestButton.setOnClickListener { view: View? -> onSelectCarClick(view) }
        this.binding.viewAllText.setOnClickListener { view: View? -> onViewAllClick(view) }
        binding.chooseCarB.setOnClickListener { view: View? -> this.onChooseCarClick(view) }
        binding.carHeaderInclude.root.setOnClickListener { view: View? -> this.onCarHeaderClick(view) }

        if (bundle?.getParcelableArrayList<Parcelable>("lifehaks") != null) {
            restoreState(bundle)
        }
        // Branch order matters. A set isLoading flag wins and forces a refetch for the current
        // manual. With no car argument and no return from the garage, the general manual is
        // fetched. Otherwise the car argument is applied and checked first. The flag is set by
        // consumeViewAllArgument before leaving, or restored from the bundle.
        if (contentViewModel.isLoading) {
            // Cleared so the refetch happens once per return, not on every view creation.
            contentViewModel.isLoading = false
            observeManuals()
            contentViewModel.fetchManuals(
                this.contentViewModel.manual?.serverId,
                this.contentViewModel.manual?.vinNumber
            )
            showPreloader(binding.manualsNsv)
        } else if (getCarArgument() == null && !isBackFromGarage) {
            observeManuals()
            contentViewModel.fetchManual()
            showPreloader(binding.manualsNsv)
        } else {
            this.contentViewModel.setCar(getCarArgument())
            // One-shot: a later recreation is not treated as another return from the garage.
            arguments?.remove("back_from_garage")
            if (this.contentViewModel.manual != null) {
                // statusLiveData's observer then picks the with-car or general path and starts the
                // fetch.
                this.contentViewModel.checkStatus()
            } else {
                // No car is held here, so the general observer is used and fetchManuals gets null
                // ids.
                observeManuals()
                contentViewModel.fetchManuals(
                    this.contentViewModel.manual?.serverId,
                    this.contentViewModel.manual?.vinNumber
                )
                showPreloader(binding.manualsNsv)
            }
        }
        analyticsManager.sendEvent(ManualsScreen())
    }

    /**
     * Registers the paging and status observers and hooks up the activity's page feed;
     * onViewCreated calls it before any fetch starts.
     */
    fun observeViewState() {
        contentViewModel.pageLiveData.observe(this.viewLifecycleOwner) { apiResponse ->
            if (apiResponse is Success) {
                val page = apiResponse.data
                binding.lifehacksFm.isVisible = true
                // Clearing the flag lets EndlessScrollListener ask for the next page again.
                endlessScrollLsnLifehaks.setLoading(false)
                // page.first holds the new items, and they are appended after the ones already
                // shown.
                lifehacksAdapter?.addItems(page.first)
                binding.lifehacksList.addOnScrollListener(endlessScrollLsnLifehaks)
            }
            if (apiResponse is RequestError) {
                apiResponse.error
                // On a paging error the whole strip is hidden instead of showing the items loaded
                // so far.
                binding.lifehacksFm.isVisible = false
            }
            if (apiResponse is Loading) {
                hideErrorState()
            }
        }

        // Answers checkStatus: true keeps the car, false drops it and falls back to the general
        // categories.
        contentViewModel.statusLiveData.observe(this.viewLifecycleOwner) { apiResponse ->
            if (apiResponse is Success) {
                if (apiResponse.data) {
                    observeManualsWithCar()
                } else {
                    // Removing the "car" argument keeps the dropped car from coming back when
                    // onViewCreated runs again.
                    arguments?.remove("car")
                    contentViewModel.setCar(null)
                    observeManuals()
                }
                // Runs for both answers, after the matching observer has been registered.
                contentViewModel.fetchManuals(
                    contentViewModel.manual?.serverId,
                    contentViewModel.manual?.vinNumber
                )
                showPreloader(this.binding.manualsNsv)
            }
        }

        // Only when the host exposes a page feed; without one no pending page ever arrives.
        manualsListener?.pageInfoLiveData?.let { configureTransitions(it) }
    }

    private fun getCarArgument(): Car? {
        return arguments?.getParcelable("car")
    }

    /**
     * False when there are no arguments or the key is absent.
     */
    private val isBackFromGarage: Boolean
        get() = arguments?.getBoolean("back_from_garage") ?: false

    // Reads the one-shot "view_all" argument and removes it from the arguments
    private fun consumeViewAllArgument(): Boolean {
        // Bundle.getBoolean gives false for a missing key, so a missing argument leaves isLoading
        // false.
        val viewAll = arguments?.getBoolean("view_all") ?: false
        arguments?.remove("view_all")
        return viewAll
    }

    private fun setupLoadingOverlay() {
        // Attaches the result-state view to the root so error states cover the screen, and starts
        // it hidden.
        errorView.attach(binding.rootCl)
        errorView.hide()
    }

    /**
     * No car: shows the choose-car button, pushes the scroll view below the 64dp toolbar and hangs
     * the category list under the button.
     */
    private fun showChooseCarState() {
        binding.chooseCarB.isVisible = true
        (binding.manualsNsv.layoutParams as FrameLayout.LayoutParams).topMargin =
            resources.getDimensionPixelSize(R.dimen.toolbar_height_64dp)
        binding.carHeaderInclude.root.isVisible = false
        // Cloning the current constraints and applying them back changes only the categories' top
        // link; the rest of the layout keeps its constraints.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.contentCl)
        constraintSet.connect(
            binding.manualsCategoriesRv.id,
            ConstraintSet.TOP,
            binding.chooseCarB.id,
            ConstraintSet.BOTTOM,
            resources.getDimensionPixelSize(R.dimen.margin_std)
        )
        constraintSet.applyTo(binding.contentCl)
    }

    /**
     * With a car: hides the choose-car button, shows the header with the car's name and image, and
     * hangs the categories under it.
     */
    private fun showCarHeader() {
        binding.chooseCarB.isVisible = false
        (binding.manualsNsv.layoutParams as FrameLayout.LayoutParams).topMargin =
            resources.getDimensionPixelSize(R.dimen.margin_2_75x)
        binding.carHeaderInclude.root.isVisible = true
        val modelName = contentViewModel.manual?.modelName ?: ""
        // The name pattern gets the manufacturer and the model; a missing model prints as an empty
        // string.
        binding.carHeaderInclude.carNameTv.text = String.format(
            getString(R.string.car_full_manufacture_name_pattern),
            contentViewModel.manual?.manufacturerName,
            modelName
        )
        Glide.with(requireContext())
            .load(contentViewModel.manual?.image)
            .into(binding.carHeaderInclude.carIv)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.contentCl)
        constraintSet.connect(
            binding.manualsCategoriesRv.id,
            ConstraintSet.TOP,
            binding.carHeaderInclude.root.id,
            ConstraintSet.BOTTOM,
            resources.getDimensionPixelSize(R.dimen.margin_0_5x)
        )
        constraintSet.applyTo(binding.contentCl)
    }

    /**
     * Reports the empty screen with the car's maker, model and type ids, each 0 when unknown, then
     * moves the lifehacks strip under the leave-request button.
     */
    private fun showEmptyState() {
        analyticsManager.sendEvent(
            EmptyTutorialsViewEvent(
                carMakerId = contentViewModel.manual?.makerId ?: 0L,
                carModelId = contentViewModel.manual?.modelId ?: 0L,
                carVersionId = contentViewModel.manual?.typeId ?: 0L
            )
        )
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.contentCl)
        constraintSet.connect(
            binding.lifehacksFm.id,
            ConstraintSet.TOP,
            binding.leaveRequestButton.id,
            ConstraintSet.BOTTOM,
            resources.getDimensionPixelSize(R.dimen.margin_2x)
        )
        constraintSet.applyTo(binding.contentCl)
        binding.emptyStateView.visibility = View.VISIBLE
    }

    private fun setupCategories(categories: List<Category>, withCar: Boolean) {
        // A new adapter replaces any earlier one on each call. A click stores the one-shot
        // "view_all" argument in isLoading before leaving, and passes the car only for
        // car-specific categories.
        categoryAdapter = CategoryAdapter(
            categories,
            analyticsManager = analyticsManager,
            onCategoryClick = { category ->
                contentViewModel.isLoading = consumeViewAllArgument()
                manualsListener?.openCategory(
                    category.id,
                    category.title,
                    if (withCar) contentViewModel.manual else null,
                    category.slug
                )
            }
        )
        (binding.manualsCategoriesRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.manualsCategoriesRv.layoutManager = LinearLayoutManager(requireContext())
        binding.manualsCategoriesRv.adapter = categoryAdapter
    }

    /**
     * Rebuilds the strip with an empty adapter and a fresh scroll listener; loadFirstPage requests
     * items from offset 0.
     */
    private fun setupLifehacks(loadFirstPage: Boolean) {
        // A tap reports the lifehack with the car's ids (0 when unknown), keeps the "view_all"
        // argument in isLoading and opens it.
        lifehacksAdapter = LifehacksAdapter(ArrayList(), null, { lifehack ->
            analyticsManager.sendEvent(
                TipClickEvent(
                    carMakerId = contentViewModel.manual?.makerId ?: 0L,
                    carModelId = contentViewModel.manual?.modelId ?: 0L,
                    carVersionId = contentViewModel.manual?.typeId ?: 0L
                )
            )
            contentViewModel.isLoading = consumeViewAllArgument()
            manualsListener?.openLifehack(
                lifehack,
                getString(R.string.haks_title),
                contentViewModel.manual
            )
        })
        val layoutManager = LinearLayoutManager(
            binding.lifehacksList.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.lifehacksList.layoutManager = layoutManager
        endlessScrollLsnLifehaks = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore() {
                // Skips the request while a page is still in flight, so scrolling cannot start
                // duplicate loads.
                if (!isLoading()) {
                    loadMoreLifehacks()
                }
            }
        }
        // Stable ids must be set before the adapter is attached, which happens below.
        lifehacksAdapter?.setHasStableIds(true)
        binding.lifehacksList.setHasFixedSize(true)
        // The RecyclerView outlives each rebuild, so the spacing is added only once instead of
        // stacking up.
        if (binding.lifehacksList.itemDecorationCount == 0) {
            binding.lifehacksList.addItemDecoration(lifehacksItemDecoration())
        }
        binding.lifehacksList.setOnScrollListener(endlessScrollLsnLifehaks)
        binding.lifehacksList.adapter = lifehacksAdapter
        // restoreState passes false when the saved list was empty, leaving the strip unloaded.
        if (loadFirstPage) {
            loadMoreLifehacks()
        }
    }

    private fun loadMoreLifehacks() {
        // Marks loading before asking, so onLoadMore waits until the paging observer clears the
        // flag.
        endlessScrollLsnLifehaks.setLoading(true)
        // The offset is the count already shown: with 10 items the next request starts at 10; with
        // no adapter it starts at 0.
        contentViewModel.loadLifehacks(lifehacksAdapter?.itemCount ?: 0)
    }

    /**
     * General path: shows the car header with car categories when there are any, otherwise the
     * choose-car state with general categories, plus a tutorial over them.
     */
    private fun observeManuals() {
        contentViewModel.listLiveData.observe(this.viewLifecycleOwner) { apiResponse ->
            if (apiResponse is Success) {
                val pageInfoData = apiResponse.data
                errorView.hide()
                // Every Success starts the lifehacks strip over and requests its first page.
                setupLifehacks(true)
                if (pageInfoData.carCategories.isNullOrEmpty()) {
                    showChooseCarState()
                    // If both lists are empty, no tutorial is shown, and transitionsEnabled stays
                    // false on this path.
                    if (!pageInfoData.categories.isNullOrEmpty()) {
                        setupCategories(pageInfoData.categories, false)
                        // Waits for layout so that the first category row exists and the
                        // highlighted views have positions; getChildAt(0) needs at least one row.
                        binding.manualsNsv.doOnLayout {
                            // Highlights the choose-car button with an 8dp corner and the first
                            // category's button.
                            manualsListener?.showTutorial(
                                Pair(binding.chooseCarB, resources.getDimension(R.dimen.radius_8dp)),
                                binding.manualsCategoriesRv.getChildAt(0)
                                    .findViewById(R.id.category_ib),
                                {
                                    // The callback opens a page that onInitialDelay deferred, then
                                    // lets later pages open straight away.
                                    if (deferredCategoryLoad && contentViewModel.pageInfo != null) {
                                        manualsListener?.openPage(contentViewModel.pageInfo!!)
                                    }
                                    transitionsEnabled = true
                                }
                            )
                        }
                    }
                } else {
                    showCarHeader()
                    if (!pageInfoData.carCategories.isNullOrEmpty()) {
                        setupCategories(pageInfoData.carCategories, true)
                        binding.manualsNsv.doOnLayout {
                            // Same tutorial, this time highlighting the car header with a 12dp
                            // corner.
                            manualsListener?.showTutorial(
                                Pair(
                                    binding.carHeaderInclude.carCl,
                                    resources.getDimension(R.dimen.radius_12dp)
                                ),
                                binding.manualsCategoriesRv.getChildAt(0)
                                    .findViewById(R.id.category_ib),
                                {
                                    if (deferredCategoryLoad && contentViewModel.pageInfo != null) {
                                        manualsListener?.openPage(contentViewModel.pageInfo!!)
                                    }
                                    transitionsEnabled = true
                                }
                            )
                        }
                    } else {
                        showEmptyState()
                    }
                }
            }
            if (apiResponse is RequestError) {
                apiResponse.error
                // The onShown callback keeps the toolbar and lifehacks visible over the error and
                // hides both car controls.
                errorView.show {
                    binding.toolbar.visibility = View.VISIBLE
                    binding.chooseCarB.isVisible = false
                    binding.carHeaderInclude.root.isVisible = false
                    binding.lifehacksFm.isVisible = true
                }
                // Retry refetches for the same car and shows the preloader. errorView reads this
                // action only when retry is tapped, so setting it after show still takes effect.
                setReloadAction {
                    contentViewModel.fetchManuals(
                        contentViewModel.manual?.serverId,
                        contentViewModel.manual?.vinNumber
                    )
                    showPreloader(binding.manualsNsv)
                }
            }
            if (apiResponse is Loading) {
                hideErrorState()
            }
            // Runs for every response, Loading included.
            hidePreloader(binding.manualsNsv)
        }
    }

    /**
     * With-car path: no tutorial is shown, so transitions are enabled as soon as categories or the
     * empty state appear.
     */
    private fun observeManualsWithCar() {
        contentViewModel.listLiveData.observe(this.viewLifecycleOwner) { apiResponse ->
            if (apiResponse is Success) {
                val pageInfoData = apiResponse.data
                showCarHeader()
                if (pageInfoData.carCategories.isNullOrEmpty()) {
                    showEmptyState()
                } else {
                    setupCategories(pageInfoData.carCategories, true)
                }
                transitionsEnabled = true
                // Opens a page that onInitialDelay deferred.
                if (deferredCategoryLoad && contentViewModel.pageInfo != null) {
                    manualsListener?.openPage(contentViewModel.pageInfo!!)
                }
            }
            if (apiResponse is RequestError) {
                apiResponse.error
                errorView.show {
                    binding.toolbar.visibility = View.VISIBLE
                    // Unlike the general path, the choose-car button stays visible over the error.
                    binding.chooseCarB.isVisible = true
                    binding.carHeaderInclude.root.isVisible = false
                    binding.lifehacksFm.isVisible = true
                }
                setReloadAction {
                    contentViewModel.fetchManuals(
                        contentViewModel.manual?.serverId,
                        contentViewModel.manual?.vinNumber
                    )
                    showPreloader(binding.manualsNsv)
                }
            }
            if (apiResponse is Loading) {
                hideErrorState()
            }
            hidePreloader(binding.manualsNsv)
        }
    }

    private fun configureTransitions(liveData: MutableLiveData<ApiResponse<PageInfo>>) {
        // Clearing first keeps an old page response from being replayed to the new observer.
        liveData.value = null
        // The same observer instance is reused across views, and LiveData rejects one observer
        // under two owners, so it is removed before observing with the new view's owner.
        liveData.removeObserver(pageInfoObserver)
        liveData.observe(this.viewLifecycleOwner, pageInfoObserver)
    }

    // Opens the pending page once the content is ready, otherwise defers it until then
    private fun onInitialDelay() {
        // Needs both a page that has already arrived and content that is ready.
        if (contentViewModel.pageInfo != null && transitionsEnabled) {
            manualsListener?.openPage(contentViewModel.pageInfo!!)
        } else {
            // Otherwise the page opens later: through the tutorial callback, through
            // observeManualsWithCar, or through pageInfoObserver once transitions are on.
            deferredCategoryLoad = true
            onCarSelected = { manualsListener?.openPage(it) }
        }
    }

    private fun onSelectCarClick(view: View?) {
        // Passes the current car, or null when none is held.
        manualsListener?.openLeaveRequest(car = contentViewModel.manual)
    }

    private fun onViewAllClick(view: View?) {
        analyticsManager.sendEvent(
            MoreTipsClickEvent(
                contentViewModel.manual?.makerId ?: 0L,
                contentViewModel.manual?.modelId ?: 0L,
                contentViewModel.manual?.typeId ?: 0L
            )
        )
        // Keeps the one-shot "view_all" argument in isLoading so the screen refetches on return.
        contentViewModel.isLoading = consumeViewAllArgument()
        manualsListener?.openLifehacks()
    }

    private fun onChooseCarClick(view: View?) {
        analyticsManager.sendEvent(TutorialSelectCarClickEvent())
        // null opens the garage without a preselected car.
        manualsListener?.openGarage(null)
    }

    private fun onCarHeaderClick(view: View?) {
        manualsListener?.openGarage(contentViewModel.manual)
    }

    // The analytics under the name this screen sends its events by
    private val analyticsManager get() = analytics

    // The result-state view over the screen, with the retry set by setReloadAction
    private var reloadAction: () -> Unit = {}

    /**
     * Wraps resultStateViewHelper; show sets the onShown callback before the error state appears.
     */
    private val errorView = object {
        fun attach(root: ViewGroup) = resultStateViewHelper.attachRootView(root)
        fun hide() = resultStateViewHelper.hideAndNotifyDismiss()
        fun show(onShown: () -> Unit) {
            resultStateViewHelper.onShownCallback = onShown
            // The lambda reads reloadAction only when retry is tapped, so the latest
            // setReloadAction wins.
            showErrorState { reloadAction() }
        }
    }

    private fun setReloadAction(action: () -> Unit) {
        reloadAction = action
    }

    private fun hideErrorState() = errorView.hide()

    // Spacing of the horizontal lifehacks strip: wider at its two ends
    private fun lifehacksItemDecoration() = PositionSpacingDecoration(
        Rect(resources.getDimensionPixelSize(R.dimen.margin_std), 0, resources.getDimensionPixelSize(R.dimen.margin_0_5x), 0) to 0,
        Rect(resources.getDimensionPixelSize(R.dimen.margin_0_5x), 0, resources.getDimensionPixelSize(R.dimen.margin_std), 0) to null,
        Rect(resources.getDimensionPixelSize(R.dimen.margin_0_5x), 0, resources.getDimensionPixelSize(R.dimen.margin_0_5x), 0)
    )

    companion object {
        fun newInstance(): ManualsFragment {
            return ManualsFragment()
        }
    }
}

/**
 * The categories for the screen's car: the screen passes the car's server id and VIN, but the
 * categories are filtered by the car's maker and model, which the view model holds in manual.
 */
private fun ManualsVM.fetchManuals(serverId: Long?, vinNumber: String?) =
    fetchManuals(manual?.makerId, manual?.modelId)
