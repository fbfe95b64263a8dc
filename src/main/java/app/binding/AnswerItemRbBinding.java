/*
 * Gives typed access to one single-choice answer row: a radio button, a text and an image under a
 * ConstraintLayout root. The two inflate overloads only produce the view and delegate to bind.
 * bind resolves the three children in a fixed order, returns a binding holding all of them, or
 * throws at the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.answer_item_rb, whose root is a ConstraintLayout.
 */
public final class AnswerItemRbBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The field name answerRadio differs from its id answer_rb, so code reaches this view only under
   * the field name.
   */
  public final RadioButton answerRadio;

  public final TextView answerRbTv;

  public final ImageView answerRbIv;

  private AnswerItemRbBinding(ConstraintLayout rootView, RadioButton answerRadio,
      TextView answerRbTv, ImageView answerRbIv) {
    this.rootView = rootView;
    this.answerRadio = answerRadio;
    this.answerRbTv = answerRbTv;
    this.answerRbIv = answerRbIv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AnswerItemRbBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so no LayoutParams are generated for the root, and the row is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static AnswerItemRbBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here, with the attach done by hand below. Passing true together with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.answer_item_rb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AnswerItemRbBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Because answer_rb is checked first, a row missing all three children reports answer_rb and
      // never reaches the other lookups.
      id = R.id.answer_rb;
      RadioButton answerRadio = ViewBindings.findChildViewById(rootView, id);
      if (answerRadio == null) {
        break missingId;
      }

      id = R.id.answer_rb_tv;
      TextView answerRbTv = ViewBindings.findChildViewById(rootView, id);
      if (answerRbTv == null) {
        break missingId;
      }

      id = R.id.answer_rb_iv;
      ImageView answerRbIv = ViewBindings.findChildViewById(rootView, id);
      if (answerRbIv == null) {
        break missingId;
      }

      return new AnswerItemRbBinding((ConstraintLayout) rootView, answerRadio, answerRbTv,
          answerRbIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
