/*
 * Wires MainActivity's ButterKnife fields and avatar click handler. The constructor looks up each
 * required view in the source root, assigns it to the activity and routes avatar clicks to
 * onViewClicked, and unbind reverses all of this. The one-argument constructor uses the window
 * decor view as the source root.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.view.NoSlideViewPager;

public class MainActivity_ViewBinding extends BaseAndroidActivity_ViewBinding{
    private MainActivity target;
    /**
     * Kept so that unbind can detach the click listener.
     */
    private View activeImgView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target,source);

        this.target = target;

        // findRequiredView throws if the id is missing from the source tree, naming the quoted
        // field in the message.
        target.mTabGroup = Utils.findRequiredView(source, R.id.tabGroup, "field 'mTabGroup'");
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoSlideViewPager.class);
        View view = Utils.findRequiredView(source, R.id.id_active_img, "field 'mActiveImg' and method 'onViewClicked'");
        target.mActiveImg = Utils.castView(view, R.id.id_active_img, "field 'mActiveImg'", ImageView.class);
        activeImgView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.viewRed = Utils.findRequiredView(source, R.id.viewRed, "field 'viewRed'");
    }

    @Override
    public void unbind(){
        MainActivity target = this.target;

        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared first, so a second unbind call hits the exception above.
        this.target = null;
        target.mTabGroup = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mActiveImg = null;
        target.viewRed = null;

        activeImgView.setOnClickListener(null);
        activeImgView = null;

        super.unbind();
    }
}
