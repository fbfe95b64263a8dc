/*
 * Binds a FrameLayout-rooted layout that holds a PDFView from the barteksc pdfviewer library, a
 * toolbar with a title, image buttons for back, forward, bookmark and download, a page-number
 * text, and a bottom controls container. The static bind method looks up each child by id in a
 * fixed order, and its private constructor stores them in public fields. The first id with no view
 * ends the lookups, and its resource name is put into a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PdfViewerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton backIv;

    /**
     * Found under R.id.bookmark_iv and cast to ImageButton, so the view under that id in this
     * layout must be an ImageButton or ImageButton subclass.
     */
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
     * Called only from bind. rootView and rootFrame get the same root. Several parameters share
     * the ImageButton type, so the argument order in bind must match this list.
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
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each child of view by id, in the order of the fields, then builds the binding. A
     * missing id raises a NullPointerException naming that id. A view of the wrong type raises
     * ClassCastException.
     */
    @NonNull
    public static PdfViewerBinding bind(@NonNull View view) {
        // id holds the last looked-up id, so a missing view can be reported by name.
        int id;
        // Each lookup that finds nothing breaks out of this labeled block. The code after the
        // block only builds and throws the missing-view exception.
        missingId: {
            id = R.id.back_iv;
            ImageButton backIv = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.bookmark_iv;
            ImageButton bookmarkIv = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (bookmarkIv == null) {
                break missingId;
            }

            id = R.id.bottom_controls_cl;
            ConstraintLayout bottomControlsCl = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (bottomControlsCl == null) {
                break missingId;
            }

            id = R.id.download_iv;
            ImageButton downloadIv = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (downloadIv == null) {
                break missingId;
            }

            id = R.id.forward_iv;
            ImageButton forwardIv = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (forwardIv == null) {
                break missingId;
            }

            id = R.id.page_tv;
            TextView pageTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (pageTv == null) {
                break missingId;
            }

            id = R.id.pdf_view;
            // The view under R.id.pdf_view must be a PDFView, or the cast throws
            // ClassCastException.
            PDFView pdfView = (PDFView) ViewBindings.findChildViewById(view, id);
            if (pdfView == null) {
                break missingId;
            }

            // The root itself is cast, with no lookup, so id is not updated. A root that is not a
            // FrameLayout throws ClassCastException after the lookups above succeed.
            FrameLayout rootFrame = (FrameLayout) view;

            id = R.id.title_tv;
            TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            return new PdfViewerBinding((FrameLayout) view, backIv, bookmarkIv, bottomControlsCl,
                    downloadIv, forwardIv, pageTv, pdfView, rootFrame, titleTv, toolbar);
        }
        // Only reached through a break, with id set to the first id that had no view. Example: if
        // R.id.page_tv is missing, the message ends with a name in the form package:id/page_tv.
        String missingId = view.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
