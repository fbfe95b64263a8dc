/*
 * Binds the PDF viewer screen from fragment_pdf. A PDFView from the barteksc pdf viewer library
 * sits under a FrameLayout root. Around it are a toolbar with title, bookmark and download
 * buttons, and bottom controls with back and forward buttons around a page label. inflate creates
 * the tree and passes it to bind. bind resolves each child in order and throws naming the first
 * missing id, so a returned binding has every view set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_pdf, whose root is a FrameLayout.
 */
public final class FragmentPdfBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind casts the root for this field.
   */
  public final FrameLayout rootFl;

  public final PDFView pdfView;

  public final Toolbar toolbar;

  public final TextView titleTv;

  public final ImageButton bookmarkIv;

  public final ImageButton downloadIv;

  public final ConstraintLayout bottomControlsCl;

  public final ImageButton backIv;

  public final TextView pageTv;

  public final ImageButton forwardIv;

  private FragmentPdfBinding(FrameLayout rootView, FrameLayout rootFl, PDFView pdfView,
      Toolbar toolbar, TextView titleTv, ImageButton bookmarkIv, ImageButton downloadIv,
      ConstraintLayout bottomControlsCl, ImageButton backIv, TextView pageTv,
      ImageButton forwardIv) {
    this.rootView = rootView;
    this.rootFl = rootFl;
    this.pdfView = pdfView;
    this.toolbar = toolbar;
    this.titleTv = titleTv;
    this.bookmarkIv = bookmarkIv;
    this.downloadIv = downloadIv;
    this.bottomControlsCl = bottomControlsCl;
    this.backIv = backIv;
    this.pageTv = pageTv;
    this.forwardIv = forwardIv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentPdfBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at addView. Otherwise the parent only supplies
   * layout params, because the inflater itself is told not to attach.
   */
  public static FragmentPdfBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPdfBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root cast precedes the lookups, so a root of another class throws ClassCastException
      // rather than the missing-view message.
      FrameLayout rootFl = (FrameLayout) rootView;

      // pdf_view is checked before the toolbar, so if both are missing the message names pdf_view.
      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.bookmark_iv;
      ImageButton bookmarkIv = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIv == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageButton downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.bottom_controls_cl;
      ConstraintLayout bottomControlsCl = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsCl == null) {
        break missingId;
      }

      // The three bottom controls are searched from the root, not from bottomControlsCl. They
      // would still be found if moved elsewhere in the tree.
      id = R.id.back_iv;
      ImageButton backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.page_tv;
      TextView pageTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTv == null) {
        break missingId;
      }

      id = R.id.forward_iv;
      ImageButton forwardIv = ViewBindings.findChildViewById(rootView, id);
      if (forwardIv == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded.
      return new FragmentPdfBinding((FrameLayout) rootView, rootFl, pdfView, toolbar, titleTv,
          bookmarkIv, downloadIv, bottomControlsCl, backIv, pageTv, forwardIv);
    }
    // id is the first missing id, and getResourceName gives a name like package:id/page_tv for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
