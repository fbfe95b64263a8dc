/*
 * Shows the tutorials of one group in one of two modes. The full screen has a video tab, a
 * two-column PDF grid and a horizontal lifehacks strip. Lifehacks mode has a single vertical video
 * list, and it is used when there is no arguments bundle or IS_LIFEHACKS is true. Each list gets
 * its adapter, layout manager, endless-scroll listener and spacing from a setup method. Each
 * request method marks that listener as loading and passes the adapter's size to ManualsGroupVM as
 * the next offset. The observers clear the loading mark, append the page, and on the last page
 * drop the scroll listener and set the matching all-loaded flag. Sorting rebuilds both tabs from
 * page one, and onSaveInstanceState writes lists, flags, tab and scroll offsets that restoreState
 * reads back.
 */
package ui.manualsgroup

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.manuals_group.ManualsGroupVM
import app.util.EndlessScrollListener
import app.util.setLoading
import app.util.isLoading
import app.util.Loading
import app.util.PositionSpacingDecoration
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.clipToRoundedOutline
import app.util.dpToPx
import app.screens.TutorialsMainScreen as HistoryItem
import analytics.events.EmptyTutorialsViewEvent
import analytics.events.MoreTipsClickEvent
import analytics.events.PdfViewClickEvent
import analytics.events.TutorialPdfSortEvent
import analytics.events.TutorialTabPdfEvent
import analytics.events.TutorialTabVideoEvent
import analytics.events.TutorialVideoSortEvent
import analytics.events.VideoViewClickEvent
import app.model.Car
import app.model.ManualPdf
import app.model.ManualYoutube
import app.model.SortType
import app.category.ManualPdfAdapter
import app.category.ManualYtAdapter
import app.category.ManualYtFilterAdapter
import analytics.core.AnalyticsManager
import app.base.BaseScreenFragment
import velvitix.VelviTix
import app.binding.FragmentManualsGroupBinding
import app.binding.SortDialogBinding
import app.club.adapters.FooterStatus

class ManualsGroupFragment : BaseScreenFragment() {

    /**
     * Created in setupPdfList, setupYtList and setupLifehacksList. Every request method and result
     * handler calls setLoading on one of them, so the matching setup call must run first or the
     * lateinit access throws.
     */
    private lateinit var endlessScrollLsnPdf: EndlessScrollListener
    private lateinit var endlessScrollLsnYt: EndlessScrollListener
    private lateinit var endlessScrollLsnLifehaks: EndlessScrollListener

    private val binding by viewBinding(FragmentManualsGroupBinding::bind)

    /**
     * Read from the arguments on every access. It is null when newInstance got no car, and then
     * every analytics id below falls back to NO_ID.
     */
    private val selectedCarInstance
        get() = arguments?.getParcelable<Car>(SELECTED_CAR)

    // Shared observer for the video results of both the lifehacks and the manuals screen
    private val resultObserver = Observer { result: Any ->
        handleYtResult(result)
    }

    /**
     * Built by the base class's viewModelFactory; contentViewModel hands the same instance to the
     * base.
     */
    private val viewModelDelegate by viewModels<ManualsGroupVM> { viewModelFactory }
    override val contentViewModel: ManualsGroupVM
        get() = viewModelDelegate

    /**
     * Null until the matching setup method runs. Each setup replaces the adapter with a new empty
     * one, so a rebuild drops the items already shown.
     */
    private var lifehacksAdapter: ManualYtFilterAdapter? = null
    private var ytAdapter: ManualYtAdapter? = null
    private var pdfAdapter: ManualPdfAdapter? = null

    /**
     * Set once a page arrives with endReached. When true, setupYtList and setupPdfList attach no
     * scroll listener and show the DONE footer. The sort dialog resets both flags to false.
     */
    private var ytAllLoaded = false
    private var pdfAllLoaded = false

    /**
     * The host activity, set in onCreateView and cleared in onDestroyView; the ?. calls make
     * callbacks do nothing while it is null.
     */
    private var listener: ManualsGroupLsn? = null
    /**
     * Popular until the user sorts. It is sent to the view model by its enum name and saved under
     * SORT_KEY.
     */
    private var sortKey = SortType.popular
    /**
     * Set when the sort dialog opens and cleared 250 ms later, so a fast double tap opens only one
     * dialog.
     */
    private var sortClickLocked = false

