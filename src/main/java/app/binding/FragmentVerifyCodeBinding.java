/*
 * Wraps the view tree of R.layout.fragment_verify_code. inflate creates that tree and passes it to
 * bind, which finds the toolbar, the scroll view, the inner layout, four EditText fields, the
 * error text and the resend button by id, in that order. If any of these is absent, bind throws a
 * NullPointerException naming the first missing id. Otherwise every reference is stored once in a
 * final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_verify_code, whose root is a FrameLayout.
 */
public final class FragmentVerifyCodeBinding implements ViewBinding {
  /**
   * Same object as rootFl; both come from the single cast of the bound root.
   */
  private final FrameLayout rootView;

  public final FrameLayout rootFl;

  public final Toolbar toolbar;

  public final ScrollView verifySv;

  public final ConstraintLayout rootLayout;

  /**
   * The four EditText fields are separate lookups, so each can be missing on its own, and the
   * error names whichever comes first in bind's order.
   */
  public final EditText firstNumEd;

  public final EditText secondNumEd;

  public final EditText thirdNumEd;

  public final EditText fourthNumEd;

  public final TextView errorText;

  public final Button resendButton;

  /**
   * Four EditText parameters in a row mean a swapped argument would still compile, so the call in
   * bind must keep them in order from first to fourth.
   */
  private FragmentVerifyCodeBinding(FrameLayout rootView, FrameLayout rootFl, Toolbar toolbar,
      ScrollView verifySv, ConstraintLayout rootLayout, EditText firstNumEd, EditText secondNumEd,
      EditText thirdNumEd, EditText fourthNumEd, TextView errorText, Button resendButton) {
    this.rootView = rootView;
    this.rootFl = rootFl;
    this.toolbar = toolbar;
    this.verifySv = verifySv;
    this.rootLayout = rootLayout;
    this.firstNumEd = firstNumEd;
    this.secondNumEd = secondNumEd;
    this.thirdNumEd = thirdNumEd;
    this.fourthNumEd = fourthNumEd;
    this.errorText = errorText;
    this.resendButton = resendButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentVerifyCodeBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's XML layout_* attributes are not applied until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The tree is added before bind runs, so a
   * later bind failure leaves it attached.
   */
  public static FragmentVerifyCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVerifyCodeBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than a missing-id message.
      FrameLayout rootFl = (FrameLayout) rootView;

      // If both the toolbar and a later view are missing, only R.id.toolbar is reported, since
      // this is the first check.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verify_sv;
      ScrollView verifySv = ViewBindings.findChildViewById(rootView, id);
      if (verifySv == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.first_num_ed;
      EditText firstNumEd = ViewBindings.findChildViewById(rootView, id);
      if (firstNumEd == null) {
        break missingId;
      }

      id = R.id.second_num_ed;
      EditText secondNumEd = ViewBindings.findChildViewById(rootView, id);
      if (secondNumEd == null) {
        break missingId;
      }

      id = R.id.third_num_ed;
      EditText thirdNumEd = ViewBindings.findChildViewById(rootView, id);
      if (thirdNumEd == null) {
        break missingId;
      }

      id = R.id.fourth_num_ed;
      EditText fourthNumEd = ViewBindings.findChildViewById(rootView, id);
      if (fourthNumEd == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.resend_button;
      Button resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      return new FragmentVerifyCodeBinding((FrameLayout) rootView, rootFl, toolbar, verifySv,
          rootLayout, firstNumEd, secondNumEd, thirdNumEd, fourthNumEd, errorText, resendButton);
    }
    // Reached only through a break, with id holding the resource id of the failed lookup;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
