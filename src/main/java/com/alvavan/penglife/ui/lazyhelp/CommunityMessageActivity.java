/*
 * Hosts community notices in one container. Depending on the starting intent's action, it shows
 * either CommunityNotifyListFragment or CommunityNotifyDetailFragment. For the detail action, the
 * id extra is kept in notifyId, which code holding this activity can read or replace through
 * getNotifyId and setNotifyId. The public currentPage field decides what Back does: 0 leaves the
 * screen and 1 swaps the list fragment back in.
 */
package com.alvavan.penglife.ui.lazyhelp;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alvavan.penglife.R;
import com.alvavan.penglife.annotation.UseVolley;
import com.alvavan.penglife.fragment.communitynotify.CommunityNotifyDetailFragment;
import com.alvavan.penglife.fragment.communitynotify.CommunityNotifyListFragment;
import com.alvavan.penglife.ui.BaseActivity;

@UseVolley
public class CommunityMessageActivity extends BaseActivity {

    private String notifyId;
    /**
     * 0 means the list is showing and 1 means the detail is showing. Nothing in this class changes
     * it, so whoever switches fragments must keep it current.
     */
    public int currentPage=0;


    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_community_message);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData() {
        String responseAction=getIntent().getAction();
        // An intent with any other action, or none, adds no fragment and leaves the container
        // empty.
        if("com.alvavan.penglife.ACTION_NOTIFY_START_LIST".equals(responseAction)){
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_community_msg_root,new CommunityNotifyListFragment()).
                    commit();
        }else if("com.alvavan.penglife.ACTION_NOTIFY_START_DETAIL".equals(responseAction)){
            notifyId=getIntent().getStringExtra("com.alvavan.penglife.MESSAGE_EXTRA_KEY_ID");
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_community_msg_root,
                    new CommunityNotifyDetailFragment()).commit();
        }
    }

    public void setNotifyId(String notifyId){
        this.notifyId=notifyId;
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {

    }

    public String getNotifyId(){
        return notifyId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of Back is intercepted. Any currentPage other than 0 or 1 falls
        // through to the default handling below.
        if( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(currentPage==0){
                return super.onKeyDown(keyCode, event);
            } else if(currentPage==1){
                // Back from the detail replaces it with a new list fragment instead of popping a
                // back stack, because no transaction here is added to one.
                getSupportFragmentManager().beginTransaction().replace(R.id.rl_community_msg_root,
                        new CommunityNotifyListFragment()).commit();

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its action and extras. This method
        // does not rerun initData.
        setIntent(intent);
    }
}