    private fun setupYtList() {
        // The adapter takes viewModelDelegate.cache.value with !!, so the cache must hold a value
        // before this runs or it throws. The same vertical list serves both modes.
        ytAdapter =
            ManualYtAdapter(
                ArrayList(), viewModelDelegate.cache.value!!, { youtube ->
                    val parentId = arguments?.getLong(PARENT_ID) ?: NO_ID
                    val groupId = arguments?.getLong(GROUP_ID) ?: NO_ID
                    // The title falls back to the lifehacks title. For example, a lifehacks screen
                    // with no GROUP_TITLE argument passes haks_title, trimmed, to onYtClick.
                    val groupTitle = arguments?.getCharSequence(GROUP_TITLE)?.toString()
                        ?: getString(R.string.haks_title)
                    analytics.send(
                        VideoViewClickEvent(
                            parentId,
                            groupId,
                            selectedCarInstance?.makerId ?: NO_ID,
                            selectedCarInstance?.modelId ?: NO_ID,
                            selectedCarInstance?.engineId ?: NO_ID
                        )
                    )
                    listener?.onYtClick(
                        youtube,
                        groupTitle.trim(),
                        selectedCarInstance
                    )
                }, { _, _, _ -> }
            ).apply {
                // Stable ids are switched on before the next line attaches the adapter, since
                // RecyclerView refuses the change once the adapter has observers.
                setHasStableIds(true)
            }
        binding.manualsYtRv.adapter = ytAdapter
        val rvLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.manualsYtRv.layoutManager = rvLayoutManager

        endlessScrollLsnYt = object : EndlessScrollListener(rvLayoutManager) {
            override fun onLoadMore() {
                // isLoading is the listener's own flag: the request methods set it and the result
                // handlers clear it. A scroll while a request is pending therefore asks for
                // nothing.
                if (!isLoading) {
                    // Lifehacks mode pages through loadManuals; the full screen pages through
                    // requestYt with the current sort.
                    if (arguments?.getBoolean(IS_LIFEHACKS) == true) {
                        requestLifehacksPage()
                    } else {
                        requestYtPage()
                    }
                }
            }
        }
        // Clearing first keeps repeated calls, such as after a sort, from stacking listeners and
        // decorations on the same RecyclerView.
        binding.manualsYtRv.clearOnScrollListeners()
        while (binding.manualsYtRv.itemDecorationCount > 0) binding.manualsYtRv.removeItemDecorationAt(0)
        // When every page is already loaded (after a restore), no scroll listener is added and the
        // list shows only the finished footer.
        if (!ytAllLoaded) {
            binding.manualsYtRv.addOnScrollListener(endlessScrollLsnYt)
        } else ytAdapter?.setLoadState(FooterStatus.DONE)
        // Every row has 24 dp at both sides. The first row has no top gap and the last row has a
        // 24 dp bottom. Two middle rows meet with 8 + 8 = 16 dp between them.
        binding.manualsYtRv.addItemDecoration(
            PositionSpacingDecoration(
                first = Pair(
                    Rect(
                        dpToPx(24),
                        0,
                        dpToPx(24),
                        dpToPx(8)
                    ), null
                ),
                last = Pair(
                    Rect(
                        dpToPx(24),
                        dpToPx(16),
                        dpToPx(24),
                        dpToPx(24)
                    ), null
                ),
                common = Rect(dpToPx(24), dpToPx(8), dpToPx(24), dpToPx(8))
            )
        )
    }

    /**
     * Asks loadManuals for the next lifehacks page, taking the offset from whichever adapter shows
     * lifehacks in this mode. That is the vertical video adapter in lifehacks mode and the
     * horizontal strip otherwise. Only the lifehacks-mode branch checks ytAllLoaded.
     */
    private fun requestLifehacksPage() {
        if (arguments?.getBoolean(IS_LIFEHACKS) == true) {
            if (!ytAllLoaded) {
                endlessScrollLsnYt.setLoading(true)
                viewModelDelegate.loadManuals(ytAdapter?.itemCount ?: 0)
            }
        } else {
            endlessScrollLsnLifehaks.setLoading(true)
            // Full screen: the result reaches observeLifehacks, and the offset is the strip's
            // current item count.
            viewModelDelegate.loadManuals(lifehacksAdapter?.itemCount ?: 0)
        }
    }

    /**
     * Asks for the PDF page that follows the last shown item, with the shown count as offset; for
     * example, with 20 PDFs listed the offset is 20. Nothing happens when the fragment has no
     * arguments, and a missing GROUP_ID reads as 0.
     */
    private fun requestPdfPage() {
        arguments?.also { bundle ->
            val groupId = bundle.getLong(GROUP_ID)
            endlessScrollLsnPdf.setLoading(true)
            viewModelDelegate.loadPdfs(
                lastId = pdfAdapter?.items?.lastOrNull(),
                sort = sortKey.name,
                modelId = selectedCarInstance?.modelId,
                groupId = groupId,
                offset = pdfAdapter?.items?.size ?: 0
            )
        }
    }

    /**
     * Same pattern as requestPdfPage for the video tab: the current sort, the last shown video and
     * the shown count go to requestYt.
     */
    private fun requestYtPage() {
        arguments?.also { bundle ->
            val groupId = bundle.getLong(GROUP_ID)
            endlessScrollLsnYt.setLoading(true)
            viewModelDelegate.requestYt(
                lastId = ytAdapter?.items?.lastOrNull(),
                sort = sortKey.name,
                modelId = selectedCarInstance?.modelId,
                groupId = groupId,
                offset = ytAdapter?.items?.size ?: 0
            )
        }
    }

    /**
     * Lifehacks mode: loadManuals results go through handleYtResult into the vertical list.
     */
    private fun observeLifehacksSelection() {
        viewModelDelegate.manualsResult.observe(viewLifecycleOwner, resultObserver)
    }

    /**
     * Full screen: loadManuals results fill the horizontal strip. After the first successful page
     * the strip's scroll listener is removed, so scrolling asks for no further pages. An error
     * hides the whole strip.
     */
    private fun observeLifehacks() {
        with(viewModelDelegate.manualsResult) {
            observe(viewLifecycleOwner) {
                if (it is Success) {
                    with(it.value) {
                        binding.lifehacksFm.visibility = View.VISIBLE
                        endlessScrollLsnLifehaks.setLoading(false)
                        // first is the item list of the result pair.
                        lifehacksAdapter?.addItems(first.toMutableList())
                        binding.lifehacksList.removeOnScrollListener(endlessScrollLsnLifehaks)
                    }
                }
                if (it is RequestError) {
                    binding.lifehacksFm.visibility = View.GONE
                }
                if (it is Loading) {
                    resetActivityUi()
                }
            }
        }
    }

