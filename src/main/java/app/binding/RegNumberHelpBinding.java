/*
 * Binds a layout whose root is a LinearLayout, holding a close button, an image and two text
 * views. The static bind method looks up each child by id in a fixed order and passes them to a
 * private constructor that stores them in public fields. The first id that finds no view ends the
 * lookups and is named in a NullPointerException, so callers never get a partial binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegNumberHelpBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton closeIb;

    @NonNull
    public final ImageView regNumberHelpIv;

    /** The same view as the root, exposed as a public field. */
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView regNumberHelpMessageTv;

    @NonNull
    public final TextView regNumberHelpTv;

    /**
     * Called only from bind. The root goes into both rootView and containerLayout, so they are one
     * object, and getRoot returns that same view.
     */
    private RegNumberHelpBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageButton closeIb,
            @NonNull ImageView regNumberHelpIv,
            @NonNull LinearLayout containerLayout,
            @NonNull TextView regNumberHelpMessageTv,
            @NonNull TextView regNumberHelpTv) {
        this.rootView = rootView;
        this.closeIb = closeIb;
        this.regNumberHelpIv = regNumberHelpIv;
        this.containerLayout = containerLayout;
        this.regNumberHelpMessageTv = regNumberHelpMessageTv;
        this.regNumberHelpTv = regNumberHelpTv;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the child views of the given root view.
     *
     * @param view The root view of the layout.
     * @throws NullPointerException if a required child view is missing.
     * */
    @NonNull
    public static RegNumberHelpBinding bind(@NonNull View view) {
        // id holds the last looked-up id, so a missing view can be reported by name.
        int id;
        // Each lookup that finds nothing breaks out of this labeled block. The code after it only
        // turns the last id into a message and throws.
        missingId: {
            id = R.id.close_ib;
            ImageButton closeIb = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (closeIb == null) {
                break missingId;
            }

            id = R.id.reg_number_help_iv;
            ImageView regNumberHelpIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (regNumberHelpIv == null) {
                break missingId;
            }

            // The root is cast, not looked up, so id keeps R.id.reg_number_help_iv here. A root
            // that is not a LinearLayout throws ClassCastException once the lookups above have
            // succeeded.
            LinearLayout containerLayout = (LinearLayout) view;

            id = R.id.reg_number_help_message_tv;
            TextView regNumberHelpMessageTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (regNumberHelpMessageTv == null) {
                break missingId;
            }

            id = R.id.reg_number_help_tv;
            TextView regNumberHelpTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (regNumberHelpTv == null) {
                break missingId;
            }

            // Arguments follow the constructor's order; the root is cast again for rootView and is
            // the same object as containerLayout.
            return new RegNumberHelpBinding((LinearLayout) view, closeIb, regNumberHelpIv,
                    containerLayout, regNumberHelpMessageTv, regNumberHelpTv);
        }
        // Reached only after a break. Example: if R.id.reg_number_help_tv is missing, id holds it,
        // and the message ends with a name in the form package:id/reg_number_help_tv.
        String missingId = view.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
