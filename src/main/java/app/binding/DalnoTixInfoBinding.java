/*
 * Binds a layout whose root is a FrameLayout. The static bind method takes an already-built view
 * tree and looks up each child view by its resource id, in a fixed order. The views it finds go to
 * a private constructor, which stores them in public final fields. Two ids point at included
 * sub-layouts, and each is wrapped in its own binding object (CarHeaderBinding or ResultBinding)
 * as soon as its view is found. The first id that yields no view stops the lookups and is reported
 * by name in a NullPointerException, so a caller gets either a full binding or an exception.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DalnoTixInfoBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind passes the same root object here and as rootFrame, so both fields
     * refer to one view.
     */
    private final FrameLayout rootView;

    @NonNull public final TextView dateTitleTv;

    @NonNull public final TextView dateTv;

    /**
     * Looked up without a cast, so any View subclass placed under R.id.divider_bottom_v is
     * accepted.
     */
    public final View dividerBottomV;

    @NonNull public final TextView expenseDetailsTv;

    public final Guideline guideline;

    /**
     * Binding of an included sub-layout. It is built from the view found under R.id.include,
     * not stored as a plain View.
     */
    @NonNull public final CarHeaderBinding includeInfo;

    @NonNull public final TextView mileageTitleTv;

    @NonNull public final TextView mileageTv;

    @NonNull public final TextView mileageUnitTv;

    @NonNull public final LinearLayout otherExpensesContainerLl;

    /**
     * Binding of the included result-state layout, built from the view under
     * R.id.other_info_result_state_include.
     */
    @NonNull public final ResultBinding otherInfoResultState;

    public final View otherServiceNoteDividerV;

    @NonNull public final TextView otherServiceNoteTitleTv;

    @NonNull public final TextView otherServiceNoteTv;

    /**
     * Looked up under R.id.other_spending_delete_tv, not an id matching this field's name; the
     * other dalnoTix fields up to dalnoTixRootCl likewise use other_spending_* ids.
     */
    @NonNull public final TextView dalnoTixDeleteTv;

    @NonNull public final ImageButton dalnoTixInfoEditIb;

    @NonNull public final ScrollView dalnoTixInfoSv;

    @NonNull public final ConstraintLayout dalnoTixInfoToolbarCl;

    @NonNull public final TextView dalnoTixRepeatTv;

    @NonNull public final ConstraintLayout dalnoTixRootCl;

    /** The same view as the root, exposed as a public field. */
    @NonNull public final FrameLayout rootFrame;

    /**
     * Unlike the fields above, this one is looked up under R.id.dalnotix_info_toolbar_title_tv.
     */
    @NonNull public final TextView dalnoTixToolbarTitleTv;

    @NonNull public final ImageButton photoIb;

    @NonNull public final RecyclerView photoRv;

    @NonNull public final TextView photoTv;

    public final View requiredSecondDividerV;

    public final View requiredTopDividerV;

    public final View requiredVerticalDividerV;

    @NonNull public final Toolbar toolbar;

    /**
     * Only bind calls this constructor, and it stores each argument in the field of the same name.
     * Many parameters share the type TextView or View, so a swapped argument in bind would still
     * compile but bind the wrong view; keep the call's order matched to this list.
     */
    private DalnoTixInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView dateTitleTv,
                               @NonNull TextView dateTv, @NonNull View dividerBottomV,
                               @NonNull TextView expenseDetailsTv, @NonNull Guideline guideline,
                               @NonNull CarHeaderBinding includeInfo, @NonNull TextView mileageTitleTv,
                               @NonNull TextView mileageTv, @NonNull TextView mileageUnitTv,
                               @NonNull LinearLayout otherExpensesContainerLl,
                               @NonNull ResultBinding otherInfoResultState,
                               @NonNull View otherServiceNoteDividerV,
                               @NonNull TextView otherServiceNoteTitleTv,
                               @NonNull TextView otherServiceNoteTv,
                               @NonNull TextView dalnoTixDeleteTv,
                               @NonNull ImageButton dalnoTixInfoEditIb,
                               @NonNull ScrollView dalnoTixInfoSv,
                               @NonNull ConstraintLayout dalnoTixInfoToolbarCl,
                               @NonNull TextView dalnoTixRepeatTv,
                               @NonNull ConstraintLayout dalnoTixRootCl,
                               @NonNull FrameLayout rootFrame,
                               @NonNull TextView dalnoTixToolbarTitleTv,
                               @NonNull ImageButton photoIb,
                               @NonNull RecyclerView photoRv,
                               @NonNull TextView photoTv,
                               @NonNull View requiredSecondDividerV, @NonNull View requiredTopDividerV,
                               @NonNull View requiredVerticalDividerV,
                               @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.dateTitleTv = dateTitleTv;
        this.dateTv = dateTv;
        this.dividerBottomV = dividerBottomV;
        this.expenseDetailsTv = expenseDetailsTv;
        this.guideline = guideline;
        this.includeInfo = includeInfo;
        this.mileageTitleTv = mileageTitleTv;
        this.mileageTv = mileageTv;
        this.mileageUnitTv = mileageUnitTv;
        this.otherExpensesContainerLl = otherExpensesContainerLl;
        this.otherInfoResultState = otherInfoResultState;
        this.otherServiceNoteDividerV = otherServiceNoteDividerV;
        this.otherServiceNoteTitleTv = otherServiceNoteTitleTv;
        this.otherServiceNoteTv = otherServiceNoteTv;
        this.dalnoTixDeleteTv = dalnoTixDeleteTv;
        this.dalnoTixInfoEditIb = dalnoTixInfoEditIb;
        this.dalnoTixInfoSv = dalnoTixInfoSv;
        this.dalnoTixInfoToolbarCl = dalnoTixInfoToolbarCl;
        this.dalnoTixRepeatTv = dalnoTixRepeatTv;
        this.dalnoTixRootCl = dalnoTixRootCl;
        this.rootFrame = rootFrame;
        this.dalnoTixToolbarTitleTv = dalnoTixToolbarTitleTv;
        this.photoIb = photoIb;
        this.photoRv = photoRv;
        this.photoTv = photoTv;
        this.requiredSecondDividerV = requiredSecondDividerV;
        this.requiredTopDividerV = requiredTopDividerV;
        this.requiredVerticalDividerV = requiredVerticalDividerV;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root handed to bind, which is the same object as rootFrame.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the child views of the given root view.
     * @param rootView The root view of the layout.
     * @throws NullPointerException if a required child view is missing.
     * */
    @NonNull
    public static DalnoTixInfoBinding bind(@NonNull View rootView) {
        // id holds the last looked-up id, so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return at its end.
        // Code after the block therefore runs only when a view is missing, and a full success
        // returns from inside.
        missingId: {
            id = R.id.date_title_tv;
            // The cast runs before the null check, so a view of the wrong type under this id
            // throws ClassCastException rather than being reported as missing; the same holds for
            // every cast lookup below.
            TextView dateTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateTitleTv == null) {
                break missingId;
            }

            id = R.id.date_tv;
            TextView dateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }

            id = R.id.divider_bottom_v;
            View dividerBottomV = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottomV == null) {
                break missingId;
            }

            id = R.id.expense_details_tv;
            TextView expenseDetailsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expenseDetailsTv == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.include;
            // The include is found as a plain View first, so a missing include is reported under
            // R.id.include like any other view.
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // The sub-binding is built at once, before any later id is checked, so an exception
            // thrown by CarHeaderBinding.bind surfaces ahead of a view missing further down.
            CarHeaderBinding includeInfo = CarHeaderBinding.bind(include);

            id = R.id.mileage_title_tv;
            TextView mileageTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mileageTitleTv == null) {
                break missingId;
            }

            id = R.id.mileage_tv;
            TextView mileageTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mileageTv == null) {
                break missingId;
            }

            id = R.id.mileage_unit_tv;
            TextView mileageUnitTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mileageUnitTv == null) {
                break missingId;
            }

            id = R.id.other_expenses_container_ll;
            LinearLayout otherExpensesContainerLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (otherExpensesContainerLl == null) {
                break missingId;
            }

            id = R.id.other_info_result_state_include;
            // The View local takes the field's name, so the wrapped binding built next is held in
            // binding_otherInfoResultState.
            View otherInfoResultState = ViewBindings.findChildViewById(rootView, id);
            if (otherInfoResultState == null) {
                break missingId;
            }
            // As with the car header, ResultBinding.bind runs before the remaining lookups and any
            // exception it throws leaves this method directly.
            ResultBinding binding_otherInfoResultState = ResultBinding.bind(otherInfoResultState);

            id = R.id.other_service_note_divider_v;
            View otherServiceNoteDividerV = ViewBindings.findChildViewById(rootView, id);
            if (otherServiceNoteDividerV == null) {
                break missingId;
            }

            id = R.id.other_service_note_title_tv;
            TextView otherServiceNoteTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (otherServiceNoteTitleTv == null) {
                break missingId;
            }

            id = R.id.other_service_note_tv;
            TextView otherServiceNoteTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (otherServiceNoteTv == null) {
                break missingId;
            }

            id = R.id.other_spending_delete_tv;
            TextView dalnoTixDeleteTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dalnoTixDeleteTv == null) {
                break missingId;
            }

            id = R.id.other_spending_info_edit_ib;
            ImageButton dalnoTixInfoEditIb = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (dalnoTixInfoEditIb == null) {
                break missingId;
            }

            id = R.id.other_spending_info_sv;
            ScrollView dalnoTixInfoSv = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (dalnoTixInfoSv == null) {
                break missingId;
            }

            id = R.id.other_spending_info_toolbar_cl;
            ConstraintLayout dalnoTixInfoToolbarCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (dalnoTixInfoToolbarCl == null) {
                break missingId;
            }

            id = R.id.other_spending_repeat_tv;
            TextView dalnoTixRepeatTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dalnoTixRepeatTv == null) {
                break missingId;
            }

            id = R.id.other_spending_root_cl;
            ConstraintLayout dalnoTixRootCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (dalnoTixRootCl == null) {
                break missingId;
            }

            // The root itself is cast, not looked up, so id is not updated here. A root that is
            // not a FrameLayout throws ClassCastException, but only after every lookup above has
            // succeeded.
            FrameLayout dalnoTixRootFrame = (FrameLayout) rootView;

            id = R.id.dalnotix_info_toolbar_title_tv;
            TextView dalnoTixToolbarTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dalnoTixToolbarTitleTv == null) {
                break missingId;
            }

            id = R.id.photo_ib;
            ImageButton photoIb = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (photoIb == null) {
                break missingId;
            }

            id = R.id.photo_rv;
            RecyclerView photoRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (photoRv == null) {
                break missingId;
            }

            id = R.id.photo_tv;
            TextView photoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (photoTv == null) {
                break missingId;
            }

            id = R.id.required_second_divider_v;
            View requiredSecondDividerV = ViewBindings.findChildViewById(rootView, id);
            if (requiredSecondDividerV == null) {
                break missingId;
            }

            id = R.id.required_top_divider_v;
            View requiredTopDividerV = ViewBindings.findChildViewById(rootView, id);
            if (requiredTopDividerV == null) {
                break missingId;
            }

            id = R.id.required_vertical_divider_v;
            View requiredVerticalDividerV = ViewBindings.findChildViewById(rootView, id);
            if (requiredVerticalDividerV == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Arguments follow the constructor's order. The root is cast once more for rootView,
            // and dalnoTixRootFrame is that same object, so getRoot and rootFrame match.
            return new DalnoTixInfoBinding((FrameLayout) rootView, dateTitleTv, dateTv,
                    dividerBottomV, expenseDetailsTv, guideline, includeInfo, mileageTitleTv, mileageTv,
                    mileageUnitTv, otherExpensesContainerLl, binding_otherInfoResultState, otherServiceNoteDividerV,
                    otherServiceNoteTitleTv, otherServiceNoteTv, dalnoTixDeleteTv,
                    dalnoTixInfoEditIb, dalnoTixInfoSv, dalnoTixInfoToolbarCl,
                    dalnoTixRepeatTv, dalnoTixRootCl, dalnoTixRootFrame,
                    dalnoTixToolbarTitleTv, photoIb, photoRv, photoTv, requiredSecondDividerV,
                    requiredTopDividerV, requiredVerticalDividerV, toolbar);
        }
        // Reached only through a break, so id still holds the first id that had no view. Example:
        // if every lookup through R.id.photo_ib succeeds but R.id.photo_rv finds nothing, id is
        // R.id.photo_rv, and getResourceName yields a name in the form package:id/photo_rv.
        String missingId = rootView.getResources()
                .getResourceName(id);
        // Callers that need to handle a missing view must catch NullPointerException, since that
        // is the only type raised for a missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
