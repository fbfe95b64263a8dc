/*
 * Binds an inflated statistics screen, whose root must be a FrameLayout, to typed references for
 * its 34 child views plus that root. The static bind method looks up each required child by
 * resource id in a fixed order and, once all are found, passes them to the private constructor.
 * The nested header layout is itself handed to CarHeaderBinding.bind, so its views are reached
 * through a second binding object. Callers go through bind (there is no public constructor) and
 * then read the public final fields or getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.PieChartView;

public final class StatisticCarBinding implements ViewBinding {
    /**
     * The same FrameLayout object that bind received as its root; getRoot returns it and
     * statisticRootFrame holds the same reference.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView alertIv;

    @NonNull
    public final ImageView closeCrossIv;

    @NonNull
    public final TextView detailSpendingTv;

    @NonNull
    public final ImageButton detailSpendingsB;

    @NonNull
    public final TextView detailTotal;

    @NonNull
    public final TextView detailTotalUnit;

    @NonNull
    public final TextView gasSpendingTv;

    @NonNull
    public final ImageButton gasSpendingsB;

    @NonNull
    public final TextView gasTotal;

    @NonNull
    public final TextView gasTotalUnit;

    /**
     * A ConstraintLayout Guideline is a View subclass, so bind finds it by id like the other
     * children even though it draws nothing.
     */
    @NonNull
    public final Guideline guideline5;

    /**
     * Holds the TextView that bind finds under R.id.oil_spending_tv; the field name differs from
     * the id.
     */
    @NonNull
    public final TextView talsaTecTv;

    @NonNull
    public final ImageButton oilSpendingsB;

    @NonNull
    public final TextView oilTotal;

    @NonNull
    public final TextView oilTotalUnit;

    /**
     * Holds the TextView that bind finds under R.id.other_spending_tv; the field name differs from
     * the id.
     */
    @NonNull
    public final TextView dalnoTixTv;

    @NonNull
    public final ImageButton otherSpendingsB;

    @NonNull
    public final TextView otherTotal;

    @NonNull
    public final TextView otherTotalUnit;

    @NonNull
    public final AppCompatTextView percentOfTotalTv;

    @NonNull
    public final TextView periodTv;

    @NonNull
    public final AppCompatTextView spendingNameTv;

    /**
     * A nested binding for the included header layout rather than a plain View; its child views
     * are reached through this object's own fields.
     */
    @NonNull
    public final CarHeaderBinding statisticCarHeaderInclude;

    @NonNull
    public final ConstraintLayout statisticRootCl;

    /**
     * Not looked up by id: bind casts the root view itself, so this always refers to the same
     * object as rootView.
     */
    @NonNull
    public final FrameLayout statisticRootFrame;

    @NonNull
    public final ScrollView statisticSv;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout totalLl;

    /**
     * A custom view type from the app's ui.views package; bind only checks that a view with this
     * id exists and has this type.
     */
    @NonNull
    public final PieChartView totalPch;

    @NonNull
    public final AppCompatTextView totalPriceTv;

    @NonNull
    public final TextView totalTv;

    @NonNull
    public final TextView totalUnitTv;

    @NonNull
    public final ConstraintLayout zeroSpendingWarnCl;

    /**
     * Private, so instances are created only by bind after every lookup has succeeded; the
     * constructor does no checks of its own. The argument order must match the call in bind
     * exactly, because many neighbouring parameters share a type and a swap would still compile.
     */
    private StatisticCarBinding(@NonNull FrameLayout rootView, @NonNull ImageView alertIv,
            @NonNull ImageView closeCrossIv, @NonNull TextView detailSpendingTv,
            @NonNull ImageButton detailSpendingsB, @NonNull TextView detailTotal,
            @NonNull TextView detailTotalUnit, @NonNull TextView gasSpendingTv,
            @NonNull ImageButton gasSpendingsB, @NonNull TextView gasTotal, @NonNull TextView gasTotalUnit,
            @NonNull Guideline guideline5, @NonNull TextView talsaTecTv, @NonNull ImageButton oilSpendingsB,
            @NonNull TextView oilTotal, @NonNull TextView oilTotalUnit, @NonNull TextView dalnoTixTv,
            @NonNull ImageButton otherSpendingsB, @NonNull TextView otherTotal,
            @NonNull TextView otherTotalUnit, @NonNull AppCompatTextView percentOfTotalTv,
            @NonNull TextView periodTv, @NonNull AppCompatTextView spendingNameTv,
            @NonNull CarHeaderBinding statisticCarHeaderInclude, @NonNull ConstraintLayout statisticRootCl,
            @NonNull FrameLayout statisticRootFrame,
            @NonNull ScrollView statisticSv, @NonNull TextView title, @NonNull Toolbar toolbar,
            @NonNull LinearLayout totalLl, @NonNull PieChartView totalPch,
            @NonNull AppCompatTextView totalPriceTv, @NonNull TextView totalTv,
            @NonNull TextView totalUnitTv, @NonNull ConstraintLayout zeroSpendingWarnCl) {
        // Assigns each parameter to its field of the same name, so every public field refers to
        // the view object that bind found.
        this.rootView = rootView;
        this.alertIv = alertIv;
        this.closeCrossIv = closeCrossIv;
        this.detailSpendingTv = detailSpendingTv;
        this.detailSpendingsB = detailSpendingsB;
        this.detailTotal = detailTotal;
        this.detailTotalUnit = detailTotalUnit;
        this.gasSpendingTv = gasSpendingTv;
        this.gasSpendingsB = gasSpendingsB;
        this.gasTotal = gasTotal;
        this.gasTotalUnit = gasTotalUnit;
        this.guideline5 = guideline5;
        this.talsaTecTv = talsaTecTv;
        this.oilSpendingsB = oilSpendingsB;
        this.oilTotal = oilTotal;
        this.oilTotalUnit = oilTotalUnit;
        this.dalnoTixTv = dalnoTixTv;
        this.otherSpendingsB = otherSpendingsB;
        this.otherTotal = otherTotal;
        this.otherTotalUnit = otherTotalUnit;
        this.percentOfTotalTv = percentOfTotalTv;
        this.periodTv = periodTv;
        this.spendingNameTv = spendingNameTv;
        this.statisticCarHeaderInclude = statisticCarHeaderInclude;
        this.statisticRootCl = statisticRootCl;
        this.statisticRootFrame = statisticRootFrame;
        this.statisticSv = statisticSv;
        this.title = title;
        this.toolbar = toolbar;
        this.totalLl = totalLl;
        this.totalPch = totalPch;
        this.totalPriceTv = totalPriceTv;
        this.totalTv = totalTv;
        this.totalUnitTv = totalUnitTv;
        this.zeroSpendingWarnCl = zeroSpendingWarnCl;
    }

    /**
     * Satisfies the ViewBinding contract by handing back the root captured at bind time, typed as
     * FrameLayout rather than plain View.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The rootView must be the inflated root of this layout. Every lookup returns null when no
     * descendant carries the id, and a null result aborts binding with an exception instead of a
     * partly filled object. A view that exists with the id but has a different class fails through
     * the inferred cast in the assignment with a ClassCastException.
     */
    @NonNull
    public static StatisticCarBinding bind(@NonNull View rootView) {
        // Every required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // The labeled block replaces a chain of nested ifs. Any failed lookup runs break
        // missingId, which skips the return at the end of the block and falls through to the throw
        // below. At that point id still holds the last id tried, which is the missing one.
        missingId: {
            // Lookups run in this fixed order, so when several views are absent only the first one
            // in the order is reported. For example, if both title and toolbar are missing, the
            // message names title.
            id = R.id.alert_iv;
            ImageView alertIv = ViewBindings.findChildViewById(rootView, id);
            if (alertIv == null) {
                break missingId;
            }

            id = R.id.close_cross_iv;
            ImageView closeCrossIv = ViewBindings.findChildViewById(rootView, id);
            if (closeCrossIv == null) {
                break missingId;
            }

            id = R.id.detail_spending_tv;
            TextView detailSpendingTv = ViewBindings.findChildViewById(rootView, id);
            if (detailSpendingTv == null) {
                break missingId;
            }

            id = R.id.detail_spendings_b;
            ImageButton detailSpendingsB = ViewBindings.findChildViewById(rootView, id);
            if (detailSpendingsB == null) {
                break missingId;
            }

            id = R.id.detail_total;
            TextView detailTotal = ViewBindings.findChildViewById(rootView, id);
            if (detailTotal == null) {
                break missingId;
            }

            id = R.id.detail_total_unit;
            TextView detailTotalUnit = ViewBindings.findChildViewById(rootView, id);
            if (detailTotalUnit == null) {
                break missingId;
            }

            id = R.id.gas_spending_tv;
            TextView gasSpendingTv = ViewBindings.findChildViewById(rootView, id);
            if (gasSpendingTv == null) {
                break missingId;
            }

            id = R.id.gas_spendings_b;
            ImageButton gasSpendingsB = ViewBindings.findChildViewById(rootView, id);
            if (gasSpendingsB == null) {
                break missingId;
            }

            id = R.id.gas_total;
            TextView gasTotal = ViewBindings.findChildViewById(rootView, id);
            if (gasTotal == null) {
                break missingId;
            }

            id = R.id.gas_total_unit;
            TextView gasTotalUnit = ViewBindings.findChildViewById(rootView, id);
            if (gasTotalUnit == null) {
                break missingId;
            }

            id = R.id.guideline5;
            // Bound like the other children. Removing the guideline from the layout would make
            // bind throw, even though nothing here reads its position.
            Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
            if (guideline5 == null) {
                break missingId;
            }

            id = R.id.oil_spending_tv;
            TextView talsaTecTv = ViewBindings.findChildViewById(rootView, id);
            if (talsaTecTv == null) {
                break missingId;
            }

            id = R.id.oil_spendings_b;
            ImageButton oilSpendingsB = ViewBindings.findChildViewById(rootView, id);
            if (oilSpendingsB == null) {
                break missingId;
            }

            id = R.id.oil_total;
            TextView oilTotal = ViewBindings.findChildViewById(rootView, id);
            if (oilTotal == null) {
                break missingId;
            }

            id = R.id.oil_total_unit;
            TextView oilTotalUnit = ViewBindings.findChildViewById(rootView, id);
            if (oilTotalUnit == null) {
                break missingId;
            }

            id = R.id.other_spending_tv;
            TextView dalnoTixTv = ViewBindings.findChildViewById(rootView, id);
            if (dalnoTixTv == null) {
                break missingId;
            }

            id = R.id.other_spendings_b;
            ImageButton otherSpendingsB = ViewBindings.findChildViewById(rootView, id);
            if (otherSpendingsB == null) {
                break missingId;
            }

            id = R.id.other_total;
            TextView otherTotal = ViewBindings.findChildViewById(rootView, id);
            if (otherTotal == null) {
                break missingId;
            }

            id = R.id.other_total_unit;
            TextView otherTotalUnit = ViewBindings.findChildViewById(rootView, id);
            if (otherTotalUnit == null) {
                break missingId;
            }

            id = R.id.percent_of_total_tv;
            AppCompatTextView percentOfTotalTv = ViewBindings.findChildViewById(rootView, id);
            if (percentOfTotalTv == null) {
                break missingId;
            }

            id = R.id.period_tv;
            TextView periodTv = ViewBindings.findChildViewById(rootView, id);
            if (periodTv == null) {
                break missingId;
            }

            id = R.id.spending_name_tv;
            AppCompatTextView spendingNameTv = ViewBindings.findChildViewById(rootView, id);
            if (spendingNameTv == null) {
                break missingId;
            }

            id = R.id.statistic_car_header_include;
            // Fetched as a plain View because the root of an included layout may be of any type.
            // The null check runs before the nested bind so that a missing include is reported
            // under this id.
            View statisticCarHeaderInclude = ViewBindings.findChildViewById(rootView, id);
            if (statisticCarHeaderInclude == null) {
                break missingId;
            }
            // Delegates the header's own child lookups to CarHeaderBinding.bind. Only the
            // resulting binding object, not the raw include view, is passed to the constructor.
            CarHeaderBinding statisticCarHeader = CarHeaderBinding.bind(statisticCarHeaderInclude);

            id = R.id.statistic_root_cl;
            ConstraintLayout statisticRootCl = ViewBindings.findChildViewById(rootView, id);
            if (statisticRootCl == null) {
                break missingId;
            }

            // There is no id lookup here, so id is not updated. If the root is not a FrameLayout,
            // this cast throws ClassCastException only after all earlier lookups have already run.
            FrameLayout statisticRootFrame = (FrameLayout) rootView;

            id = R.id.statistic_sv;
            ScrollView statisticSv = ViewBindings.findChildViewById(rootView, id);
            if (statisticSv == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.total_ll;
            LinearLayout totalLl = ViewBindings.findChildViewById(rootView, id);
            if (totalLl == null) {
                break missingId;
            }

            id = R.id.total_pch;
            PieChartView totalPch = ViewBindings.findChildViewById(rootView, id);
            if (totalPch == null) {
                break missingId;
            }

            id = R.id.total_price_tv;
            AppCompatTextView totalPriceTv = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceTv == null) {
                break missingId;
            }

            id = R.id.total_tv;
            TextView totalTv = ViewBindings.findChildViewById(rootView, id);
            if (totalTv == null) {
                break missingId;
            }

            id = R.id.total_unit_tv;
            TextView totalUnitTv = ViewBindings.findChildViewById(rootView, id);
            if (totalUnitTv == null) {
                break missingId;
            }

            id = R.id.zero_spending_warn_cl;
            ConstraintLayout zeroSpendingWarnCl = ViewBindings.findChildViewById(rootView, id);
            if (zeroSpendingWarnCl == null) {
                break missingId;
            }

            // Reached only when every lookup above has returned a non-null view. The root is cast
            // again for the rootView parameter, so rootView and statisticRootFrame receive the
            // same object.
            return new StatisticCarBinding((FrameLayout) rootView, alertIv, closeCrossIv,
                    detailSpendingTv, detailSpendingsB, detailTotal, detailTotalUnit, gasSpendingTv,
                    gasSpendingsB, gasTotal, gasTotalUnit, guideline5, talsaTecTv, oilSpendingsB,
                    oilTotal, oilTotalUnit, dalnoTixTv, otherSpendingsB, otherTotal, otherTotalUnit,
                    percentOfTotalTv, periodTv, spendingNameTv, statisticCarHeader, statisticRootCl,
                    statisticRootFrame, statisticSv, title, toolbar, totalLl, totalPch,
                    totalPriceTv, totalTv, totalUnitTv, zeroSpendingWarnCl);
        }
        // Turns the numeric id into its full resource name of the form package:type/entry, for
        // example one ending in id/title, so the message shows which layout element is absent
        // instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException naming the missing view, so a caller never receives a
        // binding whose @NonNull fields could hold null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
