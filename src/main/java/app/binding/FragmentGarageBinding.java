/*
 * Holds direct references to the views of R.layout.fragment_garage so callers skip repeated id
 * lookups. Either inflate builds the tree and hands it to bind, or a caller passes an already
 * inflated tree straight to bind. bind looks up fourteen child ids in a fixed order and returns a
 * binding only when every one is found. The first absent id stops the search and is reported by
 * its resource name in a NullPointerException. The root is cast to FrameLayout only after all
 * lookups have succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_garage, whose root is a FrameLayout.
 */
public final class FragmentGarageBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object that was passed to bind, cast
   * to FrameLayout.
   */
  private final FrameLayout rootView;

  public final ConstraintLayout rootCl;

  public final Toolbar toolbar;

  public final LinearLayout controlWrapperLl;

  public final TextView myGarageText;

  public final TextView allManualsText;

  public final RecyclerView carsRv;

  public final NestedScrollView otherCarsSv;

  /**
   * Declared as TextView although its id is mark_tiet, so any methods that belong only to a
   * subclass of the real view need a cast here and in modelInput.
   */
  public final TextView markInput;

  public final TextView modelInput;

  public final Button viewAllManualsButton;

  public final Button viewSelectedButton;

  public final TextView emptyGarageMessage;

  /**
   * A ConstraintLayout Group applies its visibility to each view it references, so one call can
   * show or hide the whole empty-garage block.
   */
  public final Group emptyGarageGroup;

  public final Button viewB;

  private FragmentGarageBinding(FrameLayout rootView, ConstraintLayout rootCl, Toolbar toolbar,
      LinearLayout controlWrapperLl, TextView myGarageText, TextView allManualsText,
      RecyclerView carsRv, NestedScrollView otherCarsSv, TextView markInput, TextView modelInput,
      Button viewAllManualsButton, Button viewSelectedButton, TextView emptyGarageMessage,
      Group emptyGarageGroup, Button viewB) {
    this.rootView = rootView;
    this.rootCl = rootCl;
    this.toolbar = toolbar;
    this.controlWrapperLl = controlWrapperLl;
    this.myGarageText = myGarageText;
    this.allManualsText = allManualsText;
    this.carsRv = carsRv;
    this.otherCarsSv = otherCarsSv;
    this.markInput = markInput;
    this.modelInput = modelInput;
    this.viewAllManualsButton = viewAllManualsButton;
    this.viewSelectedButton = viewSelectedButton;
    this.emptyGarageMessage = emptyGarageMessage;
    this.emptyGarageGroup = emptyGarageGroup;
    this.viewB = viewB;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and stays detached.
   */
  public static FragmentGarageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGarageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while leaving the attaching to the next step.
    View root = inflater.inflate(R.layout.fragment_garage, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below rootView, so a view is found only if it is a descendant
   * and never by the root's own id.
   */
  public static FragmentGarageBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block gives a single failure exit: each break leaves with id still holding the
    // id of the view that was not found.
    missingId: {
      id = R.id.root_cl;
      ConstraintLayout rootCl = ViewBindings.findChildViewById(rootView, id);
      if (rootCl == null) {
        break missingId;
      }

      // Setting id before each lookup is what keeps the report accurate; if the toolbar is absent,
      // id equals R.id.toolbar when the break happens.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.control_wrapper_ll;
      LinearLayout controlWrapperLl = ViewBindings.findChildViewById(rootView, id);
      if (controlWrapperLl == null) {
        break missingId;
      }

      id = R.id.my_garage_tv;
      TextView myGarageText = ViewBindings.findChildViewById(rootView, id);
      if (myGarageText == null) {
        break missingId;
      }

      id = R.id.all_manuals_tv;
      TextView allManualsText = ViewBindings.findChildViewById(rootView, id);
      if (allManualsText == null) {
        break missingId;
      }

      id = R.id.cars_rv;
      RecyclerView carsRv = ViewBindings.findChildViewById(rootView, id);
      if (carsRv == null) {
        break missingId;
      }

      id = R.id.other_cars_sv;
      NestedScrollView otherCarsSv = ViewBindings.findChildViewById(rootView, id);
      if (otherCarsSv == null) {
        break missingId;
      }

      id = R.id.mark_tiet;
      TextView markInput = ViewBindings.findChildViewById(rootView, id);
      if (markInput == null) {
        break missingId;
      }

      id = R.id.model_tiet;
      TextView modelInput = ViewBindings.findChildViewById(rootView, id);
      if (modelInput == null) {
        break missingId;
      }

      id = R.id.view_all_manuals_b;
      Button viewAllManualsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllManualsButton == null) {
        break missingId;
      }

      id = R.id.view_selected_b;
      Button viewSelectedButton = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedButton == null) {
        break missingId;
      }

      id = R.id.empty_garage_message_tv;
      TextView emptyGarageMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageMessage == null) {
        break missingId;
      }

      id = R.id.empty_garage_group;
      Group emptyGarageGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageGroup == null) {
        break missingId;
      }

      id = R.id.view_b;
      Button viewB = ViewBindings.findChildViewById(rootView, id);
      if (viewB == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new FragmentGarageBinding((FrameLayout) rootView, rootCl, toolbar, controlWrapperLl,
          myGarageText, allManualsText, carsRv, otherCarsSv, markInput, modelInput,
          viewAllManualsButton, viewSelectedButton, emptyGarageMessage, emptyGarageGroup, viewB);
    }
    // getResourceName returns the package:type/entry form, so an absent cars_rv is reported with a
    // name ending in id/cars_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
