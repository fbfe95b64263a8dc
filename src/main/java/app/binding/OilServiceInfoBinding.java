/*
 * Gives typed access to a detail panel laid out in a ConstraintLayout. The panel has six entries,
 * each with a title TextView and a divider View, plus value text, a unit label, an ImageButton or
 * a Guideline depending on the entry. bind looks up twenty-one child views by ID in a fixed order,
 * casting rootView for the root, and passes them all to the private constructor. The first ID not
 * found ends the lookup with a NullPointerException naming that resource, so a built instance
 * holds every view. getRoot returns the root given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class OilServiceInfoBinding implements ViewBinding {
    /**
     * The root given to bind. rootContainer holds the same object.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Divider entries are typed only as View, so only View methods are available on them without a
     * cast. bind still requires each divider to exist.
     */
    @NonNull
    public final View oilServiceLocationDivider;

    /**
     * Unlike the name, note and price entries, the location entry has an ImageButton alongside its
     * title and value text.
     */
    @NonNull
    public final ImageButton oilServiceLocationButton;

    @NonNull
    public final TextView oilServiceLocationTitle;

    @NonNull
    public final TextView oilServiceLocationTv;

    @NonNull
    public final View oilServiceNameDivider;

    @NonNull
    public final TextView oilServiceNameTitle;

    @NonNull
    public final TextView oilServiceNameTv;

    @NonNull
    public final View oilServiceNoteDivider;

    @NonNull
    public final TextView oilServiceNoteTitle;

    @NonNull
    public final TextView oilServiceNoteTv;

    @NonNull
    public final View oilServicePriceDivider;

    @NonNull
    public final TextView oilServicePriceTitle;

    @NonNull
    public final TextView oilServicePriceTv;

    /**
     * The price has a unit TextView separate from its value. Price text and unit can therefore be
     * set independently.
     */
    @NonNull
    public final TextView oilServicePriceUnit;

    @NonNull
    public final View oilServiceReplacementDivider;

    /**
     * A Guideline is a ConstraintLayout helper view that serves as a positioning reference. It is
     * looked up like the other views, and its absence fails bind too.
     */
    @NonNull
    public final Guideline oilServiceReplacementGuideline;

    /**
     * This is the root itself, not a child. It sits mid-list to match its position among the
     * constructor parameters.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    /**
     * The replacement entry has an ImageButton and a title but no value TextView, unlike the
     * location entry.
     */
    @NonNull
    public final ImageButton oilServiceReplacementInfoButton;

    @NonNull
    public final TextView oilServiceReplacementInfoTitle;

    @NonNull
    public final View oilWhereChangedDivider;

    @NonNull
    public final TextView oilWhereChangedTitle;

    @NonNull
    public final TextView oilWhereChangedTv;

    /**
     * Parameter order must match the argument order in bind's return statement. Many parameters
     * share a type, so swapping two TextViews would compile and silently attach the wrong view to
     * a field.
     */
    private OilServiceInfoBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull View oilServiceLocationDivider,
                                  @NonNull ImageButton oilServiceLocationButton,
                                  @NonNull TextView oilServiceLocationTitle,
                                  @NonNull TextView oilServiceLocationTv,
                                  @NonNull View oilServiceNameDivider,
                                  @NonNull TextView oilServiceNameTitle,
                                  @NonNull TextView oilServiceNameTv,
                                  @NonNull View oilServiceNoteDivider,
                                  @NonNull TextView oilServiceNoteTitle,
                                  @NonNull TextView oilServiceNoteTv,
                                  @NonNull View oilServicePriceDivider,
                                  @NonNull TextView oilServicePriceTitle,
                                  @NonNull TextView oilServicePriceTv,
                                  @NonNull TextView oilServicePriceUnit,
                                  @NonNull View oilServiceReplacementDivider,
                                  @NonNull Guideline oilServiceReplacementGuideline,
                                  @NonNull ConstraintLayout rootContainer,
                                  @NonNull ImageButton oilServiceReplacementInfoButton,
                                  @NonNull TextView oilServiceReplacementInfoTitle,
                                  @NonNull View oilWhereChangedDivider,
                                  @NonNull TextView oilWhereChangedTitle,
                                  @NonNull TextView oilWhereChangedTv) {
        this.rootLayout = rootLayout;
        this.oilServiceLocationDivider = oilServiceLocationDivider;
        this.oilServiceLocationButton = oilServiceLocationButton;
        this.oilServiceLocationTitle = oilServiceLocationTitle;
        this.oilServiceLocationTv = oilServiceLocationTv;
        this.oilServiceNameDivider = oilServiceNameDivider;
        this.oilServiceNameTitle = oilServiceNameTitle;
        this.oilServiceNameTv = oilServiceNameTv;
        this.oilServiceNoteDivider = oilServiceNoteDivider;
        this.oilServiceNoteTitle = oilServiceNoteTitle;
        this.oilServiceNoteTv = oilServiceNoteTv;
        this.oilServicePriceDivider = oilServicePriceDivider;
        this.oilServicePriceTitle = oilServicePriceTitle;
        this.oilServicePriceTv = oilServicePriceTv;
        this.oilServicePriceUnit = oilServicePriceUnit;
        this.oilServiceReplacementDivider = oilServiceReplacementDivider;
        this.oilServiceReplacementGuideline = oilServiceReplacementGuideline;
        this.rootContainer = rootContainer;
        this.oilServiceReplacementInfoButton = oilServiceReplacementInfoButton;
        this.oilServiceReplacementInfoTitle = oilServiceReplacementInfoTitle;
        this.oilWhereChangedDivider = oilWhereChangedDivider;
        this.oilWhereChangedTitle = oilWhereChangedTitle;
        this.oilWhereChangedTv = oilWhereChangedTv;
    }

    @NonNull
    public static OilServiceInfoBinding bind(@NonNull View rootView) {
        // This holds the ID of the lookup in progress. After a break it identifies the missing
        // view for the error message.
        int id;
        // Each lookup sets id, then breaks on null. For example, if the price unit view is
        // missing, thirteen lookups succeed, the fourteenth breaks with id equal to
        // R.id.oil_service_price_unit_tv, and that resource name appears in the exception.
        missingId:
        {
            id = R.id.oil_service_location_divider_v;
            View oilServiceLocationDividerV = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceLocationDividerV == null) {
                break missingId;
            }

            id = R.id.oil_service_location_ib;
            ImageButton oilServiceLocationIb = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceLocationIb == null) {
                break missingId;
            }

            id = R.id.oil_service_location_title_tv;
            TextView oilServiceLocationTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceLocationTitleTv == null) {
                break missingId;
            }

            id = R.id.oil_service_location_tv;
            TextView oilServiceLocationTv = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceLocationTv == null) {
                break missingId;
            }

            id = R.id.oil_service_name_divider_v;
            View oilServiceNameDividerV = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceNameDividerV == null) {
                break missingId;
            }

            id = R.id.oil_service_name_title_tv;
            TextView oilServiceNameTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceNameTitleTv == null) {
                break missingId;
            }

            id = R.id.oil_service_name_tv;
            TextView oilServiceNameTv = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceNameTv == null) {
                break missingId;
            }

            id = R.id.oil_service_note_divider_v;
            View oilServiceNoteDividerV = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceNoteDividerV == null) {
                break missingId;
            }

            id = R.id.oil_service_note_title_tv;
            TextView oilServiceNoteTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceNoteTitleTv == null) {
                break missingId;
            }

            id = R.id.oil_service_note_tv;
            TextView oilServiceNoteTv = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceNoteTv == null) {
                break missingId;
            }

            id = R.id.oil_service_price_divider_v;
            View oilServicePriceDividerV = ViewBindings.findChildViewById(rootView, id);
            if (oilServicePriceDividerV == null) {
                break missingId;
            }

            id = R.id.oil_service_price_title_tv;
            TextView oilServicePriceTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (oilServicePriceTitleTv == null) {
                break missingId;
            }

            id = R.id.oil_service_price_tv;
            TextView oilServicePriceTv = ViewBindings.findChildViewById(rootView, id);
            if (oilServicePriceTv == null) {
                break missingId;
            }

            id = R.id.oil_service_price_unit_tv;
            TextView oilServicePriceUnitTv = ViewBindings.findChildViewById(rootView, id);
            if (oilServicePriceUnitTv == null) {
                break missingId;
            }

            id = R.id.oil_service_replacement_divider_v;
            View oilServiceReplacementDividerV = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceReplacementDividerV == null) {
                break missingId;
            }

            id = R.id.oil_service_replacement_guideline;
            Guideline oilServiceReplacementGuideline = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceReplacementGuideline == null) {
                break missingId;
            }

            // The root is obtained by cast. If rootView is not a ConstraintLayout, a
            // ClassCastException is thrown here, after the first sixteen lookups and before the
            // last five.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.oil_service_replacement_info_ib;
            ImageButton oilServiceReplacementInfoIb = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceReplacementInfoIb == null) {
                break missingId;
            }

            id = R.id.oil_service_replacement_info_title_tv;
            TextView oilServiceReplacementInfoTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (oilServiceReplacementInfoTitleTv == null) {
                break missingId;
            }

            id = R.id.oil_where_changed_divider_v;
            View oilWhereChangedDividerV = ViewBindings.findChildViewById(rootView, id);
            if (oilWhereChangedDividerV == null) {
                break missingId;
            }

            id = R.id.oil_where_changed_title_tv;
            TextView oilWhereChangedTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (oilWhereChangedTitleTv == null) {
                break missingId;
            }

            id = R.id.oil_where_changed_tv;
            TextView oilWhereChangedTv = ViewBindings.findChildViewById(rootView, id);
            if (oilWhereChangedTv == null) {
                break missingId;
            }

            // rootView is passed both as the private root and, through rootContainer, as a public
            // field.
            return new OilServiceInfoBinding((ConstraintLayout) rootView, oilServiceLocationDividerV, oilServiceLocationIb, oilServiceLocationTitleTv, oilServiceLocationTv, oilServiceNameDividerV, oilServiceNameTitleTv, oilServiceNameTv, oilServiceNoteDividerV, oilServiceNoteTitleTv, oilServiceNoteTv, oilServicePriceDividerV, oilServicePriceTitleTv, oilServicePriceTv, oilServicePriceUnitTv, oilServiceReplacementDividerV, oilServiceReplacementGuideline, rootContainer, oilServiceReplacementInfoIb, oilServiceReplacementInfoTitleTv, oilWhereChangedDividerV, oilWhereChangedTitleTv, oilWhereChangedTv);
        }
        // Only reached through a break. This turns the failed ID into its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // The exception message ends with the resource name, so the layout entry at fault can be
        // found directly.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout given to bind, which is the same object as rootContainer.
        return this.rootLayout;
    }
}
