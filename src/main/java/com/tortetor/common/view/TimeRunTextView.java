/*
 * Text view whose setTimeListener accepts a TimeListener but does nothing with it.
 */
package com.tortetor.common.view;

import androidx.appcompat.widget.AppCompatTextView;

public class TimeRunTextView extends AppCompatTextView {

    public void setTimeListener(TimeListener listener) {

    }

    protected TimeRunTextView() {
        super(null);
    }

    public interface TimeListener {
    }
}
