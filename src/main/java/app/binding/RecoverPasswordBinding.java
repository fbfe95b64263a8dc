/*
 * Binds a password-recovery screen rooted in a FrameLayout. The screen has a toolbar and title, a
 * scroll view, an inner ConstraintLayout, an email field with its Material text input layout, a
 * message text, a send button and a delete-profile text. bind finds nine children by ID in
 * sequence and throws, naming the first one that is absent; otherwise it builds the binding. The
 * root appears twice, as getRoot and as containerFrame.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecoverPasswordBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView deleteProfileText;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailLayout;

  public final ScrollView recoverScroll;

  public final TextView recoveryMessage;

  /**
   * An inner ConstraintLayout found by ID, distinct from the FrameLayout root and from
   * containerFrame.
   */
  public final ConstraintLayout rootLayout;

  public final FrameLayout containerFrame;

  public final Button sendRecoverButton;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private RecoverPasswordBinding(FrameLayout rootView, TextView deleteProfileText,
      TextInputEditText emailInput, TextInputLayout emailLayout, ScrollView recoverScroll,
      TextView recoveryMessage, ConstraintLayout rootLayout, FrameLayout containerFrame,
      Button sendRecoverButton, Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.deleteProfileText = deleteProfileText;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.recoverScroll = recoverScroll;
    this.recoveryMessage = recoveryMessage;
    this.rootLayout = rootLayout;
    this.containerFrame = containerFrame;
    this.sendRecoverButton = sendRecoverButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses the same labeled-block pattern as the other bindings: each lookup sets id before the
   * search, a null result breaks out, and the shared throw below reports that id. The IDs toolbar
   * and toolbar_title_tv also appear in GarageBinding, but each lookup here searches only under
   * this rootView.
   */
  public static RecoverPasswordBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.delete_profile_tv;
      TextView deleteProfileText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteProfileText == null) {
        break missingId;
      }

      id = R.id.email_tiet;
      TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_til;
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.recover_sv;
      ScrollView recoverScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (recoverScroll == null) {
        break missingId;
      }

      id = R.id.recovery_message_tv;
      TextView recoveryMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recoveryMessage == null) {
        break missingId;
      }

      id = R.id.root_cl;
      ConstraintLayout rootLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // No lookup: containerFrame is the root cast, the same object getRoot() returns.
      FrameLayout containerFrame = (FrameLayout) rootView;

      id = R.id.send_recover_b;
      Button sendRecoverButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendRecoverButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new RecoverPasswordBinding((FrameLayout) rootView, deleteProfileText, emailInput,
          emailLayout, recoverScroll, recoveryMessage, rootLayout, containerFrame,
          sendRecoverButton, toolbar, toolbarTitle);
    }
    // Only reached via a break; e.g. an absent send button gives a message ending in
    // id/send_recover_b.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