    /**
     * Fills the PDF grid from pdfResult and refreshes single cells from detailsResult. The loading
     * mark is cleared for every result, Loading included.
     */
    private fun observeManuals() {
        with(viewModelDelegate.pdfResult) {
            observe(viewLifecycleOwner) {
                endlessScrollLsnPdf.setLoading(false)
                if (it is Success) {
                    val (pdfList, endReached) = it.value
                    // An empty or null page shows the empty state only while the PDF tab is
                    // active. It does not set pdfAllLoaded, so the scroll listener stays in place.
                    if (!pdfList.isNullOrEmpty()) {
                        if (binding.manualsPdfB.isActivated) {
                            hideEmptyStateView()
                            binding.manualsPdfRv.visibility = View.VISIBLE
                        }
                        pdfAdapter?.setLoadState(FooterStatus.DONE)
                        pdfAdapter?.addItems(pdfList.toMutableList())
                        // On the last page every scroll listener leaves the grid, and the flag
                        // keeps later setups from adding one back.
                        if (endReached) {
                            binding.manualsPdfRv.clearOnScrollListeners()
                            pdfAllLoaded = true
                        }
                    } else {
                        if (binding.manualsPdfB.isActivated) showEmptyState()
                    }
                }
                if (it is RequestError) {
                    // isLoading here marks the error screen. onSaveInstanceState stores it as
                    // error_screen, and a view created with that mark set reloads everything
                    // instead of restoring.
                    viewModelDelegate.isLoading = true
                    if (binding.manualsPdfB.isActivated) {
                        // Retry clears the mark and reloads all three lists; the lifehacks strip
                        // is rebuilt with a new adapter.
                        showErrorState {
                            viewModelDelegate.isLoading = false
                            requestPdfPage()
                            requestYtPage()
                            setupLifehacksList(true)
                        }
                        // The footer also offers a retry of the same page, but only while the PDF
                        // tab is active; errors on the other tab leave it unchanged.
                        pdfAdapter?.setLoadState(FooterStatus.ERROR)
                        pdfAdapter?.setOnLoadMore { requestPdfPage() }
                    }
                }
                if (it is Loading) {
                    resetActivityUi()
                }
            }
        }
        viewModelDelegate.detailsResult.observe(viewLifecycleOwner) {
            // detailsResult carries an adapter position, so only that PDF cell is rebound.
            pdfAdapter?.notifyItemChanged(it)
        }
    }

    private fun observeSort() {
        // Full screen: video-tab results arrive through searchResult and reach handleYtResult.
        viewModelDelegate.searchResult.observe(viewLifecycleOwner, resultObserver)
    }

    private fun onSortButtonClick(v: View) {
        if (!sortClickLocked) {
            sortClickLocked = true
            showSortDialog()
            // Handler() uses the looper of the calling thread, which for a click is the main
            // thread.
            Handler().postDelayed(::resetSortClickGuard, 250L)
        }
    }

    private fun resetSortClickGuard() {
        sortClickLocked = false
    }

    /**
     * Asks the host to open a request for this group and car; a missing GROUP_ID gives NO_ID.
     */
    private fun onRequestButtonClick(v: View) {
        val groupTitle = arguments?.getCharSequence(GROUP_TITLE)
            ?: getString(R.string.an_event_tutorial_request_send)
        val analyticsParam = groupTitle.toString().trim().replace(" ", "_")

        listener?.onRequestClick(arguments?.getLong(GROUP_ID) ?: NO_ID, selectedCarInstance)
    }

    private fun onCarButtonClick(v: View) {
        analytics.send(
            MoreTipsClickEvent(
                selectedCarInstance?.makerId ?: NO_ID,
                selectedCarInstance?.modelId ?: NO_ID,
                selectedCarInstance?.engineId ?: NO_ID
            )
        )
        // The event carries the car's maker, model and engine ids before the host takes over.
        listener?.onCarClick()
    }

    private fun onYtTabClick(b: Button, v: View) {
        // Acts only when the video tab is not already active, so repeat taps send no analytics. b
        // and v are the same button, as wired in onViewCreated.
        if (!v.isActivated) {
            val parentId = arguments?.getLong(PARENT_ID) ?: NO_ID
            val groupId = arguments?.getLong(GROUP_ID) ?: NO_ID
            analytics.send(
                TutorialTabVideoEvent(
                    parentId,
                    groupId,
                    selectedCarInstance?.makerId ?: NO_ID,
                    selectedCarInstance?.modelId ?: NO_ID,
                    selectedCarInstance?.engineId ?: NO_ID
                )
            )
            // false turns on the empty-state check, so an empty video list shows the no-result
            // layout at once.
            showYtTab(false)
            b.setCompoundDrawablesWithIntrinsicBounds(
                b.context?.getDrawable(R.drawable.ic_video_switcher_active),
                null,
                null,
                null
            )
            // The active tab's text uses the medium weight and the inactive one plain sans-serif.
            b.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            binding.manualsPdfB.setCompoundDrawablesWithIntrinsicBounds(
                b.context?.getDrawable(R.drawable.ic_pdf_file_switcher_inactive),
                null,
                null,
                null
            )
            binding.manualsPdfB.typeface = Typeface.SANS_SERIF

        }
    }

    private fun onPdfTabClick(b: Button, v: View) {
        // Mirror of onYtTabClick for the PDF tab, swapping the icons and typefaces the other way.
        if (!v.isActivated) {
            val parentId = arguments?.getLong(PARENT_ID) ?: NO_ID
            val groupId = arguments?.getLong(GROUP_ID) ?: NO_ID
            analytics.send(
                TutorialTabPdfEvent(
                    parentId,
                    groupId,
                    selectedCarInstance?.makerId ?: NO_ID,
                    selectedCarInstance?.modelId ?: NO_ID,
                    selectedCarInstance?.engineId ?: NO_ID
                )
            )

            showPdfTab(false)
            b.setCompoundDrawablesWithIntrinsicBounds(
                b.context?.getDrawable(R.drawable.ic_pdf_file_switcher_active),
                null,
                null,
                null
            )
            b.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            binding.manualsYtB.setCompoundDrawablesWithIntrinsicBounds(
                b.context?.getDrawable(R.drawable.ic_video_switcher_inactive),
                null, null, null
            )
            binding.manualsYtB.typeface = Typeface.SANS_SERIF
        }
    }

