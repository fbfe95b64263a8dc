/*
 * Shows a manual PDF passed in the arguments, asks the view model to fetch it, and renders each
 * file the view model's liveData emits, with page navigation. Each emission loads the viewer,
 * wires the back, forward, download and bookmark buttons, and registers a download-complete
 * receiver once per view. The download button sends an analytics event, requests any missing
 * storage permissions, then enqueues the link with the system DownloadManager and stores the
 * returned id. When a completion broadcast carries that id, the receiver shows a toast and asks
 * the view model to load the document by its server id. onDestroyView unregisters the receiver and
 * clears the flag.
 */
package ralnedex

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.base.BaseScreenFragment
import app.model.ManualPdf
import analytics.events.DocumentViewEvent
import analytics.events.PdfDownloadEvent
import app.util.setPdfMargins
import app.util.showToast
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.FragmentPdfBinding
import de.lanvivex.club.ui.screens.pdf.PdfVM

class RalneDexFragment : BaseScreenFragment() {

    /**
     * Id returned by DownloadManager.enqueue, which the receiver compares with each completion
     * broadcast; it stays 0 until a download is enqueued and becomes -1 if no manager could be
     * obtained.
     */
    private var downloadId = 0L

    private val viewModel: PdfVM by viewModels { viewModelFactory }

    /**
     * Evaluated when the fragment object is built; enqueueDownload looks the service up again and
     * reassigns this field before enqueuing, and the receiver uses whatever it last holds.
     */
    private var downloadManager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?

    private val binding by viewBinding(FragmentPdfBinding::bind)

    /**
     * True while downloadReceiver is registered with the activity; set in the liveData observer
     * and cleared in onDestroyView.
     */
    private var receiverRegistered = false

    /**
     * Reloads the document only for the id stored in downloadId; the status logging below runs for
     * every broadcast, whatever its id.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId == id){
                Toast.makeText(this@RalneDexFragment.context,"Download Completed", Toast.LENGTH_SHORT).show()
                arguments?.getParcelable<ManualPdf>(MANUAL_PDF_KEY)?.let {
                    viewModel.loadDocument(it.serverId)
                }
            }
            val manager = downloadManager
            if (manager != null) {
                // The query has no id filter, so it is not tied to downloadId.
                val query = DownloadManager.Query()
                val cursor: Cursor = manager.query(query)
                // Logs the failure reason when the first listed download has failed
                if (cursor.moveToFirst()) {
                    val columnIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    if (columnIndex >= 0 && cursor.getInt(columnIndex) == DownloadManager.STATUS_FAILED) {
                        val reasonIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                        if (reasonIndex >= 0) {
                            val reason: Int = cursor.getInt(reasonIndex)
                            Log.d("DOWNLOAD MANAGER", reason.toString())
                        }
                    }
                }
                cursor.close()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment receive the menu callback that handles the toolbar's home item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_pdf, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.liveData.removeObservers(this)
        hideLoading()

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when no liveData value arrived before the view was destroyed; the flag is
        // reset either way so the next view registers again.
        try {
            activity?.unregisterReceiver(downloadReceiver)
        } catch (e: IllegalArgumentException) {
            //ignore
        }
        receiverRegistered = false
    }

    /**
     * Hands this screen's view model to the base screen class.
     */
    override val contentViewModel: PdfVM get() = viewModel

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home, the back arrow from showBackButton, goes to the activity's back handling; the
            // item is still passed to the superclass afterwards.
            android.R.id.home -> {
                activity?.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Any denied entry stops with a toast; if every entry is granted, or grantResults is
        // empty, the loop ends and the download is enqueued.
        if (requestCode == REQUEST_STORAGE_PERMISSIONS) {
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    context?.showToast("Can't download without permission")
                    return
                }
            }
            startDownload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        showBackButton()
        setupControls()
        // The view model fetches the PDF from manualLink; the loading indicator stays until the
        // viewer's onLoad or onError fires.
        arguments?.getParcelable<ManualPdf>(MANUAL_PDF_KEY)?.let{
            viewModel.downloadPdf(it.manualLink, it.manualTitle)
            binding.titleTv.text = it.manualTitle
            showLoading()
        }

