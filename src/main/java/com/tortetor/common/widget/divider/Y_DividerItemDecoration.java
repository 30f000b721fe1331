/*
 * Item decoration that asks the subclass, through getDivider, for a provider by item position and
 * builds its config both when measuring item offsets and when drawing.
 */
package com.tortetor.common.widget.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

  /** 根据Item信息得到对应的分割线配置 */
  public abstract DividerProvider getDivider(int itemPosition);

  @Override
  public void getItemOffsets(Rect outRect,
      View view, RecyclerView parent, RecyclerView.State state) {

    parent.getLayoutManager();
    // For a view being removed this can be RecyclerView.NO_POSITION (-1), which is passed to
    // getDivider unchanged.
    int position = parent.getChildAdapterPosition(view);
    getDivider(position).build();
    throw null;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (parent.getChildCount() > 0) {
      View firstView = parent.getChildAt(0);
      // Drawing uses the first attached child's layout position, not its adapter position as
      // getItemOffsets does.
      int position = ((RecyclerView.LayoutParams)
          firstView.getLayoutParams()).getViewLayoutPosition();
      getDivider(position).build();
      throw null;
    }
  }
}
