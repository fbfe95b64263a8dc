/*
 * Inflates the measurements screen layout, or takes an existing one, and exposes a toolbar, a
 * content ConstraintLayout and thirteen buttons as final fields. Both inflate overloads pass the
 * inflated root to bind. bind searches for each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Unlike the ConstraintLayout-rooted
 * bindings, it casts the root to FrameLayout only when constructing the result, after all lookups
 * have succeeded. Only bind creates instances, through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_measurements, whose root is a FrameLayout.
 */
public final class FragmentMeasurementsBinding implements ViewBinding {
  /**
   * A FrameLayout root with no public alias field; getRoot is the only way to reach it.
   */
  private final FrameLayout rootView;

  public final Toolbar toolbar;

  /**
   * Despite its name, this is a child of the FrameLayout root found by id, not the root itself.
   */
  public final ConstraintLayout measurementsRootCl;

  /**
   * kilometersB and milesB are the first two buttons checked, ahead of the eleven buttons named
   * measurements*B.
   */
  public final Button kilometersB;

  public final Button milesB;

  public final Button measurementsEurB;

  public final Button measurementsPoundB;

  public final Button measurementsBgnB;

  public final Button measurementsCzkB;

  public final Button measurementsDkkB;

  public final Button measurementsHufB;

  public final Button measurementsPlnB;

  public final Button measurementsRonB;

  public final Button measurementsChfB;

  public final Button measurementsNokB;

  public final Button measurementsSekB;

  /**
   * Private, so an instance exists only after bind has found all fifteen child views.
   */
  private FragmentMeasurementsBinding(FrameLayout rootView, Toolbar toolbar,
      ConstraintLayout measurementsRootCl, Button kilometersB, Button milesB,
      Button measurementsEurB, Button measurementsPoundB, Button measurementsBgnB,
      Button measurementsCzkB, Button measurementsDkkB, Button measurementsHufB,
      Button measurementsPlnB, Button measurementsRonB, Button measurementsChfB,
      Button measurementsNokB, Button measurementsSekB) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.measurementsRootCl = measurementsRootCl;
    this.kilometersB = kilometersB;
    this.milesB = milesB;
    this.measurementsEurB = measurementsEurB;
    this.measurementsPoundB = measurementsPoundB;
    this.measurementsBgnB = measurementsBgnB;
    this.measurementsCzkB = measurementsCzkB;
    this.measurementsDkkB = measurementsDkkB;
    this.measurementsHufB = measurementsHufB;
    this.measurementsPlnB = measurementsPlnB;
    this.measurementsRonB = measurementsRonB;
    this.measurementsChfB = measurementsChfB;
    this.measurementsNokB = measurementsNokB;
    this.measurementsSekB = measurementsSekB;
  }

  /**
   * Returns the FrameLayout type rather than View, so callers can use it without a cast.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so there are no container layout params and no attachment.
   */
  public static FragmentMeasurementsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it after
   * inflation. With attachToParent false, a given parent still supplies layout params to the root.
   */
  public static FragmentMeasurementsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_measurements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMeasurementsBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Nothing is cast before the lookups here. A root that is not a FrameLayout passes every
    // lookup and only then fails with ClassCastException at the return.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the root's descendants but not the root itself. The toolbar
      // must therefore be nested inside the FrameLayout.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.measurements_root_cl;
      ConstraintLayout measurementsRootCl = ViewBindings.findChildViewById(rootView, id);
      if (measurementsRootCl == null) {
        break missingId;
      }

      id = R.id.kilometers_b;
      Button kilometersB = ViewBindings.findChildViewById(rootView, id);
      if (kilometersB == null) {
        break missingId;
      }

      id = R.id.miles_b;
      Button milesB = ViewBindings.findChildViewById(rootView, id);
      if (milesB == null) {
        break missingId;
      }

      // From here on, each lookup follows the same pattern: assign id, search, and break on null.
      // The first missing id in this sequence is the one reported.
      id = R.id.measurements_eur_b;
      Button measurementsEurB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsEurB == null) {
        break missingId;
      }

      id = R.id.measurements_pound_b;
      Button measurementsPoundB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsPoundB == null) {
        break missingId;
      }

      id = R.id.measurements_bgn_b;
      Button measurementsBgnB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsBgnB == null) {
        break missingId;
      }

      id = R.id.measurements_czk_b;
      Button measurementsCzkB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsCzkB == null) {
        break missingId;
      }

      id = R.id.measurements_dkk_b;
      Button measurementsDkkB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsDkkB == null) {
        break missingId;
      }

      id = R.id.measurements_huf_b;
      Button measurementsHufB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsHufB == null) {
        break missingId;
      }

      id = R.id.measurements_pln_b;
      Button measurementsPlnB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsPlnB == null) {
        break missingId;
      }

      id = R.id.measurements_ron_b;
      Button measurementsRonB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsRonB == null) {
        break missingId;
      }

      id = R.id.measurements_chf_b;
      Button measurementsChfB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsChfB == null) {
        break missingId;
      }

      id = R.id.measurements_nok_b;
      Button measurementsNokB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsNokB == null) {
        break missingId;
      }

      id = R.id.measurements_sek_b;
      Button measurementsSekB = ViewBindings.findChildViewById(rootView, id);
      if (measurementsSekB == null) {
        break missingId;
      }

      // This is where the deferred FrameLayout cast happens. It is the last point at which bind
      // can fail.
      return new FragmentMeasurementsBinding((FrameLayout) rootView, toolbar, measurementsRootCl,
          kilometersB, milesB, measurementsEurB, measurementsPoundB, measurementsBgnB,
          measurementsCzkB, measurementsDkkB, measurementsHufB, measurementsPlnB, measurementsRonB,
          measurementsChfB, measurementsNokB, measurementsSekB);
    }
    // Reached only by a break. getResourceName converts the stored id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
