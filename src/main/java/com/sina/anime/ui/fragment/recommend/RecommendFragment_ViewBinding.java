/*
 * Connects a RecommendFragment to its inflated layout. The constructor finds each required view by
 * id in the source view and stores it in the fragment's fields. It also sends clicks on the img1,
 * img2 and imgFloat views to the fragment's onClick. unbind reverses this: it clears the fields,
 * detaches the listeners, and can run only once per binding.
 */
package com.sina.anime.ui.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.sina.anime.view.RecommendSearchBar;
import com.sina.anime.widget.xrv.XRecyclerView;

public class RecommendFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  /**
   * Kept so unbind can reach the fragment; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private RecommendFragment target;

  /**
   * The three click-view fields exist only so unbind can remove the listeners set on these views.
   */
  private View img1ClickView;

  private View img2ClickView;

  private View imgFloatClickView;

  /**
   * The base binding runs first, then this class assigns its fields; the findRequired helpers
   * throw if an id is absent from the layout or the view has the wrong type.
   */
  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mSearchGroup = Utils.findRequiredViewAsType(source, R.id.searchGroup, "field 'mSearchGroup'", ConstraintLayout.class);
    target.recommendSearchBar = Utils.findRequiredViewAsType(source, R.id.recommendSearchBar, "field 'recommendSearchBar'", RecommendSearchBar.class);
    target.mSearchRightGroup = Utils.findRequiredViewAsType(source, R.id.searchRightGroup, "field 'mSearchRightGroup'", LinearLayout.class);
    // Looked up as a plain View and cast separately because the same view also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.img1, "field 'mImg1' and method 'onClick'");
    target.mImg1 = Utils.castView(view, R.id.img1, "field 'mImg1'", TextView.class);
    img1ClickView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'mImg2' and method 'onClick'");
    target.mImg2 = Utils.castView(view, R.id.img2, "field 'mImg2'", TextView.class);
    img2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFloat, "field 'mImgFloat' and method 'onClick'");
    target.mImgFloat = Utils.castView(view, R.id.imgFloat, "field 'mImgFloat'", ImageView.class);
    imgFloatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchGroup = null;
    target.recommendSearchBar = null;
    target.mSearchRightGroup = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImgFloat = null;

    // Listeners are removed before the view references are dropped, so the views stop calling back
    // into a fragment whose fields are now null.
    img1ClickView.setOnClickListener(null);
    img1ClickView = null;
    img2ClickView.setOnClickListener(null);
    img2ClickView = null;
    imgFloatClickView.setOnClickListener(null);
    imgFloatClickView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
