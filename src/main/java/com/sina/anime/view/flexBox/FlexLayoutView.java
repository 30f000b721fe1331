/*
 * Flexbox container that rebuilds its children from a FlexAdapter. Setting an adapter or calling
 * notifySetDateChanged clears all children and adds one view per data element, up to the adapter's
 * cap.
 */
package com.sina.anime.view.flexBox;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class FlexLayoutView extends FlexboxLayout {

    private FlexAdapter flexAdapter;

    public FlexLayoutView(Context context) {
        this(context,null);
    }

    public FlexLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FlexLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Old children are removed first so repeated calls replace rather than append; a null adapter
     * leaves existing children untouched.
     */
    private void notifyViews(){
        if(flexAdapter != null){
            if(getChildCount() > 0){
                removeAllViews();
            }
            List dataList = flexAdapter.getDataList();
            if(dataList != null && dataList.size() > 0){
                int itemCount = flexAdapter.getDataList().size();
                // Example: 10 elements with a cap of 4 yield 4 views, and a cap of 0 yields all
                // 10.
                if(flexAdapter.getMaxItemCount() > 0) {
                    itemCount = Math.min(flexAdapter.getMaxItemCount(), itemCount);
                }
                for(int i = 0; i < itemCount; i++){
                    addView(flexAdapter.getItemView(i,dataList.get(i)));
                }
            }
        }
    }

    public void notifySetDateChanged(){
        notifyViews();
    }

    public void setAdapter(FlexAdapter flexAdapter) {
        this.flexAdapter = flexAdapter;
        notifyViews();
    }
}
