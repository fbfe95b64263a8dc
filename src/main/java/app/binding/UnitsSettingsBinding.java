/*
 * Holds typed references to the views of a units settings layout: a text label, two distance
 * buttons, a set of measurement buttons inside their own container and scroll view, a text view, a
 * title and a toolbar. The static bind method takes an inflated root, finds each required child by
 * id in alphabetical order of the id names, and hands them to the private constructor. The first
 * id that cannot be found is reported in a NullPointerException. The root must be a
 * ConstraintLayout and fills both the private root and the public contentLayout field, while
 * measurementsContainer is a separate ConstraintLayout found by its own id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and assigned once, so the references cannot change after bind; only bind can
 * create an instance, because the constructor is private.
 */
public final class UnitsSettingsBinding implements ViewBinding {
    /**
     * The inflated root, shared with contentLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView distanceUnits;
    public final Button kilometersButton;
    public final Button measurementsBgnButton;
    public final Button measurementsChfButton;
    /**
     * Found by the id measurements_cl, so it is a child layout and not the root; contentLayout is
     * the root.
     */
    public final ConstraintLayout measurementsContainer;
    public final Button measurementsCzkButton;
    public final Button measurementsDkkButton;
    public final Button measurementsEurButton;
    public final Button measurementsHufButton;
    public final Button measurementsNokButton;
    public final Button measurementsPlnButton;
    public final Button measurementsPoundButton;
    public final Button measurementsRonButton;
    /**
     * Assigned from the root itself rather than from an id lookup, so it is the same instance that
     * getRoot returns.
     */
    public final ConstraintLayout contentLayout;
    public final Button measurementsSekButton;
    public final ScrollView measurementsScrollView;
    public final TextView measurementsUnitPaymentText;
    public final Button milesButton;
    public final TextView title;
    /**
     * Typed as the androidx appcompat Toolbar, so a view with this id must be that class or a
     * subclass for the cast in bind to succeed.
     */
    public final Toolbar toolbar;

    /**
     * Parameters must line up one for one with the arguments in bind's final call. Most are
     * Button, so a swapped pair would compile but attach, for example, the miles view to the
     * kilometers field.
     */
    private UnitsSettingsBinding(ConstraintLayout rootView, TextView distanceUnits, Button kilometersButton, Button measurementsBgnButton, Button measurementsChfButton, ConstraintLayout measurementsContainer, Button measurementsCzkButton, Button measurementsDkkButton, Button measurementsEurButton, Button measurementsHufButton, Button measurementsNokButton, Button measurementsPlnButton, Button measurementsPoundButton, Button measurementsRonButton, ConstraintLayout contentLayout, Button measurementsSekButton, ScrollView measurementsScrollView, TextView measurementsUnitPaymentText, Button milesButton, TextView title, Toolbar toolbar) {
        this.rootView = rootView;
        this.distanceUnits = distanceUnits;
        this.kilometersButton = kilometersButton;
        this.measurementsBgnButton = measurementsBgnButton;
        this.measurementsChfButton = measurementsChfButton;
        this.measurementsContainer = measurementsContainer;
        this.measurementsCzkButton = measurementsCzkButton;
        this.measurementsDkkButton = measurementsDkkButton;
        this.measurementsEurButton = measurementsEurButton;
        this.measurementsHufButton = measurementsHufButton;
        this.measurementsNokButton = measurementsNokButton;
        this.measurementsPlnButton = measurementsPlnButton;
        this.measurementsPoundButton = measurementsPoundButton;
        this.measurementsRonButton = measurementsRonButton;
        this.contentLayout = contentLayout;
        this.measurementsSekButton = measurementsSekButton;
        this.measurementsScrollView = measurementsScrollView;
        this.measurementsUnitPaymentText = measurementsUnitPaymentText;
        this.milesButton = milesButton;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root as ConstraintLayout, so callers get layout methods without a cast.
        return rootView;
    }