    /**
     * Rebuilds the screen from a saved bundle instead of loading, removing each key once read. A
     * bundle with IS_LIFEHACKS set, which only lifehacks mode writes, restores the single video
     * list from LIFEHACKS_LIST. Any other bundle restores all three lists, the sort and the tab,
     * and both branches then share the video-list code at the end.
     */
    private fun restoreState(state: Bundle) {
        with(state) {
            // The all-loaded flags are read before setupYtList and setupPdfList, which use them to
            // decide whether to attach a scroll listener.
            ytAllLoaded = getBoolean(YT_ALL_LOADED)
            remove(YT_ALL_LOADED)
            val manuals = if (getBoolean(IS_LIFEHACKS, false)) {
                remove(IS_LIFEHACKS)
                getParcelableArrayList<ManualYoutube>(LIFEHACKS_LIST).also {
                    observeLifehacksSelection()
                    setupYtList()
                }
            } else {
                val manuals = getParcelableArrayList<ManualYoutube>(YT_MANUALS)
                val pdfs = getParcelableArrayList<ManualPdf>(PDF_MANUALS)
                val lifehacks = getParcelableArrayList<ManualYoutube>(LIFEHACKS_LIST)
                pdfAllLoaded = getBoolean(PDF_ALL_LOADED)
                sortKey = getParcelable(SORT_KEY) ?: SortType.popular
                remove(SORT_KEY)
                remove(PDF_ALL_LOADED)
                applySortIcon(sortKey)
                observeManuals()
                observeSort()
                setupPdfList()
                setupYtList()
                observeLifehacks()
                // The strip fetches from the server only when nothing was saved for it.
                setupLifehacksList(lifehacks.isNullOrEmpty())
                if (!lifehacks.isNullOrEmpty()) {
                    lifehacksAdapter?.addItems(lifehacks)
                    // A restored strip pages no further, matching the state observeLifehacks
                    // leaves after its first page.
                    binding.lifehacksList.removeOnScrollListener(endlessScrollLsnLifehaks)
                    remove(LIFEHACKS_LIST)
                }
                if (!pdfs.isNullOrEmpty()) {
                    pdfAdapter?.addItems(pdfs)
                    pdfAdapter?.setLoadState(FooterStatus.DONE)
                    // Missing keys read as 0, which scrolls the grid to the top.
                    val position = getInt(PDF_SCROLL_POSITION)
                    val pixelOffset = getInt(PDF_SCROLL_PIXEL_OFFSET)
                    (binding.manualsPdfRv.layoutManager as GridLayoutManager?)?.scrollToPositionWithOffset(
                        position,
                        pixelOffset
                    )
                    remove(PDF_SCROLL_POSITION)
                    remove(PDF_SCROLL_PIXEL_OFFSET)
                } else {
                    if (binding.manualsPdfB.isActivated) showEmptyState()
                }
                // Replays a tap on the saved tab button. A saved PDF tab runs onPdfTabClick,
                // including its analytics event. A saved video tab is already active from
                // onViewCreated, so the tap does nothing.
                view?.findViewById<View>(getInt(ACTIVE_TAB))?.performClick()
                remove(ACTIVE_TAB)
                // The full-screen branch yields the saved video list to the shared code below.
                manuals
            }
            // In both modes the video list gets its saved items, the DONE footer and its scroll
            // position. With nothing saved and the video tab active, the list hides and the empty
            // state shows.
            if (!manuals.isNullOrEmpty()) {
                ytAdapter?.addItems(manuals)
                ytAdapter?.setLoadState(FooterStatus.DONE)
                val ytScrollPosition = getInt(YT_SCROLL_POSITION)
                val ytPixelOffset = getInt(YT_SCROLL_PIXEL_OFFSET)
                (binding.manualsYtRv.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                    ytScrollPosition,
                    ytPixelOffset
                )
                remove(YT_SCROLL_POSITION)
                remove(YT_SCROLL_PIXEL_OFFSET)
            } else {
                if (binding.manualsYtB.isActivated) {
                    binding.manualsYtRv.visibility = View.GONE
                    showEmptyState()
                }
            }
        }
    }

    /**
     * Builds the lifehacks strip when none exists yet, which also requests its first page. In
     * lifehacks mode no strip is ever built elsewhere, so this happens the first time the list
     * turns out empty. The empty-view event is sent on every call.
     */
    private fun showEmptyState() {
        if (lifehacksAdapter == null) initLifehacksTab()

        val parentId = arguments?.getLong(PARENT_ID) ?: NO_ID
        val groupId = arguments?.getLong(GROUP_ID) ?: NO_ID
        analytics.send(
            EmptyTutorialsViewEvent(
                parentId,
                groupId,
                selectedCarInstance?.makerId ?: NO_ID,
                selectedCarInstance?.modelId ?: NO_ID,
                selectedCarInstance?.engineId ?: NO_ID
            )
        )

        binding.noResultLayout.visibility = View.VISIBLE
    }

    private fun showSortDialog() {
        // No title and a transparent window background, so only the inflated layout's own shape is
        // visible.
        val dialog = AlertDialog.Builder(requireContext()).create().apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.manuals_sort_dialog,
            null,
            false
        )
        val sortDialogBinding = SortDialogBinding.bind(dialogView)

