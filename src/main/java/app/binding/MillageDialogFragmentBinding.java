/*
 * Gives typed handles on the CardView root of millage_dialog_fragment and its seven children:
 * three text views, a SuffixTextInputLayout with its TextInputEditText, and two buttons. inflate
 * ends in bind, which looks them up in the order the fields are declared and throws naming the
 * first missing id. The references are fixed afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

/**
 * Typed references to the views of R.layout.millage_dialog_fragment, whose root is a CardView.
 */
public final class MillageDialogFragmentBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * Several fields are named differently from their ids: mileageTitleText, mileageMessageText,
   * mileageLayout and mileageHintText come from the odometer_mileage_ ids, and the buttons come
   * from cancel_b and save_b. A search by field name therefore won't find the layout entries.
   */
  public final TextView mileageTitleText;

  public final TextView mileageMessageText;

  public final SuffixTextInputLayout mileageLayout;

  public final TextInputEditText mileageTiet;

  public final TextView mileageHintText;

  public final Button cancelButton;

  public final Button saveButton;

  private MillageDialogFragmentBinding(CardView rootView, TextView mileageTitleText,
      TextView mileageMessageText, SuffixTextInputLayout mileageLayout,
      TextInputEditText mileageTiet, TextView mileageHintText, Button cancelButton,
      Button saveButton) {
    this.rootView = rootView;
    this.mileageTitleText = mileageTitleText;
    this.mileageMessageText = mileageMessageText;
    this.mileageLayout = mileageLayout;
    this.mileageTiet = mileageTiet;
    this.mileageHintText = mileageHintText;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static MillageDialogFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MillageDialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.millage_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MillageDialogFragmentBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.odometer_mileage_title_tv;
      TextView mileageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mileageTitleText == null) {
        break missingId;
      }

      id = R.id.odometer_mileage_message_tv;
      TextView mileageMessageText = ViewBindings.findChildViewById(rootView, id);
      if (mileageMessageText == null) {
        break missingId;
      }

      // The view at odometer_mileage_til must be a SuffixTextInputLayout. findChildViewById
      // returns a generic type, so a view of another class fails with ClassCastException on this
      // assignment rather than taking the missing-view path.
      id = R.id.odometer_mileage_til;
      SuffixTextInputLayout mileageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mileageLayout == null) {
        break missingId;
      }

      // mileage_tiet is looked up from the root like every other id. findChildViewById searches
      // all descendants of each direct child, so the edit text is found however deeply it is
      // nested.
      id = R.id.mileage_tiet;
      TextInputEditText mileageTiet = ViewBindings.findChildViewById(rootView, id);
      if (mileageTiet == null) {
        break missingId;
      }

      id = R.id.odometer_mileage_hint_tv;
      TextView mileageHintText = ViewBindings.findChildViewById(rootView, id);
      if (mileageHintText == null) {
        break missingId;
      }

      id = R.id.cancel_b;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_b;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Both buttons are checked last, so a layout missing save_b fails only after every other
      // view is found, and the CardView cast is reached only when all seven are present.
      return new MillageDialogFragmentBinding((CardView) rootView, mileageTitleText,
          mileageMessageText, mileageLayout, mileageTiet, mileageHintText, cancelButton,
          saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
