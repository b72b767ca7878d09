/*
 * Bottom navigation bar of four tabs inflated from a layout, each with a title, an icon and a
 * new-message badge. A click or a setCurrentTab call resets every icon and text color to normal,
 * highlights the chosen tab and calls onPageSelected. Choosing the tab that is already current
 * calls onPageChanged instead and redraws nothing. Registering the listener selects tab 0 at once,
 * so the listener must be ready for that first callback.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.penglife.R;

public class HomeBottomTab extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private View contentView;
	/**
	 * Index i here lines up with normalIcons[i], selectedIcons[i] and tabTitles[i], so all four
	 * arrays must change together.
	 */
	private View[] tabViews=new View[4];
	private int[] normalIcons={R.drawable.neighbor,
                R.drawable.lazy_help,
                R.drawable.life,
                R.drawable.tab_self};
    private int[] selectedIcons={R.drawable.neighbor_touch,
            R.drawable.lazy_help_touch,
            R.drawable.life_touch,
            R.drawable.tab_self_touch};
	private String[] tabTitles={"邻居圈","懒人帮","爱生活","我"};
	private OnPageChangeListener tabListener;
	/**
	 * -1 means nothing is selected yet, so the first setCurrentTab(0) takes the selection branch.
	 */
	private int currentIndex=-1;

	public HomeBottomTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}

	
	private void initView(){
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent and then added as a child, so layout parameters on the
		// inflated root are not applied.
		contentView=inflater.inflate(R.layout.view_home_bottom_tab, null);
		initTabViews();
		addView(contentView);
	}
	
	private void initTabViews(){
		View item0=contentView.findViewById(R.id.bottom_item0);
		item0.setOnClickListener(this);
		tabViews[0]=item0;
		
		View item1=contentView.findViewById(R.id.bottom_item1);
		item1.setOnClickListener(this);
		tabViews[1]=item1;
		
		View item2=contentView.findViewById(R.id.bottom_item2);
		item2.setOnClickListener(this);
		tabViews[2]=item2;

        View item3=contentView.findViewById(R.id.bottom_item3);
        item3.setOnClickListener(this);
        tabViews[3]=item3;

		// Every tab starts unselected, with its title and normal icon.
		for(int i=0;i<tabViews.length;i++){
			TextView text = (TextView) tabViews[i].findViewById(R.id.iv_bottom_item_text);
			text.setText(tabTitles[i]);
            ImageView icon=(ImageView) tabViews[i].findViewById(R.id.iv_bottom_item_icon);
            icon.setImageResource(normalIcons[i]);
		}
	}

    public void hideAllNewMsgIcons(){
        for(int i=0;i<tabViews.length;i++){
            View icon = tabViews[i].findViewById(R.id.iv_bottom_new_msg_icon);
            icon.setVisibility(View.INVISIBLE);
        }
    }

	public void setCurrentTab(int index){
		// Repeat selection only notifies; icons and colors are left as they are.
		if(currentIndex==index){
			if(tabListener!=null)
				tabListener.onPageChanged(index);
		}else{
			currentIndex=index;
			// All tabs are reset first so that only the chosen one below ends up highlighted.
			for(int i=0;i<tabViews.length;i++){
				TextView text=(TextView) tabViews[i].findViewById(R.id.iv_bottom_item_text);
				text.setTextColor(getResources().getColor(R.color.general_bottom_tab_text_color));
                ImageView icon=(ImageView) tabViews[i].findViewById(R.id.iv_bottom_item_icon);
                icon.setImageResource(normalIcons[i]);
			}
			TextView text=(TextView) tabViews[index].findViewById(R.id.iv_bottom_item_text);
			text.setTextColor(getResources().getColor(R.color.general_bottom_tab_text_color_touch));
            ImageView icon=(ImageView) tabViews[index].findViewById(R.id.iv_bottom_item_icon);
            icon.setImageResource(selectedIcons[index]);
			if(tabListener!=null)
				tabListener.onPageSelected(index);
		}
	}
	
	public void setOnTabSelectedListener(OnPageChangeListener listener){
		this.tabListener=listener;
		// Selecting tab 0 here sends the new listener its first callback immediately.
		setCurrentTab(0);
	}

    /**
     * The badge stays visible until hideAllNewMsgIcons runs; selecting a tab does not hide it.
     */
    public void showNewMsgIcon(int index){
        View icon = tabViews[index].findViewById(R.id.iv_bottom_new_msg_icon);
        icon.setVisibility(View.VISIBLE);
    }

	@Override
	public void onClick(View v) {
		// Maps each tab's view id to its index.
		switch(v.getId()){
		case R.id.bottom_item0:
			setCurrentTab(0);
			break;
		case R.id.bottom_item1:
			setCurrentTab(1);
			break;
		case R.id.bottom_item2:
			setCurrentTab(2);
			break;
        case R.id.bottom_item3:
            setCurrentTab(3);
            break;
		}
	}

}
