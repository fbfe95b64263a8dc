/*
 * Holds direct references to the views of one screen layout: a title and a body text inside a
 * scroll view, a profile-deletion button, and a toolbar with its own title. The static bind method
 * finds every child by ID under an already inflated root. Only after all of them are found does it
 * build the instance through the private constructor, so a constructed binding holds no null view
 * reference.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class AgreementBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout root;

  public final TextView agreementText;

  public final TextView agreementTitle;

  public final ScrollView contentScroll;

  public final Button deleteProfileButton;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private AgreementBinding(ConstraintLayout root, TextView agreementText,
      TextView agreementTitle, ScrollView contentScroll,
      Button deleteProfileButton, Toolbar toolbar,
      TextView toolbarTitle) {
    this.root = root;
    this.agreementText = agreementText;
    this.agreementTitle = agreementTitle;
    this.contentScroll = contentScroll;
    this.deleteProfileButton = deleteProfileButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in a fixed order, and each one first stores its ID in id. When a lookup returns
   * null, the break therefore leaves id naming exactly that view, and later views are not
   * searched. For example, if agreement_title_tv is absent, id still holds R.id.agreement_title_tv
   * when the exception is built.
   */
  public static AgreementBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.agreement_text_tv;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.agreement_title_tv;
      TextView agreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.content_sv;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.delete_profile_b;
      Button deleteProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteProfileButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a root that is not a ConstraintLayout fails
      // here with ClassCastException, and only after all six children were found.
      return new AgreementBinding((ConstraintLayout) rootView, agreementText, agreementTitle,
          contentScroll, deleteProfileButton, toolbar, toolbarTitle);
    }
    // Reached only through a break; getResourceName turns the stored int ID into a readable
    // resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
