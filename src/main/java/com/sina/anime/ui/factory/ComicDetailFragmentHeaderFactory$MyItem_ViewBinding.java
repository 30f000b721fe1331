/*
 * Connects a header item of the comic detail list to its layout. The constructor looks up
 * seventeen views by id in the item's root view and stores each one in the matching field of the
 * item. unbind later clears every one of those fields. The item's configuration and data code
 * reads these fields, so the lookups have to happen first. Each binding object can be unbound only
 * once.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.ad.view.AdFeedView;

public class ComicDetailFragmentHeaderFactory$MyItem_ViewBinding implements Unbinder {
  /**
   * Item whose fields are filled. unbind sets this to null, and a null value is how a second
   * unbind is detected.
   */
  private ComicDetailFragmentHeaderFactory.MyItem target;

  /**
   * Must run on the UI thread. Each lookup throws an exception quoting its field description if
   * the id is missing from source or the view has another type. The layout therefore has to
   * contain all seventeen ids with the listed view classes.
   */
  @UiThread
  public ComicDetailFragmentHeaderFactory$MyItem_ViewBinding(
      ComicDetailFragmentHeaderFactory.MyItem target, View source) {
    this.target = target;

    target.textDescription = Utils.findRequiredViewAsType(source, R.id.textDescription, "field 'textDescription'", TextView.class);
    target.authorRecycler = Utils.findRequiredViewAsType(source, R.id.authorRecycler, "field 'authorRecycler'", RecyclerView.class);
    target.mComicRelatedAuthorRecycler = Utils.findRequiredViewAsType(source, R.id.comicRelatedAuthorRecycler, "field 'mComicRelatedAuthorRecycler'", RecyclerView.class);
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.authorLayout, "field 'authorLayout'", LinearLayout.class);
    target.mComicRelatedAuthorLayout = Utils.findRequiredViewAsType(source, R.id.comicRelatedAuthorLayout, "field 'mComicRelatedAuthorLayout'", LinearLayout.class);
    // The ad slot is looked up as the ad library's AdFeedView, so the layout must declare that
    // exact view class at this id.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdFeedView.class);
    target.comiSmilarLayout = Utils.findRequiredViewAsType(source, R.id.comiSmilarLayout, "field 'comiSmilarLayout'", RelativeLayout.class);
    target.smilarRecycler = Utils.findRequiredViewAsType(source, R.id.smilarRecycler, "field 'smilarRecycler'", RecyclerView.class);
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rankLayout, "field 'rankLayout'", RelativeLayout.class);
    target.rankRecycler = Utils.findRequiredViewAsType(source, R.id.rankRecycler, "field 'rankRecycler'", RecyclerView.class);
    target.titleRank = Utils.findRequiredViewAsType(source, R.id.titleRank, "field 'titleRank'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.tvUpdataTime = Utils.findRequiredViewAsType(source, R.id.tvUpdataTime, "field 'tvUpdataTime'", TextView.class);
    target.tvStoryValue = Utils.findRequiredViewAsType(source, R.id.tvStoryValue, "field 'tvStoryValue'", TextView.class);
    target.tvHotValue = Utils.findRequiredViewAsType(source, R.id.tvHotValue, "field 'tvHotValue'", TextView.class);
    target.tvStory = Utils.findRequiredViewAsType(source, R.id.tvStory, "field 'tvStory'", TextView.class);
    target.storyHelp = Utils.findRequiredViewAsType(source, R.id.storyHelp, "field 'storyHelp'", ImageView.class);
  }

  /**
   * Drops the item's references to its views so the views are no longer reachable through the item
   * after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComicDetailFragmentHeaderFactory.MyItem target = this.target;
    // A second call fails here instead of silently nulling the fields of an item that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field cleared here has a matching lookup in the constructor. Adding a bound view means
    // adding it in both places.
    target.textDescription = null;
    target.authorRecycler = null;
    target.mComicRelatedAuthorRecycler = null;
    target.authorLayout = null;
    target.mComicRelatedAuthorLayout = null;
    target.adView = null;
    target.comiSmilarLayout = null;
    target.smilarRecycler = null;
    target.rankLayout = null;
    target.rankRecycler = null;
    target.titleRank = null;
    target.tvMore = null;
    target.tvUpdataTime = null;
    target.tvStoryValue = null;
    target.tvHotValue = null;
    target.tvStory = null;
    target.storyHelp = null;
  }
}
