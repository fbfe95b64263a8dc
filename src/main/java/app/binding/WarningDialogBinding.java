/*
 * Holds the views of a dialog layout rooted in a ConstraintLayout: a close ImageButton, two
 * Buttons, a Guideline, an ImageView, and title and message TextViews. bind finds the seven
 * children by ID in order. The first missing one stops the search and becomes a
 * NullPointerException naming its resource, and only a full set reaches the private constructor.
 * getRoot returns the root view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class WarningDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button firstButton;

    /**
     * The field is named guideline but is looked up with R.id.guideline2. The layout must keep
     * that ID for bind to succeed.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final ImageView warningIcon;

    @NonNull
    public final TextView warningMessageTv;

    @NonNull
    public final TextView warningTitleTv;

    /**
     * Only bind calls this constructor, with all seven children already found non-null.
     */
    private WarningDialogBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull ImageButton closeButton,
                                 @NonNull Button firstButton,
                                 @NonNull Guideline guideline,
                                 @NonNull Button secondButton,
                                 @NonNull ImageView warningIcon,
                                 @NonNull TextView warningMessageTv,
                                 @NonNull TextView warningTitleTv) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.firstButton = firstButton;
        this.guideline = guideline;
        this.secondButton = secondButton;
        this.warningIcon = warningIcon;
        this.warningMessageTv = warningMessageTv;
        this.warningTitleTv = warningTitleTv;
    }

    @NonNull
    public static WarningDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID before searching. If warning_iv is missing, the first four
        // lookups succeed, the break leaves id at R.id.warning_iv, and the exception names it.
        missingId:
        {
            id = R.id.close_ib;
            ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
            if (closeIb == null) {
                break missingId;
            }

            id = R.id.first_b;
            Button firstB = ViewBindings.findChildViewById(rootView, id);
            if (firstB == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.second_b;
            Button secondB = ViewBindings.findChildViewById(rootView, id);
            if (secondB == null) {
                break missingId;
            }

            id = R.id.warning_iv;
            ImageView warningIv = ViewBindings.findChildViewById(rootView, id);
            if (warningIv == null) {
                break missingId;
            }

            id = R.id.warning_message_tv;
            TextView warningMessageTv = ViewBindings.findChildViewById(rootView, id);
            if (warningMessageTv == null) {
                break missingId;
            }

            id = R.id.warning_title_tv;
            TextView warningTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (warningTitleTv == null) {
                break missingId;
            }

            // rootView is used as a ConstraintLayout only in this cast. A root of another type
            // throws ClassCastException here, after all seven lookups have succeeded.
            return new WarningDialogBinding((ConstraintLayout) rootView, closeIb, firstB, guideline2, secondB, warningIv, warningMessageTv, warningTitleTv);
        }
        // Only reached through a break. This converts the numeric ID into its resource name for
        // the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed to bind. No public field holds the root in this
        // binding.
        return this.rootLayout;
    }
}
