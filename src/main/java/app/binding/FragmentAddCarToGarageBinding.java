/*
 * Binds the add-car-to-garage screen under a FrameLayout root: a toolbar, a content block with
 * make, model, modification and mileage inputs, an included registration-number block, another
 * frame and an apply button. bind checks ten child ids in a fixed order and turns the include into
 * its own nested binding before continuing. It throws on the first id that is absent. Because
 * inflate always finishes in bind, inflation and binding fail or succeed together, and rootView
 * and rootFl end up as the same frame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

/**
 * Typed references to the views of R.layout.fragment_add_car_to_garage, whose root is a
 * FrameLayout.
 */
public final class FragmentAddCarToGarageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout rootFl;

  public final Toolbar toolbar;

  /**
   * Bound from the id root_cl; the field name and the id differ, so a search for the id will not
   * find this name.
   */
  public final ConstraintLayout contentRoot;

  /**
   * Typed as a plain TextView although its id is mark_tiet, so only TextView methods are available
   * without a cast.
   */
  public final TextView markInput;

  public final TextInputEditText modelInput;

  public final TextInputEditText modificationInput;

  /**
   * The layout and its edit text are bound separately; mileageTiet is looked up under its own id
   * rather than taken from this layout.
   */
  public final SuffixTextInputLayout mileageLayout;

  public final TextInputEditText mileageTiet;

  /**
   * Holds a nested binding, not a view; its root is the view found under reg_num_include.
   */
  public final RegNumberHelpBinding regNumber;

  public final FrameLayout regNumberFl;

  public final Button applyButton;

  private FragmentAddCarToGarageBinding(FrameLayout rootView, FrameLayout rootFl, Toolbar toolbar,
      ConstraintLayout contentRoot, TextView markInput, TextInputEditText modelInput,
      TextInputEditText modificationInput, SuffixTextInputLayout mileageLayout,
      TextInputEditText mileageTiet, RegNumberHelpBinding regNumber, FrameLayout regNumberFl,
      Button applyButton) {
    this.rootView = rootView;
    this.rootFl = rootFl;
    this.toolbar = toolbar;
    this.contentRoot = contentRoot;
    this.markInput = markInput;
    this.modelInput = modelInput;
    this.modificationInput = modificationInput;
    this.mileageLayout = mileageLayout;
    this.mileageTiet = mileageTiet;
    this.regNumber = regNumber;
    this.regNumberFl = regNumberFl;
    this.applyButton = applyButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAddCarToGarageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddCarToGarageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and attached by hand, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_car_to_garage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddCarToGarageBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Taken by cast because the child lookup never returns the starting view. A root that is not
      // a FrameLayout throws here before any lookup runs.
      FrameLayout rootFl = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.root_cl;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.mark_tiet;
      TextView markInput = ViewBindings.findChildViewById(rootView, id);
      if (markInput == null) {
        break missingId;
      }

      id = R.id.model_tiet;
      TextInputEditText modelInput = ViewBindings.findChildViewById(rootView, id);
      if (modelInput == null) {
        break missingId;
      }

      id = R.id.modification_tiet;
      TextInputEditText modificationInput = ViewBindings.findChildViewById(rootView, id);
      if (modificationInput == null) {
        break missingId;
      }

      id = R.id.mileage_til;
      SuffixTextInputLayout mileageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mileageLayout == null) {
        break missingId;
      }

      id = R.id.mileage_tiet;
      TextInputEditText mileageTiet = ViewBindings.findChildViewById(rootView, id);
      if (mileageTiet == null) {
        break missingId;
      }

      id = R.id.reg_num_include;
      // Only the include's root is checked here. If it is present, RegNumberHelpBinding.bind then
      // resolves that block's own children, searching from that root.
      View regNumberRoot = ViewBindings.findChildViewById(rootView, id);
      if (regNumberRoot == null) {
        break missingId;
      }
      RegNumberHelpBinding regNumber = RegNumberHelpBinding.bind(regNumberRoot);

      // reg_number_fl is checked after the nested bind, so an error raised inside the registration
      // block surfaces before a missing reg_number_fl could be reported.
      id = R.id.reg_number_fl;
      FrameLayout regNumberFl = ViewBindings.findChildViewById(rootView, id);
      if (regNumberFl == null) {
        break missingId;
      }

      id = R.id.apply_b;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so none of the constructor's arguments is null.
      return new FragmentAddCarToGarageBinding((FrameLayout) rootView, rootFl, toolbar, contentRoot,
          markInput, modelInput, modificationInput, mileageLayout, mileageTiet, regNumber,
          regNumberFl, applyButton);
    }
    // For example, if only apply_b is absent, every earlier lookup passes, id still holds apply_b
    // at the break, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
