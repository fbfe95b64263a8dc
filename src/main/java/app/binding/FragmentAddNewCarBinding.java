/*
 * Binds a prompt screen with a title, a description and a button for adding a new car, all under a
 * ConstraintLayout root. inflate produces the root and passes it to bind. bind casts the root,
 * looks up the three children in order, and either returns the binding or throws naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_add_new_car, whose root is a
 * ConstraintLayout.
 */
public final class FragmentAddNewCarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView: one view under two names.
   */
  public final ConstraintLayout container;

  /**
   * Bound from title_add_new_car_tv; description and addNewCarButton likewise come from the longer
   * ids description_add_new_car_tv and add_new_car_b.
   */
  public final TextView title;

  public final TextView description;

  public final Button addNewCarButton;

  private FragmentAddNewCarBinding(ConstraintLayout rootView, ConstraintLayout container,
      TextView title, TextView description, Button addNewCarButton) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.description = description;
    this.addNewCarButton = addNewCarButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAddNewCarBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no LayoutParams, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static FragmentAddNewCarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflate call never attaches; attaching happens only through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_new_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddNewCarBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type fails with ClassCastException
      // before a missing child could be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title_add_new_car_tv;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description_add_new_car_tv;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Checked last of the three, so it is named in the message only when the title and
      // description were both found.
      id = R.id.add_new_car_b;
      Button addNewCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewCarButton == null) {
        break missingId;
      }

      return new FragmentAddNewCarBinding((ConstraintLayout) rootView, container, title,
          description, addNewCarButton);
    }
    // The resource name is resolved from the root's Resources, so the failing id must belong to
    // the same resource table the root was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
