/*
 * Gives typed, non-null handles to the views of a video screen whose root is a LinearLayout,
 * including a YouTubePlayerView, a RecyclerView and a toolbar. The static bind method looks up
 * each child by ID in a fixed order. It stops at the first one missing and throws an error naming
 * it; otherwise the private constructor stores the views. Callers get the inflated root, call
 * bind, then use the fields or getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.lanvivex.club.R;

/**
 * The root is held only in the private rootView and reached through getRoot; no public field
 * duplicates it.
 */
public final class YoutubeVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookmarkIv;

  @NonNull
  public final ConstraintLayout descriptionCl;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageButton goDiscussionsIb;

  @NonNull
  public final TextView goDiscussionsTv;

  @NonNull
  public final TextView popularTv;

  @NonNull
  public final TextView titleYoutubeVideos;

  @NonNull
  public final Toolbar toolbarYoutubeVideos;

  @NonNull
  public final TextView videoTitleTv;

  @NonNull
  public final TextView videoViewCountTv;

  @NonNull
  public final TextView viewAllVideosTv;

  @NonNull
  public final ScrollView youtubeSv;

  @NonNull
  public final RecyclerView ytManualsRv;

  /**
   * The player view class from the imported YouTube player library; bind only finds and casts it
   * and does nothing to its player state, so any setup is left to callers.
   */
  @NonNull
  public final YouTubePlayerView ytPlayerView;

  /**
   * Stores references only; bind has null-checked every looked-up argument before this runs.
   */
  private YoutubeVideosBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookmarkIv,
      @NonNull ConstraintLayout descriptionCl, @NonNull View dividerView,
      @NonNull ImageButton goDiscussionsIb, @NonNull TextView goDiscussionsTv,
      @NonNull TextView popularTv, @NonNull TextView titleYoutubeVideos,
      @NonNull Toolbar toolbarYoutubeVideos, @NonNull TextView videoTitleTv,
      @NonNull TextView videoViewCountTv, @NonNull TextView viewAllVideosTv,
      @NonNull ScrollView youtubeSv, @NonNull RecyclerView ytManualsRv,
      @NonNull YouTubePlayerView ytPlayerView) {
    this.rootView = rootView;
    this.bookmarkIv = bookmarkIv;
    this.descriptionCl = descriptionCl;
    this.dividerView = dividerView;
    this.goDiscussionsIb = goDiscussionsIb;
    this.goDiscussionsTv = goDiscussionsTv;
    this.popularTv = popularTv;
    this.titleYoutubeVideos = titleYoutubeVideos;
    this.toolbarYoutubeVideos = toolbarYoutubeVideos;
    this.videoTitleTv = videoTitleTv;
    this.videoViewCountTv = videoViewCountTv;
    this.viewAllVideosTv = viewAllVideosTv;
    this.youtubeSv = youtubeSv;
    this.ytManualsRv = ytManualsRv;
    this.ytPlayerView = ytPlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each findChildViewById call searches the root's descendants and returns null on a miss.
   * Assigning to a typed local casts the result, so a view of the wrong class throws
   * ClassCastException rather than taking the missing-view path.
   */
  @NonNull
  public static YoutubeVideosBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out to the error below.
    int id;
    missingId: {
      // Checks run top to bottom, so if both bookmark_iv and yt_player_view are absent, only
      // bookmark_iv is reported.
      id = R.id.bookmark_iv;
      ImageView bookmarkIv = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIv == null) {
        break missingId;
      }

      id = R.id.description_cl;
      ConstraintLayout descriptionCl = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCl == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.go_discussions_ib;
      ImageButton goDiscussionsIb = ViewBindings.findChildViewById(rootView, id);
      if (goDiscussionsIb == null) {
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

      id = R.id.title_youtube_videos;
      TextView titleYoutubeVideos = ViewBindings.findChildViewById(rootView, id);
      if (titleYoutubeVideos == null) {
        break missingId;
      }

      id = R.id.toolbar_youtube_videos;
      Toolbar toolbarYoutubeVideos = ViewBindings.findChildViewById(rootView, id);
      if (toolbarYoutubeVideos == null) {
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

      id = R.id.view_all_videos_tv;
      TextView viewAllVideosTv = ViewBindings.findChildViewById(rootView, id);
      if (viewAllVideosTv == null) {
        break missingId;
      }

      id = R.id.youtube_sv;
      ScrollView youtubeSv = ViewBindings.findChildViewById(rootView, id);
      if (youtubeSv == null) {
        break missingId;
      }

      id = R.id.yt_manuals_rv;
      RecyclerView ytManualsRv = ViewBindings.findChildViewById(rootView, id);
      if (ytManualsRv == null) {
        break missingId;
      }

      id = R.id.yt_player_view;
      YouTubePlayerView ytPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ytPlayerView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a LinearLayout therefore
      // passes every check and then throws ClassCastException.
      return new YoutubeVideosBinding((LinearLayout) rootView, bookmarkIv, descriptionCl,
          dividerView, goDiscussionsIb, goDiscussionsTv, popularTv, titleYoutubeVideos,
          toolbarYoutubeVideos, videoTitleTv, videoViewCountTv, viewAllVideosTv, youtubeSv,
          ytManualsRv, ytPlayerView);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
