/*
 * Gives typed access to one answer row built from a check box, a text and an image. A caller
 * either inflates the row through inflate, which always ends in bind, or passes a row that is
 * already inflated straight to bind. bind looks up the three children in a fixed order. It either
 * builds the binding or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.answer_item_cb, whose root is a ConstraintLayout.
 */
public final class AnswerItemCbBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckBox checkBox;

  public final TextView answerCbTv;

  public final ImageView answerCbIv;

  private AnswerItemCbBinding(ConstraintLayout rootView, CheckBox checkBox, TextView answerCbTv,
      ImageView answerCbIv) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.answerCbTv = answerCbTv;
    this.answerCbIv = answerCbIv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AnswerItemCbBinding inflate(LayoutInflater inflater) {
    // A null parent means no LayoutParams are built for the row's root, so its layout_* attributes
    // in the XML have no effect.
    return inflate(inflater, null, false);
  }

  public static AnswerItemCbBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent still supplies
    // LayoutParams. The addView below then attaches the row, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.answer_item_cb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AnswerItemCbBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in field order, so when both the text and the image are absent, the
      // message names answer_cb_tv.
      id = R.id.answer_cb;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.answer_cb_tv;
      TextView answerCbTv = ViewBindings.findChildViewById(rootView, id);
      if (answerCbTv == null) {
        break missingId;
      }

      id = R.id.answer_cb_iv;
      ImageView answerCbIv = ViewBindings.findChildViewById(rootView, id);
      if (answerCbIv == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new AnswerItemCbBinding((ConstraintLayout) rootView, checkBox, answerCbTv, answerCbIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
