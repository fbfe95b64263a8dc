/*
 * Holds the views of a screen rooted in a ConstraintLayout: two Buttons, a RecyclerView, a
 * constraint Group, two TextViews, an inner ConstraintLayout and a ScrollView. bind finds each
 * child by ID in order and throws a NullPointerException naming the first one that is absent.
 * Otherwise the private constructor stores the views. The root is reachable three ways, through
 * getRoot, rootContainer and rootCl, all of which are the same object.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class SyncGarageBinding implements ViewBinding {
    /**
     * The root given to bind. getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button addCarButton;

    @NonNull
    public final RecyclerView carsList;

    /**
     * A Group is a ConstraintLayout helper that applies visibility and elevation to the views it
     * references. It is found like any other view, and bind fails if it is absent.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final TextView messageTv;

    @NonNull
    public final ConstraintLayout rootContainer;

    /**
     * The root again, under the name that MivoFenFragment uses.
     */
    @NonNull
    public final ConstraintLayout rootCl;

    /**
     * An inner ConstraintLayout found by ID, distinct from the root held in rootContainer.
     */
    @NonNull
    public final ConstraintLayout syncGarageLayout;

    @NonNull
    public final ScrollView syncGarageScroll;

    @NonNull
    public final TextView userNameTv;

    /**
     * rootCl has no parameter of its own. The constructor fills it from rootContainer, so callers
     * pass the root only once.
     */
    private SyncGarageBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull Button addCarButton,
                              @NonNull RecyclerView carsList,
                              @NonNull Group contentGroup,
                              @NonNull Button continueButton,
                              @NonNull TextView messageTv,
                              @NonNull ConstraintLayout rootContainer,
                              @NonNull ConstraintLayout syncGarageLayout,
                              @NonNull ScrollView syncGarageScroll,
                              @NonNull TextView userNameTv) {
        this.rootLayout = rootLayout;
        this.addCarButton = addCarButton;
        this.carsList = carsList;
        this.contentGroup = contentGroup;
        this.continueButton = continueButton;
        this.messageTv = messageTv;
        this.rootContainer = rootContainer;
        this.rootCl = rootContainer;
        this.syncGarageLayout = syncGarageLayout;
        this.syncGarageScroll = syncGarageScroll;
        this.userNameTv = userNameTv;
    }

    @NonNull
    public static SyncGarageBinding bind(@NonNull View rootView) {
        int id;
        // If cars_rv is missing, add_car_b has already been found, the break leaves id at
        // R.id.cars_rv, and the exception names that resource.
        missingId:
        {
            id = R.id.add_car_b;
            Button addCarB = ViewBindings.findChildViewById(rootView, id);
            if (addCarB == null) {
                break missingId;
            }

            id = R.id.cars_rv;
            RecyclerView carsRv = ViewBindings.findChildViewById(rootView, id);
            if (carsRv == null) {
                break missingId;
            }

            id = R.id.content_group;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.continue_b;
            Button continueB = ViewBindings.findChildViewById(rootView, id);
            if (continueB == null) {
                break missingId;
            }

            id = R.id.message_tv;
            TextView messageTv = ViewBindings.findChildViewById(rootView, id);
            if (messageTv == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A non-ConstraintLayout root throws
            // ClassCastException here, after five lookups have passed.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.sync_garage_cl;
            ConstraintLayout syncGarageCl = ViewBindings.findChildViewById(rootView, id);
            if (syncGarageCl == null) {
                break missingId;
            }

            id = R.id.sync_garage_sv;
            ScrollView syncGarageSv = ViewBindings.findChildViewById(rootView, id);
            if (syncGarageSv == null) {
                break missingId;
            }

            id = R.id.user_name_tv;
            TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
            if (userNameTv == null) {
                break missingId;
            }

            // rootView serves as both the private root and rootContainer, and from it rootCl.
            return new SyncGarageBinding((ConstraintLayout) rootView, addCarB, carsRv, contentGroup, continueB, messageTv, rootContainer, syncGarageCl, syncGarageSv, userNameTv);
        }
        // Reached only through a break. This converts the failed ID into its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, which is the same object as rootContainer and rootCl.
        return this.rootLayout;
    }
}
