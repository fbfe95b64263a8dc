package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;

import de.lanvivex.club.R.ViewIds;
import g1.a_2;
import g1.b_2;

/**
 * Holds the views of a FrameLayout-rooted layout around a PDFView. All seven child views are
 * required and are looked up in the order below.
 */
public final class PdfViewerBinding implements a_2 {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton backIv;

    public final ImageButton bookmarkIv;

    public final ConstraintLayout bottomControlsCl;

    @NonNull
    public final ImageButton downloadIv;

    @NonNull
    public final ImageButton forwardIv;

    @NonNull
    public final TextView pageTv;

    @NonNull
    public final PDFView pdfView;

    /** The same view as the root, exposed as a public field. */
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Four parameters share the type ImageButton, so the argument order in bind() must match this
     * list. A swap compiles and binds the wrong button.
     */
    private PdfViewerBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageButton backIv,
            @NonNull ImageButton bookmarkIv,
            @NonNull ConstraintLayout bottomControlsCl,
            @NonNull ImageButton downloadIv,
            @NonNull ImageButton forwardIv,
            @NonNull TextView pageTv,
            @NonNull PDFView pdfView,
            @NonNull FrameLayout rootFrame,
            @NonNull TextView titleTv,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.bookmarkIv = bookmarkIv;
        this.bottomControlsCl = bottomControlsCl;
        this.downloadIv = downloadIv;
        this.forwardIv = forwardIv;
        this.pageTv = pageTv;
        this.pdfView = pdfView;
        this.rootFrame = rootFrame;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
    }

    /**
     * Binds the child views of the given root view.
     * @param view The root view of the layout.
     * @throws NullPointerException if a required child view is missing.
     * */

    @NonNull
    public static PdfViewerBinding bind(@NonNull View view) {
        // id holds the last looked-up id, so a missing view can be reported by name.
        int id;
        // A null from any lookup breaks out to the throw below, and lookups after it are skipped.
        // The return runs only when every view was found.
        missingId: {
            id = ViewIds.back_iv;
            ImageButton backIv = (ImageButton) b_2.a(view, id);
            if (backIv == null) {
                break missingId;
            }

            id = ViewIds.bookmark_iv;
            ImageButton bookmarkIv = (ImageButton) b_2.a(view, id);
            if (bookmarkIv == null) {
                break missingId;
            }

            id = ViewIds.bottom_controls_cl;
            ConstraintLayout bottomControlsCl = (ConstraintLayout) b_2.a(view, id);
            if (bottomControlsCl == null) {
                break missingId;
            }

            id = ViewIds.download_iv;
            ImageButton downloadIv = (ImageButton) b_2.a(view, id);
            if (downloadIv == null) {
                break missingId;
            }

            id = ViewIds.forward_iv;
            ImageButton forwardIv = (ImageButton) b_2.a(view, id);
            if (forwardIv == null) {
                break missingId;
            }

            id = ViewIds.page_tv;
            TextView pageTv = (TextView) b_2.a(view, id);
            if (pageTv == null) {
                break missingId;
            }

            id = ViewIds.pdf_view;
            // The view under pdf_view must be a PDFView from the pdfviewer library, or this cast
            // throws ClassCastException.
            PDFView pdfView = (PDFView) b_2.a(view, id);
            if (pdfView == null) {
                break missingId;
            }

            // The root is cast, not looked up, so id is not reassigned. A non-FrameLayout root
            // throws ClassCastException here.
            FrameLayout rootFrame = (FrameLayout) view;

            id = ViewIds.title_tv;
            TextView titleTv = (TextView) b_2.a(view, id);
            if (titleTv == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) b_2.a(view, id);
            if (toolbar == null) {
                break missingId;
            }

            return new PdfViewerBinding((FrameLayout) view, backIv, bookmarkIv, bottomControlsCl,
                    downloadIv, forwardIv, pageTv, pdfView, rootFrame, titleTv, toolbar);
        }
        // id is the last value assigned before the break, which is the missing view's id.
        String missingId = view.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
