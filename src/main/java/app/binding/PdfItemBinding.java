/*
 * Binds a list-item layout whose root is a ConstraintLayout, holding a bookmark image, a
 * downloads-count text, a shaped preview image and a title. The bind method looks up each child by
 * id in order, and its private constructor stores them in public fields. The first id with no view
 * is named in a NullPointerException, so a caller never gets a partly filled binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PdfItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bookmarkIv;

    @NonNull
    public final TextView downloadsCountTv;

    /** The same view as the root, exposed as a public field. */
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ShapeableImageView pdfPreviewIv;

    @NonNull
    public final TextView pdfTitleTv;

    /**
     * Called only from bind; rootView and containerLayout receive the same root object.
     */
    private PdfItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView bookmarkIv,
            @NonNull TextView downloadsCountTv,
            @NonNull ConstraintLayout containerLayout,
            @NonNull ShapeableImageView pdfPreviewIv,
            @NonNull TextView pdfTitleTv) {
        this.rootView = rootView;
        this.bookmarkIv = bookmarkIv;
        this.downloadsCountTv = downloadsCountTv;
        this.containerLayout = containerLayout;
        this.pdfPreviewIv = pdfPreviewIv;
        this.pdfTitleTv = pdfTitleTv;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the child views of the given root view.
     * @param view The root view of the layout.
     * @throws NullPointerException if a required child view is missing.
     * */
    @NonNull
    public static PdfItemBinding bind(@NonNull View view) {
        // id holds the last looked-up id, so a missing view can be reported by name.
        int id;
        // Lookups that find nothing break out of this labeled block, skipping the return and
        // falling through to the exception below.
        missingId: {
            id = R.id.bookmark_iv;
            ImageView bookmarkIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (bookmarkIv == null) {
                break missingId;
            }

            id = R.id.downloads_count_tv;
            TextView downloadsCountTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (downloadsCountTv == null) {
                break missingId;
            }

            // Casts the root instead of looking it up, so id is left unchanged. A root that is not
            // a ConstraintLayout throws ClassCastException once the two lookups above have
            // succeeded.
            ConstraintLayout containerLayout = (ConstraintLayout) view;

            id = R.id.pdf_preview_iv;
            // The cast needs the view under R.id.pdf_preview_iv to be a ShapeableImageView; a
            // plain ImageView there throws ClassCastException, not the missing-view error.
            ShapeableImageView pdfPreviewIv = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (pdfPreviewIv == null) {
                break missingId;
            }

            id = R.id.pdf_title_tv;
            TextView pdfTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (pdfTitleTv == null) {
                break missingId;
            }

            return new PdfItemBinding((ConstraintLayout) view, bookmarkIv, downloadsCountTv,
                    containerLayout, pdfPreviewIv, pdfTitleTv);
        }
        // Reached only after a break; id names the first lookup that failed. Example: if
        // R.id.pdf_title_tv is the one missing, the message ends with its resource name in the
        // form package:id/pdf_title_tv.
        String missingId = view.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
