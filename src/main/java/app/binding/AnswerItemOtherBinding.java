/*
 * Gives typed access to a single free-text answer field: a Material text input layout that is
 * itself the root, plus the edit text inside it. inflate creates the view and hands it to bind.
 * bind casts the root, looks up the one child and throws with that child's resource name when it
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.answer_item_other, whose root is a TextInputLayout.
 */
public final class AnswerItemOtherBinding implements ViewBinding {
  private final TextInputLayout rootView;

  /**
   * Holds the same object as rootView, exposed under the name of the layout's own id.
   */
  public final TextInputLayout answerOtherLayout;

  public final TextInputEditText answerOtherTiet;

  private AnswerItemOtherBinding(TextInputLayout rootView, TextInputLayout answerOtherLayout,
      TextInputEditText answerOtherTiet) {
    this.rootView = rootView;
    this.answerOtherLayout = answerOtherLayout;
    this.answerOtherTiet = answerOtherTiet;
  }

  @Override
  public TextInputLayout getRoot() {
    return rootView;
  }

  public static AnswerItemOtherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AnswerItemOtherBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so attachToParent being true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.answer_item_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AnswerItemOtherBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is taken by cast rather than by lookup, because findChildViewById skips the view
      // it starts from. The cast also rejects a root that is not a TextInputLayout before any
      // lookup is tried.
      TextInputLayout answerOtherLayout = (TextInputLayout) rootView;

      id = R.id.answer_other_tiet;
      TextInputEditText answerOtherTiet = ViewBindings.findChildViewById(rootView, id);
      if (answerOtherTiet == null) {
        break missingId;
      }

      return new AnswerItemOtherBinding((TextInputLayout) rootView, answerOtherLayout,
          answerOtherTiet);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which ends up in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
