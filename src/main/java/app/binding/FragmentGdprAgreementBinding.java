/*
 * Holds references to the five child views of R.layout.fragment_gdpr_agreement: an agreement text,
 * an agree-all button and three text views. bind resolves them in order, stops at the first absent
 * id and throws a NullPointerException naming that id. The root is cast to ConstraintLayout only
 * once all five have been found.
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
 * Typed references to the views of R.layout.fragment_gdpr_agreement, whose root is a
 * ConstraintLayout.
 */
public final class FragmentGdprAgreementBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; it is the object given to bind.
   */
  private final ConstraintLayout rootView;

  public final TextView agreementTextTv;

  public final Button agreeAllButton;

  public final TextView agreeAllText;

  public final TextView managePrefsText;

  public final TextView rejectAllText;

  private FragmentGdprAgreementBinding(ConstraintLayout rootView, TextView agreementTextTv,
      Button agreeAllButton, TextView agreeAllText, TextView managePrefsText,
      TextView rejectAllText) {
    this.rootView = rootView;
    this.agreementTextTv = agreementTextTv;
    this.agreeAllButton = agreeAllButton;
    this.agreeAllText = agreeAllText;
    this.managePrefsText = managePrefsText;
    this.rejectAllText = rejectAllText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentGdprAgreementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGdprAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so that attaching happens only in the next step, and only
    // when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_gdpr_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants of rootView are searched, so the root's own id is never matched.
   */
  public static FragmentGdprAgreementBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.agreement_text_tv;
      TextView agreementTextTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTextTv == null) {
        break missingId;
      }

      id = R.id.agree_all_b;
      Button agreeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeAllButton == null) {
        break missingId;
      }

      id = R.id.agree_all_tv;
      TextView agreeAllText = ViewBindings.findChildViewById(rootView, id);
      if (agreeAllText == null) {
        break missingId;
      }

      id = R.id.manage_prefs_tv;
      TextView managePrefsText = ViewBindings.findChildViewById(rootView, id);
      if (managePrefsText == null) {
        break missingId;
      }

      id = R.id.reject_all_tv;
      TextView rejectAllText = ViewBindings.findChildViewById(rootView, id);
      if (rejectAllText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every lookup
      // has passed.
      return new FragmentGdprAgreementBinding((ConstraintLayout) rootView, agreementTextTv,
          agreeAllButton, agreeAllText, managePrefsText, rejectAllText);
    }
    // The resource name has the package:type/entry form, for example ending in id/reject_all_tv
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