        with(sortDialogBinding) {
            // The choice lives in this local copy until Sort is tapped; Cancel drops it and
            // sortKey stays as it was.
            var selectedOrderKey = sortKey
            // The listener is set before the radio below is checked, so that initial check also
            // runs it and colours the current option.
            sortGroup.setOnCheckedChangeListener { _, i ->
                when (i) {
                    R.id.popular_rb -> {
                        popularRadio.setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                R.color.colorAccent
                            )
                        )
                        alphabeticRadio.setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                R.color.colorPrimaryDark
                            )
                        )
                        dateRadio.setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                R.color.colorPrimaryDark
                            )
                        )
                        selectedOrderKey = SortType.popular
                    }
                    R.id.alphabetic_rb -> {
                        alphabeticRadio.setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                R.color.colorAccent
                            )
                        )
                        popularRadio.setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                R.color.colorPrimaryDark
                            )
                        )
                        dateRadio.setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                R.color.colorPrimaryDark
                            )
                        )
                        selectedOrderKey = SortType.alphabetical
                    }
                    R.id.date_rb -> {
                        dateRadio.setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                R.color.colorAccent
                            )
                        )
                        alphabeticRadio.setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                R.color.colorPrimaryDark
                            )
                        )
                        popularRadio.setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                R.color.colorPrimaryDark
                            )
                        )
                        selectedOrderKey = SortType.date
                    }
                }
            }
            when (selectedOrderKey) {
                SortType.popular -> popularRadio.isChecked = true
                SortType.alphabetical -> alphabeticRadio.isChecked = true
                SortType.date -> dateRadio.isChecked = true
            }
            cancelButton.setOnClickListener { dialog.dismiss() }
            // Sort always reloads both tabs from the first page, even when the order did not
            // change. The flags are reset, both lists get new empty adapters, and each requests
            // page one with the new key.
            sortButton.setOnClickListener {
                val sort = when (selectedOrderKey) {
                    SortType.popular -> resources.getString(R.string.an_value_popularity)
                    SortType.alphabetical -> resources.getString(R.string.an_value_name)
                    SortType.date -> resources.getString(R.string.an_value_date)
                }
                // The analytics event type follows the tab that is active when Sort is tapped.
                val inYtMode = binding.manualsYtB.isActivated
                if (inYtMode) {
                    analytics.send(TutorialVideoSortEvent(selectedCarInstance?.engineId ?: NO_ID, sort))
                } else {
                    analytics.send(TutorialPdfSortEvent(selectedCarInstance?.engineId ?: NO_ID, sort))
                }

                ytAllLoaded = false
                pdfAllLoaded = false

                sortKey = selectedOrderKey
                applySortIcon(sortKey)

                setupYtList()
                requestYtPage()

                setupPdfList()
                requestPdfPage()

                dialog.dismiss()
            }
            dialog.setView(dialogView)
            dialog.show()
        }
    }

    /**
     * condition true skips the empty check; first load uses it because the list is empty only
     * until the first page arrives. With false and no items, the empty layout replaces the grid. A
     * grid with no adapter counts as non-empty, because null == 0 is false.
     */
    private fun showPdfTab(condition: Boolean) {
        with(binding.manualsYtB) {
            isActivated = false
            setTextColor(ContextCompat.getColor(binding.manualsPdfB.context, R.color.colorOrangeSecondary))
        }
        with(binding.manualsPdfB) {
            isActivated = true
            setTextColor(Color.WHITE)
        }
        binding.manualsYtRv.visibility = View.GONE

        if (!condition && binding.manualsPdfRv.adapter?.itemCount == 0) {
            showEmptyState()
            binding.manualsPdfRv.visibility = View.GONE
        } else {
            hideEmptyStateView()
            binding.manualsPdfRv.visibility = View.VISIBLE
        }
    }

    /**
     * Mirror of showPdfTab for the video list.
     */
    private fun showYtTab(condition: Boolean) {
        with(binding.manualsYtB) {
            isActivated = true
            setTextColor(Color.WHITE)
        }
        with(binding.manualsPdfB) {
            isActivated = false
            setTextColor(ContextCompat.getColor(context, R.color.colorOrangeSecondary))
        }
        binding.manualsPdfRv.visibility = View.GONE

        if (!condition && binding.manualsYtRv.adapter?.itemCount == 0) {
            showEmptyState()
            binding.manualsYtRv.visibility = View.GONE
        } else {
            hideEmptyStateView()
            binding.manualsYtRv.visibility = View.VISIBLE
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleYtResult(result: Any) {
        endlessScrollLsnYt.setLoading(false)
        if (result is Success<*>) {
            val (ytList, endReached) = result.value as Pair<List<ManualYoutube>?, Boolean>
            if (!ytList.isNullOrEmpty()) {
                if (binding.manualsYtB.isActivated) {
                    hideEmptyStateView()
                    binding.manualsYtRv.visibility = View.VISIBLE
                }
                ytAdapter?.setLoadState(FooterStatus.DONE)
                ytAdapter?.addItems(ytList.toMutableList())
                if (endReached) {
                    binding.manualsYtRv.clearOnScrollListeners()
                    ytAllLoaded = true
                }
            } else {
                // manualsYtB stays activated in lifehacks mode, as onViewCreated sets it, so this
                // check and the error branch below also apply there.
                if (binding.manualsYtB.isActivated) {
                    binding.manualsYtRv.visibility = View.GONE
                    showEmptyState()
                }
            }
            // The host hears about every successful page, empty ones included, but only on the
            // full screen.
            if (!(arguments?.getBoolean(IS_LIFEHACKS) == true)) listener?.onYtLoaded(binding)
        }
        if (result is RequestError) {
            if (binding.manualsYtB.isActivated) {
                viewModelDelegate.isLoading = true
                showErrorState {
                    viewModelDelegate.isLoading = false
                    // Lifehacks mode retries just its own page; the full screen reloads all three
                    // lists.
                    if (arguments?.getBoolean(IS_LIFEHACKS) == true) {
                        requestLifehacksPage()
                    } else {
                        requestPdfPage()
                        requestYtPage()
                        setupLifehacksList(true)
                    }
                }
                ytAdapter?.setLoadState(FooterStatus.ERROR)
                ytAdapter?.setOnLoadMore { if (arguments?.getBoolean(IS_LIFEHACKS) == true) requestLifehacksPage() else requestYtPage() }
            }
        }
        if (result is Loading) resetActivityUi()
    }

    /**
     * Popular, the default, gets a grey button with a dark icon. Date and alphabetical get the
     * accent colour with a white icon, so a non-default order stands out.
     */
    private fun applySortIcon(sort: SortType) {
        when (sort) {
            SortType.popular -> {
                binding.sortIb.background.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(binding.sortIb.context, R.color.colorGrey530),
                        BlendModeCompat.SRC_ATOP
                    )
                )
                binding.sortIb.drawable.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(binding.sortIb.context, R.color.colorPrimaryDark),
                        BlendModeCompat.SRC_ATOP
                    )
                )
            }
            SortType.date, SortType.alphabetical -> {
                binding.sortIb.background.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(binding.sortIb.context, R.color.colorAccent),
                        BlendModeCompat.SRC_ATOP
                    )
                )
                binding.sortIb.drawable.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.WHITE,
                        BlendModeCompat.SRC_ATOP
                    )
                )
            }
        }
    }

    private fun hideEmptyStateView() {
        binding.noResultLayout.visibility = View.GONE
    }

    /**
     * Full screen: attaches the strip's observer, then builds the strip and requests its first
     * page.
     */
    private fun initLifehacksTab() {
        observeLifehacks()
        setupLifehacksList(true)
    }

    /**
     * Lifehacks mode: observe, build, then request; requestLifehacksPage needs the
     * endlessScrollLsnYt that setupYtList creates.
     */
    private fun initLifehacksContent() {
        observeLifehacksSelection()
        setupYtList()
        requestLifehacksPage()
    }

    /**
     * Builds a new horizontal strip adapter on each call, dropping any items shown. initLoading
     * true also requests a first page. The scroll listener is assigned before that request because
     * the request calls setLoading on it.
     */
    private fun setupLifehacksList(initLoading: Boolean) {
        lifehacksAdapter = ManualYtFilterAdapter(
            ArrayList(),
            null,
            { youtube ->
                val parentId = arguments?.getLong(PARENT_ID) ?: NO_ID
                val groupId = arguments?.getLong(GROUP_ID) ?: NO_ID
                analytics.send(
                    VideoViewClickEvent(
                        parentId,
                        groupId,
                        selectedCarInstance?.makerId ?: NO_ID,
                        selectedCarInstance?.modelId ?: NO_ID,
                        selectedCarInstance?.engineId ?: NO_ID
                    )
                )
                listener?.onYtClick(youtube, getString(R.string.haks_title), selectedCarInstance)
            }
        )
        val rvLayoutManager =
            LinearLayoutManager(binding.lifehacksList.context, RecyclerView.HORIZONTAL, false)
        binding.lifehacksList.layoutManager = rvLayoutManager
        endlessScrollLsnLifehaks =
            object : EndlessScrollListener(rvLayoutManager) {
                override fun onLoadMore() {
                    if (!isLoading) requestLifehacksPage()
                }
            }
        // Stable ids are set before the adapter is attached further down.
        lifehacksAdapter?.setHasStableIds(true)
        binding.lifehacksList.setHasFixedSize(true)
        while (binding.lifehacksList.itemDecorationCount > 0) binding.lifehacksList.removeItemDecorationAt(0)
        // The end items get 16 dp at the screen edge and 8 dp inside, so neighbours sit 8 + 8 = 16
        // dp apart, the same as the edge gap.
        binding.lifehacksList.addItemDecoration(
            PositionSpacingDecoration(
                first = Pair(Rect(dpToPx(16), 0, dpToPx(8), 0), 0),
                last = Pair(Rect(dpToPx(8), 0, dpToPx(16), 0), null),
                common = Rect(dpToPx(8), 0, dpToPx(8), 0)
            )
        )
        binding.lifehacksList.addOnScrollListener(endlessScrollLsnLifehaks)
        binding.lifehacksList.adapter = lifehacksAdapter
        if (initLoading) requestLifehacksPage()
    }

    /**
     * Same pattern as setupYtList for the two-column PDF grid, and the cache must hold a value
     * here too. A click passes the engine, parent and group ids, each falling back to NO_ID.
     */
    private fun setupPdfList() {
        pdfAdapter = ManualPdfAdapter(ArrayList(),
            viewModelDelegate.cache.value!!,
            { pdf ->
                val parentId = arguments?.getLong(PARENT_ID) ?: NO_ID
                val groupId = arguments?.getLong(GROUP_ID) ?: NO_ID
                analytics.send(
                    PdfViewClickEvent(
                        parentId,
                        groupId,
                        selectedCarInstance?.makerId ?: NO_ID,
                        selectedCarInstance?.modelId ?: NO_ID,
                        selectedCarInstance?.engineId ?: NO_ID
                    )
                )
                listener?.onPdfClick(
                    pdf,
                    selectedCarInstance?.engineId ?: NO_ID,
                    arguments?.getLong(PARENT_ID) ?: NO_ID,
                    arguments?.getLong(GROUP_ID) ?: NO_ID

                )
            }, { _, _, _ -> }
        ).apply {
            setHasStableIds(true)
        }

        binding.manualsPdfRv.adapter = pdfAdapter
        val rvLayoutManager =
            GridLayoutManager(context, 2)
        binding.manualsPdfRv.layoutManager = rvLayoutManager

        endlessScrollLsnPdf = object : EndlessScrollListener(rvLayoutManager) {
            override fun onLoadMore() {
                if (!isLoading) requestPdfPage()
            }
        }

        binding.manualsPdfRv.clearOnScrollListeners()
        while (binding.manualsPdfRv.itemDecorationCount > 0) binding.manualsPdfRv.removeItemDecorationAt(0)
        if (!pdfAllLoaded) {
            binding.manualsPdfRv.addOnScrollListener(endlessScrollLsnPdf)
        } else pdfAdapter?.setLoadState(FooterStatus.DONE)
        // Left-column cells get 16 dp outside and 8 dp inside, and right-column cells the reverse.
        // The gap between columns is therefore 8 + 8 = 16 dp, equal to the outer edges.
        binding.manualsPdfRv.addItemDecoration(
            PositionSpacingDecoration(
                evenRight = Rect(dpToPx(8), dpToPx(8), dpToPx(16), dpToPx(8)),
                oddLeft = Rect(dpToPx(16), dpToPx(8), dpToPx(8), dpToPx(8))
            )
        )
    }

    /**
     * Observer first, then setup, then request; the request needs the listener and adapter that
     * the setup creates.
     */
    private fun initPdfContent() {
        observeManuals()
        setupPdfList()
        requestPdfPage()
    }

    /**
     * Video tab of the full screen, in the same order as initPdfContent.
     */
    private fun initYtContent() {
        observeSort()
        setupYtList()
        requestYtPage()
    }

    /**
     * Runs from onViewCreated; insetsHelper already exists then, because property initialisers run
     * when the fragment is constructed.
     */
    private fun applyInsets() = insetsHelper.applyTo(binding.rootCl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The host activity must implement ManualsGroupLsn, or this cast throws ClassCastException
        // when the view is created.
        listener = activity as ManualsGroupLsn
        return inflater.inflate(R.layout.fragment_manuals_group, container, false)
    }

    override fun onDestroyView() {
        viewModelDelegate.cache.removeObservers(this)
        viewModelDelegate.searchResult.removeObservers(this)
        viewModelDelegate.pdfResult.removeObservers(this)
        viewModelDelegate.detailsResult.removeObservers(this)
        viewModelDelegate.manualsResult.removeObservers(this)
        // Drops the activity reference taken in onCreateView.
        listener = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the view model's error mark, so a restore after an error reloads rather than
        // showing a partial screen.
        outState.putBoolean("error_screen", viewModelDelegate.isLoading)
        if (arguments?.getBoolean(IS_LIFEHACKS) == true) {
            // restoreState uses this flag to pick its branch; in this mode LIFEHACKS_LIST holds
            // the vertical video list, not a strip.
            outState.putBoolean(IS_LIFEHACKS, true)
            outState.putParcelableArrayList(LIFEHACKS_LIST, ytAdapter?.items as ArrayList<out Parcelable>)
        } else {
            // Only one tab button is active at a time, so ACTIVE_TAB holds a single id.
            if (binding.manualsYtB.isActivated) outState.putInt(
                ACTIVE_TAB,
                binding.manualsYtB.id
            )
            if (binding.manualsPdfB.isActivated) outState.putInt(
                ACTIVE_TAB,
                binding.manualsPdfB.id
            )

            outState.putParcelableArrayList(YT_MANUALS, ytAdapter?.items as ArrayList<out Parcelable>)
            outState.putParcelableArrayList(PDF_MANUALS, pdfAdapter?.items as ArrayList<out Parcelable>)
            outState.putParcelableArrayList(
                LIFEHACKS_LIST,
                lifehacksAdapter?.items as ArrayList<out Parcelable>
            )
            outState.putParcelable(SORT_KEY, sortKey)
            // Scroll position is saved only when the first visible item is past index 0 and its
            // view is attached. Otherwise restore reads 0 and starts at the top.
            val scrolledLM = binding.manualsPdfRv.layoutManager as GridLayoutManager
            val scrolledIndex = scrolledLM.findFirstVisibleItemPosition()
            val scrolledVH = scrolledLM.findViewByPosition(scrolledIndex)
            if (scrolledIndex > 0 && scrolledVH != null) {
                outState.putInt(PDF_SCROLL_POSITION, scrolledIndex)
                outState.putInt(PDF_SCROLL_PIXEL_OFFSET, scrolledVH.top)
            }

            outState.putBoolean(PDF_ALL_LOADED, pdfAllLoaded)
        }

        // The video list's position is saved in both modes, under the same first-visible rule as
        // the PDF grid.
        val lm = binding.manualsYtRv.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
        val scrolledVH = lm.findViewByPosition(firstVisibleItemPosition)
        if (firstVisibleItemPosition > 0 && scrolledVH != null) {
            outState.putInt(YT_SCROLL_POSITION, firstVisibleItemPosition)
            outState.putInt(YT_SCROLL_PIXEL_OFFSET, scrolledVH.top)
        }
        outState.putBoolean(YT_ALL_LOADED, ytAllLoaded)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        showBackButton()
        binding.toolbar.clipToRoundedOutline()
        applyInsets()
        with(binding.manualsYtB) {
            isActivated = true
            setCompoundDrawablesWithIntrinsicBounds(
                context?.getDrawable(R.drawable.ic_video_switcher_active),
                null,
                null,
                null
            )
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            text = " " + resources.getString(R.string.manuals_video)
            compoundDrawablePadding =
                context.resources.getDimensionPixelSize(R.dimen.margin_0_25x)
            ViewUtils.adjustDrawablePadding(binding.manualsYtB)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setOnClickListener { it -> onYtTabClick(this, it) }
        }
        with(binding.manualsPdfB) {
            isActivated = false
            setCompoundDrawablesWithIntrinsicBounds(
                context?.getDrawable(R.drawable.ic_pdf_file_switcher_inactive),
                null,
                null,
                null
            )
            typeface = Typeface.SANS_SERIF
            text = " " + resources.getString(R.string.manuals_pdf)
            compoundDrawablePadding =
                context.resources.getDimensionPixelSize(R.dimen.margin_0_25x)
            ViewUtils.adjustDrawablePadding(binding.manualsPdfB)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setOnClickListener { it -> onPdfTabClick(this, it) }
        }
        binding.sortIb.setOnClickListener(::onSortButtonClick)
        binding.rootLayout.setOnClickListener(::onRequestButtonClick)
        binding.viewAllText.setOnClickListener(::onCarButtonClick)
        val flag = arguments?.getBoolean(IS_LIFEHACKS)
        if (flag != null && !flag) {
            binding.controlWrapperLl.visibility = View.VISIBLE
            binding.sortIb.visibility = View.VISIBLE
            arguments?.also { bundle ->
                val groupId = bundle.getLong(GROUP_ID)
                bundle.getCharSequence(GROUP_TITLE)?.also {
                    binding.toolbarTitle.text = it
                }
                // A fresh load runs when either saved list is missing, as on first creation, or
                // when the error mark was saved. Otherwise restoreState rebuilds from the bundle.
                if ((savedInstanceState?.getParcelableArrayList<Parcelable>(YT_MANUALS) == null ||
                            savedInstanceState.getParcelableArrayList<Parcelable>(PDF_MANUALS) == null) ||
                    savedInstanceState.getBoolean("error_screen")
                ) {
                    savedInstanceState?.remove("error_screen")
                    initYtContent()
                    initPdfContent()
                    initLifehacksTab()
                    // INIT_MANUALS_TYPE 0 opens the PDF tab and any other value the video tab;
                    // newInstance defaults to 1. true skips the empty check because nothing has
                    // loaded yet.
                    if (arguments?.getInt(INIT_MANUALS_TYPE) == 0) {
                        showPdfTab(true)
                    } else {
                        showYtTab(true)
                    }
                } else {
                    restoreState(savedInstanceState)
                }
            }
        } else {
            binding.controlWrapperLl.visibility = View.GONE
            binding.sortIb.visibility = View.GONE
            binding.toolbarTitle.text = getString(R.string.haks_title)
            // getInt never returns null, so this is null only without saved state. No saved state
            // or a saved error mark loads afresh; any other saved state is restored.
            if ((savedInstanceState?.getInt(YT_SCROLL_PIXEL_OFFSET) == null ||
                        savedInstanceState.getBoolean("error_screen"))
            ) {
                savedInstanceState?.remove("error_screen")
                initLifehacksContent()
            } else {
                restoreState(savedInstanceState)
            }
        }
        // Sent on every view creation, restores included.
        analytics.send(HistoryItem())
    }

    // Keeps the screen's content below the status bar
    private val insetsHelper = object {
        // Replaces only the top padding with the status-bar height, keeping the other sides. The
        // insets are returned unconsumed, so child views still receive them. requestApplyInsets
        // asks for a dispatch, so the padding is set without waiting for the next inset change.
        fun applyTo(root: View) {
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                view.setPadding(view.paddingLeft, statusBar.top, view.paddingRight, view.paddingBottom)
                insets
            }
            ViewCompat.requestApplyInsets(root)
        }
    }

    companion object {

        /**
         * Fallback for every missing id, both in the arguments and in analytics events.
         */
        private const val NO_ID = 0L
        private const val PARENT_ID = "manuals_group_parent"
        private const val GROUP_ID = "manuals_group"
        private const val GROUP_TITLE = "manuals_group_title"
        private const val INIT_MANUALS_TYPE = "init_manuals_type"
        /**
         * Also written to saved state in lifehacks mode, where restoreState reads it as its branch
         * switch.
         */
        private const val IS_LIFEHACKS = "is_lifehacks"
        private const val SELECTED_CAR = "selected_car"
        private const val YT_MANUALS = "yt_manuals_manuals_group"
        private const val PDF_MANUALS = "pdf_manuals_manuals_group"
        /**
         * On the full screen this holds the horizontal strip; in lifehacks mode it holds the
         * vertical video list.
         */
        private const val LIFEHACKS_LIST = "lifehaks"
        private const val SORT_KEY = "sort_key"
        private const val ACTIVE_TAB = "active_tab_manuals_group"
        private const val YT_ALL_LOADED = "yt_all_loaded_manuals_group"
        private const val PDF_ALL_LOADED = "pdf_all_loaded_manuals_group"
        private const val YT_SCROLL_POSITION = "yt_first_pos_manuals_group"
        private const val YT_SCROLL_PIXEL_OFFSET = "yt_offset_manuals_group"
        private const val PDF_SCROLL_POSITION = "pdf_first_pos_manuals_group"
        private const val PDF_SCROLL_PIXEL_OFFSET = "pdf_offset_manuals_group"

        /**
         * Returns only the arguments Bundle, not a fragment; create() makes the fragment, which
         * reads this bundle as its arguments. The defaults open the video tab of the full screen,
         * and a null car leaves SELECTED_CAR out.
         */
        fun newInstance(
            parentId: Long = NO_ID,
            groupId: Long = NO_ID,
            groupTitle: String? = null,
            initManualsType: Int = 1,
            isLifehacks: Boolean = false,
            car: Car? = null
        ) = Bundle().apply {
            putLong(PARENT_ID, parentId)
            putLong(GROUP_ID, groupId)
            putCharSequence(GROUP_TITLE, groupTitle)
            putInt(INIT_MANUALS_TYPE, initManualsType)
            putBoolean(IS_LIFEHACKS, isLifehacks)
            car?.also { putParcelable(SELECTED_CAR, it) }
        }

        fun create() = ManualsGroupFragment()
    }
}

/**
 * Lets the screen write analytics.send(event); the event goes to sendEvent unchanged.
 */
private fun AnalyticsManager.send(event: VelviTix) = sendEvent(event)

// The list spacings under the names this screen gives them: first/last/common rows of a list,
// or the columns of the two-column PDF grid, counted from 1 (the odd items are on the left, at
// the even positions)
private fun PositionSpacingDecoration(
    first: Pair<Rect, Int?>? = null,
    last: Pair<Rect, Int?>? = null,
    common: Rect? = null,
    oddLeft: Rect? = null,
    evenRight: Rect? = null,
) = PositionSpacingDecoration(
    firstItemSpacing = first,
    lastItemSpacing = last,
    middleSpacing = common,
    oddSpacing = evenRight,
    evenSpacing = oddLeft,
)
