/*
 * Wraps an inflated view whose root is a TextInputLayout and exposes that root and its one
 * required TextInputEditText child, which bind finds by ID. If the child is absent, bind throws a
 * NullPointerException naming the missing resource instead of returning a partial object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;

public final class AnswerOtherBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText answerOtherTiet;

  @NonNull
  public final TextInputLayout answerOtherTil;

  private AnswerOtherBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText answerOtherTiet, @NonNull TextInputLayout answerOtherTil) {
    this.rootView = rootView;
    this.answerOtherTiet = answerOtherTiet;
    this.answerOtherTil = answerOtherTil;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerOtherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_other_tiet;
      TextInputEditText answerOtherTiet = ViewBindings.findChildViewById(rootView, id);
      if (answerOtherTiet == null) {
        break missingId;
      }

      // The layout field is the root itself, reached by a cast rather than a child lookup, so
      // answerOtherTil and getRoot() return the same object. A root of another class fails here
      // with ClassCastException.
      TextInputLayout answerOtherTil = (TextInputLayout) rootView;

      return new AnswerOtherBinding((TextInputLayout) rootView, answerOtherTiet, answerOtherTil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
