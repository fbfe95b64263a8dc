/*
 * Turns an inflated manuals_sort_dialog tree into a binding holding the sort RadioGroup, its three
 * RadioButtons and the cancel and sort Buttons. inflate builds the view and hands it to bind. bind
 * looks up the six children in a fixed order and either returns the filled binding or throws,
 * naming the first child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.manuals_sort_dialog, whose root is a LinearLayout.
 */
public final class SortDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioGroup sortGroup;

  public final RadioButton popularRadio;

  public final RadioButton alphabeticRadio;

  public final RadioButton dateRadio;

  public final Button cancelButton;

  public final Button sortButton;

  private SortDialogBinding(LinearLayout rootView, RadioGroup sortGroup, RadioButton popularRadio,
      RadioButton alphabeticRadio, RadioButton dateRadio, Button cancelButton, Button sortButton) {
    this.rootView = rootView;
    this.sortGroup = sortGroup;
    this.popularRadio = popularRadio;
    this.alphabeticRadio = alphabeticRadio;
    this.dateRadio = dateRadio;
    this.cancelButton = cancelButton;
    this.sortButton = sortButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SortDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SortDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes parent so the root gets layout params from it, but the inflater never attaches it.
    // The manual addView below does that, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.manuals_sort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SortDialogBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id,
    // and only a full set of six reaches the return. For example, if date_rb is absent, the
    // popular and alphabetic lookups pass and the exception names date_rb.
    missingId: {
      id = R.id.sort_rg;
      RadioGroup sortGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortGroup == null) {
        break missingId;
      }

      id = R.id.popular_rb;
      RadioButton popularRadio = ViewBindings.findChildViewById(rootView, id);
      if (popularRadio == null) {
        break missingId;
      }

      id = R.id.alphabetic_rb;
      RadioButton alphabeticRadio = ViewBindings.findChildViewById(rootView, id);
      if (alphabeticRadio == null) {
        break missingId;
      }

      id = R.id.date_rb;
      RadioButton dateRadio = ViewBindings.findChildViewById(rootView, id);
      if (dateRadio == null) {
        break missingId;
      }

      id = R.id.cancel_b;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.sort_b;
      Button sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      // Here the root is cast only after all six lookups. So a root of the wrong type surfaces as
      // ClassCastException, and only when every child was found.
      return new SortDialogBinding((LinearLayout) rootView, sortGroup, popularRadio,
          alphabeticRadio, dateRadio, cancelButton, sortButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
