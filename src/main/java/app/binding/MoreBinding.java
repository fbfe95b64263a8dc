/*
 * Collects the views of a screen rooted in a ConstraintLayout: two LinearLayouts, a Button, a
 * ScrollView, a title TextView and a Toolbar. bind finds each child by ID in a fixed order, stops
 * at the first one missing and throws a NullPointerException naming its resource. Otherwise it
 * builds the object, and getRoot returns the view that was passed in.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class MoreBinding implements ViewBinding {
    /**
     * The root given to bind. The public rootContainer field is the same object.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout moreBottomBlurLayout;

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final Button registrationButton;

    @NonNull
    public final ScrollView moreScrollView;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this constructor, and only once every lookup has succeeded. It stores the
     * references unchanged.
     */
    private MoreBinding(@NonNull ConstraintLayout rootLayout,
                        @NonNull LinearLayout moreBottomBlurLayout,
                        @NonNull LinearLayout moreLayout,
                        @NonNull Button registrationButton,
                        @NonNull ScrollView moreScrollView,
                        @NonNull ConstraintLayout rootContainer,
                        @NonNull TextView titleTv,
                        @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.moreBottomBlurLayout = moreBottomBlurLayout;
        this.moreLayout = moreLayout;
        this.registrationButton = registrationButton;
        this.moreScrollView = moreScrollView;
        this.rootContainer = rootContainer;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
    }

    @NonNull
    public static MoreBinding bind(@NonNull View rootView) {
        int id;
        // On a missing view the break skips the return, leaving id set to that view's ID. For
        // example, if more_sv is absent, the three lookups before it succeed and the exception
        // names more_sv.
        missingId:
        {
            id = R.id.more_bottom_blure_ll;
            LinearLayout moreBottomBlureLl = ViewBindings.findChildViewById(rootView, id);
            if (moreBottomBlureLl == null) {
                break missingId;
            }

            id = R.id.more_ll;
            LinearLayout moreLl = ViewBindings.findChildViewById(rootView, id);
            if (moreLl == null) {
                break missingId;
            }

            id = R.id.more_registration_b;
            Button moreRegistrationB = ViewBindings.findChildViewById(rootView, id);
            if (moreRegistrationB == null) {
                break missingId;
            }

            id = R.id.more_sv;
            ScrollView moreSv = ViewBindings.findChildViewById(rootView, id);
            if (moreSv == null) {
                break missingId;
            }

            // The root is taken by cast, not by lookup. A root of another type throws
            // ClassCastException here, before the title and toolbar are searched.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.title;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView fills both the private root and rootContainer.
            return new MoreBinding((ConstraintLayout) rootView, moreBottomBlureLl, moreLl, moreRegistrationB, moreSv, rootContainer, titleTv, toolbar);
        }
        // Converts the ID left in id into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
