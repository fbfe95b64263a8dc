/*
 * Binds a ConstraintLayout settings panel with a button to reset tutorials, a switch for showing
 * them, a spinner, and two buttons named after popups. bind looks up the five children by ID in
 * order and builds the binding only when every one is found. Otherwise, the first missing ID ends
 * the lookup in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class SettingsBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final Button resetTutorials;

  /**
   * An android.widget.Switch, not a Material or AppCompat switch, so its checked state and
   * listener follow the platform class.
   */
  public final Switch showTutorials;

  public final Spinner spinner;

  public final Button updateMileagePopup;

  public final Button welcomeBackPopup;

  private SettingsBinding2(ConstraintLayout root, Button resetTutorials,
      Switch showTutorials, Spinner spinner, Button updateMileagePopup,
      Button welcomeBackPopup) {
    this.root = root;
    this.resetTutorials = resetTutorials;
    this.showTutorials = showTutorials;
    this.spinner = spinner;
    this.updateMileagePopup = updateMileagePopup;
    this.welcomeBackPopup = welcomeBackPopup;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * id is reassigned before every lookup, so after a break it always holds the ID whose search
   * returned null.
   */
  public static SettingsBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.resetTutorialsButton;
      Button resetTutorials = ViewBindings.findChildViewById(rootView, id);
      if (resetTutorials == null) {
        break missingId;
      }

      id = R.id.showTutorialsSwitch;
      Switch showTutorials = ViewBindings.findChildViewById(rootView, id);
      if (showTutorials == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.updateMileagePopupButton;
      Button updateMileagePopup = ViewBindings.findChildViewById(rootView, id);
      if (updateMileagePopup == null) {
        break missingId;
      }

      id = R.id.welcomeBackPopupButton;
      Button welcomeBackPopup = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBackPopup == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A missing child therefore surfaces
      // first as NullPointerException, and a wrong root type only then as ClassCastException.
      return new SettingsBinding2((ConstraintLayout) rootView, resetTutorials, showTutorials,
          spinner, updateMileagePopup, welcomeBackPopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
