/*
 * Binds the activity's deal list to list rows, one row per Deal, reading the list from the
 * activity on every call so that a replaced list shows after notifyDataSetChanged. Rows are
 * inflated once and recycled through a LoveLifeProductHolder kept in the row's tag. Each row is
 * then filled with the title, the current price, the struck-through original price and an image
 * loaded through the shared image loader.
 */
package com.alvavan.penglife.ui.lovelife;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.penglife.R;
import com.alvavan.penglife.model.Deal;

class LoveLifeProductAdapter extends BaseAdapter{

    final LoveLifeMenuActivity activity;

    LoveLifeProductAdapter(LoveLifeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.deals.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout v;
        LoveLifeProductHolder holder;
        // Only a LinearLayout convertView is reused, because only an inflated row carries the
        // holder in its tag.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            v = (LinearLayout) LayoutInflater.from(activity.context).inflate(R.layout.view_special_product_list_item, null);
            holder = new LoveLifeProductHolder(this);
            holder.imageView = (ImageView) v.findViewById(R.id.iv_product_img);
            holder.nameView = (TextView) v.findViewById(R.id.tv_product_content);
            holder.currentPriceView = (TextView) v.findViewById(R.id.tv_product_current_price);
            holder.priceView = (TextView) v.findViewById(R.id.tv_product_price);
            v.setTag(holder);
        } else {
            v = (LinearLayout) convertView;
            holder = (LoveLifeProductHolder) v.getTag();
        }
        // setFlags replaces every paint flag with strike-through alone, so antialiasing is
        // switched back on next; both run for recycled rows too.
        holder.priceView.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
        holder.priceView.getPaint().setAntiAlias(true);

        Deal deal = activity.deals.get(position);
        holder.nameView.setText(deal.getTitle());
        // Both prices get the same fixed character prefix before the deal's value.
        holder.currentPriceView.setText("\uffe5" + deal.getCurrentPrice());
        holder.priceView.setText("\uffe5" + deal.getPrice());

        ImageLoader.getInstance().displayImage(deal.getImg(), holder.imageView, activity.dealOptions);

        return v;
    }

}
