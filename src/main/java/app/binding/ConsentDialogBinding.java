/*
 * Gives typed access to the views of a consent dialog whose root is a ConstraintLayout. bind
 * resolves eight children by ID, in alphabetical order of their ID names, and calls the private
 * constructor only once every one is found. If any is absent, it throws, naming that view. Callers
 * keep the returned instance and read its public final fields. getRoot returns the layout that was
 * passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConsentDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button agreeAllButton;

  public final TextView agreeAllText;

  public final TextView agreementText;

  public final TextView agreementTitle;

  public final LinearLayout buttonsLayout;

  public final ScrollView contentScroll;

  public final TextView managePrefsText;

  public final TextView rejectAllText;

  private ConsentDialogBinding(ConstraintLayout rootView, Button agreeAllButton,
      TextView agreeAllText, TextView agreementText, TextView agreementTitle,
      LinearLayout buttonsLayout, ScrollView contentScroll, TextView managePrefsText,
      TextView rejectAllText) {
    this.rootView = rootView;
    this.agreeAllButton = agreeAllButton;
    this.agreeAllText = agreeAllText;
    this.agreementText = agreementText;
    this.agreementTitle = agreementTitle;
    this.buttonsLayout = buttonsLayout;
    this.contentScroll = contentScroll;
    this.managePrefsText = managePrefsText;
    this.rejectAllText = rejectAllText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The order of lookups matters only for the error: with two views absent, the exception names
   * the earlier one. For example, if both buttons_ll and reject_all_tv are missing, only
   * buttons_ll is reported. Each result is cast to the type its field expects, so a view of
   * another type under that ID raises a ClassCastException.
   */
  public static ConsentDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.agree_all_b;
      Button agreeAllButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (agreeAllButton == null) {
        break missingId;
      }

      id = R.id.agree_all_tv;
      TextView agreeAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreeAllText == null) {
        break missingId;
      }

      id = R.id.agreement_text_tv;
      TextView agreementText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.agreement_title_tv;
      TextView agreementTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.buttons_ll;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.content_sv;
      ScrollView contentScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.manage_prefs_tv;
      TextView managePrefsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (managePrefsText == null) {
        break missingId;
      }

      id = R.id.reject_all_tv;
      TextView rejectAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rejectAllText == null) {
        break missingId;
      }

      // The root cast needs rootView to be a ConstraintLayout; every child has been checked for
      // null by this point.
      return new ConsentDialogBinding((ConstraintLayout) rootView, agreeAllButton, agreeAllText,
          agreementText, agreementTitle, buttonsLayout, contentScroll, managePrefsText,
          rejectAllText);
    }
    // id is always assigned here, because each break follows an assignment; the message carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