    // Looks up every required child view; throws naming the first one that is missing.
    public static UnitsSettingsBinding bind(View rootView) {
        // id always names the lookup in progress; when a lookup returns null, control drops
        // through every enclosing branch to the throw, which reports this value.
        int id = R.id.distance_units_tv;
        TextView distanceUnits = (TextView) ViewBindings.findChildViewById(rootView, R.id.distance_units_tv);
        if (distanceUnits != null) {
            id = R.id.kilometers_b;
            Button kilometersButton = (Button) ViewBindings.findChildViewById(rootView, R.id.kilometers_b);
            if (kilometersButton != null) {
                id = R.id.measurements_bgn_b;
                Button measurementsBgnButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_bgn_b);
                if (measurementsBgnButton != null) {
                    id = R.id.measurements_chf_b;
                    Button measurementsChfButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_chf_b);
                    if (measurementsChfButton != null) {
                        id = R.id.measurements_cl;
                        // A ConstraintLayout cast; a container of another layout class with this
                        // id throws ClassCastException here rather than the missing-view error.
                        ConstraintLayout measurementsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.measurements_cl);
                        if (measurementsContainer != null) {
                            id = R.id.measurements_czk_b;
                            Button measurementsCzkButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_czk_b);
                            if (measurementsCzkButton != null) {
                                id = R.id.measurements_dkk_b;
                                Button measurementsDkkButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_dkk_b);
                                if (measurementsDkkButton != null) {
                                    id = R.id.measurements_eur_b;
                                    Button measurementsEurButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_eur_b);
                                    if (measurementsEurButton != null) {
                                        id = R.id.measurements_huf_b;
                                        Button measurementsHufButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_huf_b);
                                        if (measurementsHufButton != null) {
                                            id = R.id.measurements_nok_b;
                                            Button measurementsNokButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_nok_b);
                                            if (measurementsNokButton != null) {
                                                id = R.id.measurements_pln_b;
                                                Button measurementsPlnButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_pln_b);
                                                if (measurementsPlnButton != null) {
                                                    id = R.id.measurements_pound_b;
                                                    Button measurementsPoundButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_pound_b);
                                                    if (measurementsPoundButton != null) {
                                                        id = R.id.measurements_ron_b;
                                                        Button measurementsRonButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_ron_b);
                                                        if (measurementsRonButton != null) {
                                                            // The root is cast only after thirteen lookups
                                                            // succeed, so a missing child among those is
                                                            // reported before a wrong root class is detected. id
                                                            // is not updated because nothing is searched here.
                                                            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                            id = R.id.measurements_sek_b;
                                                            Button measurementsSekButton = (Button) ViewBindings.findChildViewById(rootView, R.id.measurements_sek_b);
                                                            if (measurementsSekButton != null) {
                                                                id = R.id.measurements_sv;
                                                                // Cast to ScrollView; a view with this id of another
                                                                // scrolling class fails the cast.
                                                                ScrollView measurementsScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.measurements_sv);
                                                                if (measurementsScrollView != null) {
                                                                    id = R.id.measurements_unit_payment_text_tv;
                                                                    TextView measurementsUnitPaymentText = (TextView) ViewBindings.findChildViewById(rootView, R.id.measurements_unit_payment_text_tv);
                                                                    if (measurementsUnitPaymentText != null) {
                                                                        id = R.id.miles_b;
                                                                        Button milesButton = (Button) ViewBindings.findChildViewById(rootView, R.id.miles_b);
                                                                        if (milesButton != null) {
                                                                            id = R.id.title;
                                                                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                                                                            if (title != null) {
                                                                                id = R.id.toolbar;
                                                                                // Last lookup: if the title is present but no
                                                                                // toolbar is found, id holds the toolbar id and the
                                                                                // message names it.
                                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                                                if (toolbar != null) {
                                                                                    // contentLayout is passed as both the root argument
                                                                                    // and the contentLayout argument, so both fields
                                                                                    // refer to one object.
                                                                                    return new UnitsSettingsBinding(contentLayout, distanceUnits, kilometersButton, measurementsBgnButton, measurementsChfButton, measurementsContainer, measurementsCzkButton, measurementsDkkButton, measurementsEurButton, measurementsHufButton, measurementsNokButton, measurementsPlnButton, measurementsPoundButton, measurementsRonButton, contentLayout, measurementsSekButton, measurementsScrollView, measurementsUnitPaymentText, milesButton, title, toolbar);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, since the single return sits in the innermost branch.
        // getResourceName turns the numeric id into a full name of the form package:id/entry, for
        // example one ending in id/miles_b. Ids after the failed one are never searched, so more
        // views may also be absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
