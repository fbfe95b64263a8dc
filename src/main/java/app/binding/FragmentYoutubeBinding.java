/*
 * Gives code typed, non-null handles on the LinearLayout root and eleven child views of
 * fragment_youtube, among them a YouTubePlayerView and a RecyclerView. Both inflate overloads
 * build the view tree and pass its root to bind. bind fetches each child by id in a fixed order
 * and either builds the instance or throws, naming the first id it could not find. The fields are
 * final, so the references never change once bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_youtube, whose root is a LinearLayout.
 */
public final class FragmentYoutubeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ConstraintLayout descriptionCl;

  public final Toolbar toolbarYoutubeVideos;

  public final YouTubePlayerView ytPlayerView;

  public final TextView videoTitleTv;

  public final TextView videoViewCountTv;

  public final ImageView bookmarkIv;

  public final TextView watchOnYoutubeTv;

  public final TextView goDiscussionsTv;

  public final TextView popularTv;

  public final TextView viewAllVideosTv;

  public final RecyclerView ytManualsRv;

  /**
   * Private so that bind is the only caller, and bind passes values here only after its null
   * checks, so no public field is ever null.
   */
  private FragmentYoutubeBinding(LinearLayout rootView, ConstraintLayout descriptionCl,
      Toolbar toolbarYoutubeVideos, YouTubePlayerView ytPlayerView, TextView videoTitleTv,
      TextView videoViewCountTv, ImageView bookmarkIv, TextView watchOnYoutubeTv,
      TextView goDiscussionsTv, TextView popularTv, TextView viewAllVideosTv,
      RecyclerView ytManualsRv) {
    this.rootView = rootView;
    this.descriptionCl = descriptionCl;
    this.toolbarYoutubeVideos = toolbarYoutubeVideos;
    this.ytPlayerView = ytPlayerView;
    this.videoTitleTv = videoTitleTv;
    this.videoViewCountTv = videoViewCountTv;
    this.bookmarkIv = bookmarkIv;
    this.watchOnYoutubeTv = watchOnYoutubeTv;
    this.goDiscussionsTv = goDiscussionsTv;
    this.popularTv = popularTv;
    this.viewAllVideosTv = viewAllVideosTv;
    this.ytManualsRv = ytManualsRv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against any container, and
   * the caller must attach getRoot() itself.
   */
  public static FragmentYoutubeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, because with attach set it returns the parent
   * instead of the layout root that bind needs; the parent still supplies layout params.
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  public static FragmentYoutubeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches beneath each direct child of rootView, never rootView itself, and
   * returns null for a root that is not a ViewGroup, so such a root fails at description_cl. With
   * duplicate ids, the first match in child order wins.
   */
  public static FragmentYoutubeBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id holds the lookup in progress, so a break leaves it on the one that came back null. If
    // video_title_tv is absent, the first three checks pass, id is R.id.video_title_tv at the
    // break, and the views already found are dropped.
    missingId: {
      id = R.id.description_cl;
      ConstraintLayout descriptionCl = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCl == null) {
        break missingId;
      }

      id = R.id.toolbar_youtube_videos;
      Toolbar toolbarYoutubeVideos = ViewBindings.findChildViewById(rootView, id);
      if (toolbarYoutubeVideos == null) {
        break missingId;
      }

      id = R.id.yt_player_view;
      YouTubePlayerView ytPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ytPlayerView == null) {
        break missingId;
      }

      id = R.id.video_title_tv;
      TextView videoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTv == null) {
        break missingId;
      }

      id = R.id.video_view_count_tv;
      TextView videoViewCountTv = ViewBindings.findChildViewById(rootView, id);
      if (videoViewCountTv == null) {
        break missingId;
      }

      id = R.id.bookmark_iv;
      ImageView bookmarkIv = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIv == null) {
        break missingId;
      }

      id = R.id.watch_on_youtube_tv;
      TextView watchOnYoutubeTv = ViewBindings.findChildViewById(rootView, id);
      if (watchOnYoutubeTv == null) {
        break missingId;
      }

      id = R.id.go_discussions_tv;
      TextView goDiscussionsTv = ViewBindings.findChildViewById(rootView, id);
      if (goDiscussionsTv == null) {
        break missingId;
      }

      id = R.id.popular_tv;
      TextView popularTv = ViewBindings.findChildViewById(rootView, id);
      if (popularTv == null) {
        break missingId;
      }

      id = R.id.view_all_videos_tv;
      TextView viewAllVideosTv = ViewBindings.findChildViewById(rootView, id);
      if (viewAllVideosTv == null) {
        break missingId;
      }

      id = R.id.yt_manuals_rv;
      RecyclerView ytManualsRv = ViewBindings.findChildViewById(rootView, id);
      if (ytManualsRv == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed, so a ViewGroup root of another class
      // fails here with ClassCastException, not with the missing-view exception.
      return new FragmentYoutubeBinding((LinearLayout) rootView, descriptionCl,
          toolbarYoutubeVideos, ytPlayerView, videoTitleTv, videoViewCountTv, bookmarkIv,
          watchOnYoutubeTv, goDiscussionsTv, popularTv, viewAllVideosTv, ytManualsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