        // Each emitted file reloads the viewer and replaces every button listener. Page numbers
        // from onPageChange are zero-based, so page 0 of 12 is formatted as 1 and 12.
        viewModel.liveData.observe(viewLifecycleOwner) {
            binding.pdfView.fromFile(it)
                ?.enableSwipe(true)
                ?.enableDoubletap(false)
                ?.pageFitPolicy(com.github.barteksc.pdfviewer.util.FitPolicy.WIDTH)
                ?.onLoad {
                    hideLoading()
                }
                ?.onError {
                    hideLoading()
                    // The retry action repeats the first fetch done above in onViewCreated.
                    showErrorState {
                        arguments?.getParcelable<ManualPdf>(MANUAL_PDF_KEY)?.let{
                            viewModel.downloadPdf(it.manualLink, it.manualTitle)
                            binding.titleTv.text = it.manualTitle
                            showLoading()
                        }
                    }
                }
                ?.enableAntialiasing(true)
                ?.enableAnnotationRendering(true)
                ?.onPageChange { page, pageCount ->
                    binding.pageTv.text = String.format(resources.getString(R.string.pdf_page_template), page + 1, pageCount)
                }
                ?.load()

            binding.backIv.setOnClickListener {
                with(binding.pdfView) {
                    // Keeps the viewer on page 0 instead of jumping to -1.
                    if (this.currentPage - 1 >= 0) this.jumpTo(this.currentPage - 1)
                }
            }
            binding.forwardIv.setOnClickListener {
                with(binding.pdfView) {
                    // With pageCount 5, page 4 is the last reachable page, so forward does nothing
                    // there.
                    if (this.currentPage + 1 < this.pageCount) this.jumpTo(this.currentPage + 1)
                }
            }

            // This runs on every liveData emission, so the flag keeps it to one registration per
            // view. onDestroyView unregisters it.
            if (!receiverRegistered) {
                activity?.let {
                    it.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                    receiverRegistered = true
                }
            }
            binding.downloadIv.setOnClickListener {
                // categoryId and subcategoryId fall back to 0 only when arguments is null, since
                // Bundle.getLong returns 0 for a missing key.
                analytics.sendEvent(
                    PdfDownloadEvent(
                        carId = carId,
                        categoryId = categoryId ?: 0,
                        subcategoryId = subcategoryId ?: 0
                    )
                )
                if (!hasStoragePermissions()) {
                    // Only permissions not yet granted are requested; the answer comes back in
                    // onRequestPermissionsResult under REQUEST_STORAGE_PERMISSIONS.
                    val missingPermissions = MANDATORY_PERMISSIONS
                        .filter {
                            ContextCompat.checkSelfPermission(view.context, it) !=
                                    PackageManager.PERMISSION_GRANTED
                        }.toTypedArray()
                    requestPermissions(
                        missingPermissions,
                        REQUEST_STORAGE_PERMISSIONS
                    )
                } else {
                    startDownload()
                }
            }

            // Only flips the icon's activated state; nothing is stored.
            binding.bookmarkIv.setOnClickListener { it ->
                it.isActivated = !it.isActivated
            }
        }

        binding.pdfView.setPdfMargins()

        // Records the view once the screen is set up, using the manual title, or an empty title
        // when no ManualPdf was passed.
        analytics.sendEvent(DocumentViewEvent(type = "PDF", url = arguments?.getParcelable<ManualPdf>(MANUAL_PDF_KEY)?.manualTitle ?: ""))
    }

    private fun setupControls() {
        // While the result state view covers rootFl, the toolbar, viewer and bottom controls are
        // hidden; dismissing it shows them again.
        with(resultStateViewHelper) {
            attachRootView(binding.rootFl)
            setOnShownCallback {
                binding.toolbar.isGone = true
                binding.pdfView.isGone = true
                binding.bottomControlsCl.isGone = true
            }
            setOnDismissCallback {
                binding.toolbar.isVisible = true
                binding.pdfView.isVisible = true
                binding.bottomControlsCl.isVisible = true
            }
        }
    }

    private fun hasStoragePermissions(): Boolean {
        // Without a context the check reports false, which sends the click down the permission
        // request path.
        val context = context ?: return false
        return MANDATORY_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun startDownload() {
        // Does nothing when the arguments hold no ManualPdf.
        arguments?.getParcelable<ManualPdf>(MANUAL_PDF_KEY)?.let{
            enqueueDownload(it.manualLink, it.manualTitle)
        }
    }

    private fun enqueueDownload(url: String, title: String) {
        // The title serves as notification text and as the file name in the public Downloads
        // directory; wifi, mobile, metered and roaming networks are all allowed.
        DownloadManager.Request(Uri.parse(url))
            .setTitle(title)
            .setDescription(title)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title)
            .setMimeType("application/pdf")
            .let {
                val activity = activity
                // The service is looked up from the current activity on each call; if none is
                // attached, nothing is enqueued and downloadId becomes -1.
                downloadManager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                downloadId = downloadManager?.enqueue(it) ?: -1
            }
    }

    companion object {

        /**
         * Builds the argument bundle this screen reads; null ids are not written, so the getters
         * below then see 0 for them.
         */
        fun newInstance(pdf: ManualPdf, carId: Long?, categoryId: Long?, subcategoryId: Long?): Bundle {
            val args = Bundle()

            args.putParcelable(MANUAL_PDF_KEY, pdf)
            carId?.let { args.putLong("car_id", it) }
            categoryId?.let { args.putLong("category_id", it) }
            subcategoryId?.let { args.putLong("subcategory_id", it) }

            return args
        }


        fun create() = RalneDexFragment()

        /** create() under the name ScreenNavigator builds every screen by. */
        fun newInstance() = create()

        private const val REQUEST_STORAGE_PERMISSIONS = 1
        /**
         * hasStoragePermissions checks these together, and the click handler requests only the
         * entries still missing.
         */
        private val MANDATORY_PERMISSIONS = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        )

        /**
         * Key for the ManualPdf read in onViewCreated, the receiver, startDownload and the error
         * retry.
         */
        private const val MANUAL_PDF_KEY = "manual_pdf"
    }

    /**
     * Null only when arguments is null; a missing key gives 0 from Bundle.getLong.
     */
    private val carId: Long? get() = arguments?.getLong("car_id")

    private val categoryId: Long? get() = arguments?.getLong("category_id")

    private val subcategoryId: Long? get() = arguments?.getLong("subcategory_id")
}

// The document view event with its title under the name this screen passes it by
private fun DocumentViewEvent(type: String, url: String) = DocumentViewEvent(type, title = url)
