/*
 * A screen whose title button sends an open request to the rest of the app and then closes.
 * Tapping it posts an OpenStateEvent carrying true on the shared event bus before finishing. Other
 * subscribers decide what that request does.
 */
package com.alvavan.penglife.ui.grabpoints;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.alvavan.penglife.R;
import com.alvavan.penglife.event.OpenStateEvent;
import com.alvavan.penglife.ui.BaseActivity;
import com.zsq.eventbus.BusProvider;

public class GrabPointsActivity extends BaseActivity {

    private ImageButton openSlidingButton;


    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_grab_points);
    }

    @Override
    protected void findViews() {
        openSlidingButton = (ImageButton) findViewById(R.id.ib_title_open_sliding);

    }

    @Override
    protected void setListeners() {
        // The activity itself handles the click, and onClick picks the action by view id.
        openSlidingButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_open_sliding:
                // The event is posted before finish(), so subscribers receive it while this screen
                // is still alive.
                BusProvider.getInstance().post(new OpenStateEvent(true));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void tempClick(View view) {
    }
}
