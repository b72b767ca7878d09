package com.alvavan.penglife.fragment.auth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavan.penglife.R;

   class BuildListAdapter extends BaseAdapter {
        final SelectHouseNumberStepBuildFragment fragment;

        BuildListAdapter(SelectHouseNumberStepBuildFragment selectBuildFragment) {
            fragment = selectBuildFragment;
        }

        @Override
        public int getCount() {
            return fragment.buildList.size();
        }

        @Override
        public Object getItem(final int i) {
            return null;
        }

        @Override
        public long getItemId(final int i) {
            return 0L;
        }

        @Override
        public View getView(final int i, final View convertView, final ViewGroup viewGroup) {
            TextView textView;
            // A recycled view is reused only when it is a TextView; otherwise the item layout is
            // inflated without a parent and cast to TextView.
            if( (null != convertView) && (convertView instanceof TextView )) {
                textView = (TextView) convertView;
            } else {
                textView = (TextView) View.inflate(fragment.context, R.layout.view_select_house_number_list_item, null);
            }
            textView.setText(fragment.buildList.get(i).getBuildFloor());
            return textView;
        }
    }
