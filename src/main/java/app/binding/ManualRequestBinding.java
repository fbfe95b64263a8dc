/*
 * Holds typed references to an inflated form screen with a ConstraintLayout root: three
 * suffix-capable input layouts, a comment input layout, their edit texts, a scroll view, a send
 * button, labels and a toolbar. The only way to get an instance is bind, which searches under the
 * given root for each view by resource ID in a fixed order. It throws on the first ID it cannot
 * find and otherwise hands every view to the private constructor. Several views are published
 * under two field names, so writes through either name reach the same widget.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ManualRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText commentEditText;

  /**
   * An alias of commentEditText, copied from that field in the constructor, so both names refer to
   * one widget. The emailTiet, markTiet, modelTiet and privacyPolicyTv fields pair up with their
   * partners the same way.
   */
  @NonNull
  public final TextInputEditText commentTiet;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputEditText emailTiet;

  @NonNull
  public final SuffixTextInputLayout emailLayout;

  @NonNull
  public final ConstraintLayout manualRequestLayout;

  @NonNull
  public final ScrollView manualRequestScroll;

  @NonNull
  public final TextInputEditText markEditText;

  @NonNull
  public final TextInputEditText markTiet;

  @NonNull
  public final SuffixTextInputLayout markLayout;

  @NonNull
  public final TextInputEditText modelEditText;

  @NonNull
  public final TextInputEditText modelTiet;

  @NonNull
  public final SuffixTextInputLayout modelLayout;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final ConstraintLayout container;

  /**
   * An alias of container, which is itself the root view. rootCl, container and getRoot therefore
   * all hand back the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView specifyLabelText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes one argument per distinct view, and the six alias fields get no parameter of their own.
   * Each alias reads its partner through this, and Java refuses a read of a final field before it
   * is assigned, so each alias line must stay after its partner's assignment.
   */
  private ManualRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText commentEditText, @NonNull TextInputLayout commentLayout,
      @NonNull TextInputEditText emailEditText, @NonNull SuffixTextInputLayout emailLayout,
      @NonNull ConstraintLayout manualRequestLayout, @NonNull ScrollView manualRequestScroll,
      @NonNull TextInputEditText markEditText, @NonNull SuffixTextInputLayout markLayout,
      @NonNull TextInputEditText modelEditText, @NonNull SuffixTextInputLayout modelLayout,
      @NonNull TextView privacyPolicyText, @NonNull ConstraintLayout container,
      @NonNull Button sendButton, @NonNull TextView specifyLabelText, @NonNull TextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.commentTiet = this.commentEditText;
    this.commentLayout = commentLayout;
    this.emailEditText = emailEditText;
    this.emailTiet = this.emailEditText;
    this.emailLayout = emailLayout;
    this.manualRequestLayout = manualRequestLayout;
    this.manualRequestScroll = manualRequestScroll;
    this.markEditText = markEditText;
    this.markTiet = this.markEditText;
    this.markLayout = markLayout;
    this.modelEditText = modelEditText;
    this.modelTiet = this.modelEditText;
    this.modelLayout = modelLayout;
    this.privacyPolicyText = privacyPolicyText;
    this.privacyPolicyTv = this.privacyPolicyText;
    this.container = container;
    this.rootCl = this.container;
    this.sendButton = sendButton;
    this.specifyLabelText = specifyLabelText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualRequestBinding bind(@NonNull View rootView) {
    // Assigned before each search, so when a lookup returns null and breaks out, id names exactly
    // that missing view for the message below.
    int id;
    // A null from any lookup breaks out of this block. The return is reached only when all fifteen
    // searches succeed, and the first absent view in this order is the one reported.
    missingId: {
      id = R.id.comment_tiet;
      TextInputEditText commentEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.comment_til;
      TextInputLayout commentLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.email_tiet;
      TextInputEditText emailEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_til;
      // A null result is caught by the check below, but a view under email_til that is not a
      // SuffixTextInputLayout makes this cast throw ClassCastException instead of the missing-view
      // exception.
      SuffixTextInputLayout emailLayout = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.manual_request_cl;
      ConstraintLayout manualRequestLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (manualRequestLayout == null) {
        break missingId;
      }

      id = R.id.manual_request_sv;
      ScrollView manualRequestScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (manualRequestScroll == null) {
        break missingId;
      }

      id = R.id.mark_tiet;
      TextInputEditText markEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (markEditText == null) {
        break missingId;
      }

      id = R.id.mark_til;
      SuffixTextInputLayout markLayout = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (markLayout == null) {
        break missingId;
      }

      id = R.id.model_tiet;
      TextInputEditText modelEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (modelEditText == null) {
        break missingId;
      }

      id = R.id.model_til;
      SuffixTextInputLayout modelLayout = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (modelLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tv;
      TextView privacyPolicyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      // Needs no search because the container is the root itself, so id is neither updated nor
      // checked here. A root that is not a ConstraintLayout fails with ClassCastException at this
      // cast, not with the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.send_b;
      Button sendButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.specify_label_tv;
      TextView specifyLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (specifyLabelText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ManualRequestBinding((ConstraintLayout) rootView, commentEditText, commentLayout,
          emailEditText, emailLayout, manualRequestLayout, manualRequestScroll, markEditText,
          markLayout, modelEditText, modelLayout, privacyPolicyText, container, sendButton,
          specifyLabelText, titleText, toolbar);
    }
    // Runs only after a break. For example, if manual_request_sv is absent, id still holds that ID
    // and the message ends with its full package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
