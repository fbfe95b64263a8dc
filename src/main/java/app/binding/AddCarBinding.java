/*
 * Holds typed references to the views of a form whose root is a FrameLayout: four text inputs,
 * each inside its own layout, plus labels, a button, a toolbar and a nested binding for an
 * included subtree. The static bind method looks up each required child by resource ID, binds the
 * include through RegNumberHelpBinding, and passes everything to the private constructor. Lookup
 * stops at the first view that is absent and throws, so an instance exists only when every view
 * was found. getRoot returns the root that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

public final class AddCarBinding implements ViewBinding {
    /**
     * The root given to bind. getRoot returns it, and the public rootFrame field holds the same
     * object.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView addCarLabelTv;

    @NonNull
    public final NestedScrollView addCarScrollView;

    @NonNull
    public final Button applyButton;

    @NonNull
    public final ImageButton carIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final TextInputEditText markInput;

    @NonNull
    public final TextInputLayout markLayout;

    @NonNull
    public final TextInputEditText mileageInput;

    /**
     * The mileage input sits in the app's SuffixTextInputLayout, unlike the other three inputs,
     * which use the plain TextInputLayout. Code using this field can rely on that subclass's type.
     */
    @NonNull
    public final SuffixTextInputLayout mileageLayout;

    @NonNull
    public final TextInputEditText modelInput;

    @NonNull
    public final TextInputLayout modelLayout;

    @NonNull
    public final TextInputEditText modificationInput;

    @NonNull
    public final TextInputLayout modificationLayout;

    /**
     * Holds the binding built from the included subtree rather than a view. bind creates it from
     * the view found under reg_num_include.
     */
    @NonNull
    public final RegNumberHelpBinding regNumber;

    @NonNull
    public final FrameLayout regNumberContainer;

    @NonNull
    public final ConstraintLayout contentRoot;

    /**
     * This is the same FrameLayout as the private root, exposed publicly under a second name.
     */
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this constructor, and it does so after every lookup has returned non-null.
     * The constructor just stores the references, so it adds no checks of its own.
     */
    private AddCarBinding(@NonNull FrameLayout rootLayout,
                          @NonNull TextView addCarLabelTv,
                          @NonNull NestedScrollView addCarScrollView,
                          @NonNull Button applyButton,
                          @NonNull ImageButton carIcon,
                          @NonNull View divider,
                          @NonNull TextInputEditText markInput,
                          @NonNull TextInputLayout markLayout,
                          @NonNull TextInputEditText mileageInput,
                          @NonNull SuffixTextInputLayout mileageLayout,
                          @NonNull TextInputEditText modelInput,
                          @NonNull TextInputLayout modelLayout,
                          @NonNull TextInputEditText modificationInput,
                          @NonNull TextInputLayout modificationLayout,
                          @NonNull RegNumberHelpBinding regNumber,
                          @NonNull FrameLayout regNumberContainer,
                          @NonNull ConstraintLayout contentRoot,
                          @NonNull FrameLayout rootFrame,
                          @NonNull TextView titleTv,
                          @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.addCarLabelTv = addCarLabelTv;
        this.addCarScrollView = addCarScrollView;
        this.applyButton = applyButton;
        this.carIcon = carIcon;
        this.divider = divider;
        this.markInput = markInput;
        this.markLayout = markLayout;
        this.mileageInput = mileageInput;
        this.mileageLayout = mileageLayout;
        this.modelInput = modelInput;
        this.modelLayout = modelLayout;
        this.modificationInput = modificationInput;
        this.modificationLayout = modificationLayout;
        this.regNumber = regNumber;
        this.regNumberContainer = regNumberContainer;
        this.contentRoot = contentRoot;
        this.rootFrame = rootFrame;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
    }

    @NonNull
    public static AddCarBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that, after a break, it still holds the ID
        // of the view that was missing. The error message below turns that ID into a name.
        int id;
        // Each lookup sets id first and breaks out of this block on null. Reaching the return
        // means all views were found. For example, if markTil is absent, the six lookups before it
        // succeed, the break leaves id as R.id.mark_til, and the exception names that resource.
        missingId:
        {
            id = R.id.add_car_label_tv;
            TextView addCarLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (addCarLabelTv == null) {
                break missingId;
            }

            id = R.id.add_car_nsv;
            NestedScrollView addCarNsv = ViewBindings.findChildViewById(rootView, id);
            if (addCarNsv == null) {
                break missingId;
            }

            id = R.id.apply_b;
            Button applyB = ViewBindings.findChildViewById(rootView, id);
            if (applyB == null) {
                break missingId;
            }

            id = R.id.car_iv;
            ImageButton carIv = ViewBindings.findChildViewById(rootView, id);
            if (carIv == null) {
                break missingId;
            }

            id = R.id.divider_v;
            View dividerV = ViewBindings.findChildViewById(rootView, id);
            if (dividerV == null) {
                break missingId;
            }

            id = R.id.mark_tiet;
            TextInputEditText markTiet = ViewBindings.findChildViewById(rootView, id);
            if (markTiet == null) {
                break missingId;
            }

            id = R.id.mark_til;
            TextInputLayout markTil = ViewBindings.findChildViewById(rootView, id);
            if (markTil == null) {
                break missingId;
            }

            id = R.id.mileage_tiet;
            TextInputEditText mileageTiet = ViewBindings.findChildViewById(rootView, id);
            if (mileageTiet == null) {
                break missingId;
            }

            id = R.id.mileage_til;
            SuffixTextInputLayout mileageTil = ViewBindings.findChildViewById(rootView, id);
            if (mileageTil == null) {
                break missingId;
            }

            id = R.id.model_tiet;
            TextInputEditText modelTiet = ViewBindings.findChildViewById(rootView, id);
            if (modelTiet == null) {
                break missingId;
            }

            id = R.id.model_til;
            TextInputLayout modelTil = ViewBindings.findChildViewById(rootView, id);
            if (modelTil == null) {
                break missingId;
            }

            id = R.id.modification_tiet;
            TextInputEditText modificationTiet = ViewBindings.findChildViewById(rootView, id);
            if (modificationTiet == null) {
                break missingId;
            }

            id = R.id.modification_til;
            TextInputLayout modificationTil = ViewBindings.findChildViewById(rootView, id);
            if (modificationTil == null) {
                break missingId;
            }

            // The include is first found as a plain View and only then bound. That way a missing
            // include is reported here, under its own ID, before any binding of its contents is
            // attempted.
            id = R.id.reg_num_include;
            View regNumInclude = ViewBindings.findChildViewById(rootView, id);
            if (regNumInclude == null) {
                break missingId;
            }
            // The include is bound before the remaining lookups. It therefore runs even if a later
            // view such as the toolbar turns out to be missing.
            RegNumberHelpBinding regNumber = RegNumberHelpBinding.bind(regNumInclude);

            id = R.id.reg_number_fl;
            FrameLayout regNumberFl = ViewBindings.findChildViewById(rootView, id);
            if (regNumberFl == null) {
                break missingId;
            }

            id = R.id.root_cl;
            ConstraintLayout rootCl = ViewBindings.findChildViewById(rootView, id);
            if (rootCl == null) {
                break missingId;
            }

            // rootView is cast rather than searched for. A root that is not a FrameLayout fails
            // here with a ClassCastException instead of the missing-view error, and only after the
            // earlier lookups have passed.
            FrameLayout rootFrame = (FrameLayout) rootView;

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

            // The same rootView object fills both the private root and rootFrame. The argument
            // order must follow the constructor's parameter order exactly, because several
            // parameters share a type and a swap would still compile.
            return new AddCarBinding((FrameLayout) rootView, addCarLabelTv, addCarNsv, applyB, carIv, dividerV, markTiet, markTil, mileageTiet, mileageTil, modelTiet, modelTil, modificationTiet, modificationTil, regNumber, regNumberFl, rootCl, rootFrame, titleTv, toolbar);
        }
        // This line is only reached through a break. getResourceName converts the numeric ID kept
        // in id into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // The absent view is reported as a NullPointerException. A layout that drops or renames
        // one of these IDs therefore fails when bind runs rather than later, on first use of the
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the FrameLayout given to bind, which is the same object as rootFrame.
        return this.rootLayout;
    }
}
