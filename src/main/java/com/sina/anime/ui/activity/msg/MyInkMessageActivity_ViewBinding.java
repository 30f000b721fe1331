/*
 * Connects MyInkMessageActivity's xRecyclerView field to the layout's recyclerView view and clears
 * it again on unbind. The one-argument constructor looks the view up in the window's decor view.
 */
package com.sina.anime.ui.activity.msg;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

public class MyInkMessageActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {

    private MyInkMessageActivity target;

    @UiThread
    public MyInkMessageActivity_ViewBinding(MyInkMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInkMessageActivity_ViewBinding(MyInkMessageActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view is missing or is not an XRecyclerView.
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        MyInkMessageActivity target = this.target;

        // unbind may run only once per binding; a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.xRecyclerView = null;

        super.unbind();
    }
}
