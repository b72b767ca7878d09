/*
 * Popup menu with two linked lists of life categories. The constructor builds the views and starts
 * a thread that copies the category database out of assets. That thread messages the handler,
 * which loads the top categories and the subcategories of category 0 into the shared lists. Both
 * adapters read those lists and selectedFirstIndex directly, and the first-list click listener
 * updates them. A click in the second list reports the chosen category id to subCategoryListener
 * and dismisses the popup.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvavan.penglife.R;
import com.alvavan.penglife.model.LifeCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 生活-选择菜单
 */
public class LifeSelectionMenu extends PopupWindow {
	Context context;
	LayoutInflater inflater;
	private LinearLayout layoutRoot;

	SecondCategoryAdapter secondAdapter;
	// 一级栏目列表和数据
	private ListView firstListView;
	FirstCategoryAdapter firstAdapter;
	List<LifeCategory> firstCategories = new ArrayList<LifeCategory>();

	// 二级栏目列表和数据
	private ListView secondListView;
	List<LifeCategory> secondCategories = new ArrayList<LifeCategory>();
	/**
	 * Position in firstCategories of the highlighted row; starts at 0 while the handler's first
	 * load fills secondCategories from category id 0.
	 */
	int selectedFirstIndex = 0;

	SubCategorySelectListener subCategoryListener;

	/**
	 * Created during construction, so its messages are handled on the constructing thread's
	 * looper, not on the copy thread.
	 */
	Handler handler = new MenuDataHandler(this);

	public LifeSelectionMenu(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 初始化视图
		initViews();
		// 从asset目录中复制数据库文件
		copyDatabase("life_category.db3");
	}

	private void initViews() {
		layoutRoot = (LinearLayout) inflater.inflate(
				R.layout.activity_lovelife_selection_menu, null);
		firstListView = (ListView) layoutRoot
				.findViewById(R.id.lv_life_selection_menu_first);
		secondListView = (ListView) layoutRoot
				.findViewById(R.id.lv_life_selection_menu_second);
		firstAdapter = new FirstCategoryAdapter(this);
		secondAdapter = new SecondCategoryAdapter(this);
		firstListView.setAdapter(firstAdapter);
		secondListView.setAdapter(secondAdapter);
		firstListView
				.setOnItemClickListener(new FirstCategoryClickListener(this));
		secondListView
				.setOnItemClickListener(new SecondCategoryClickListener(this));

		setContentView(layoutRoot);
		// 可聚焦
		setFocusable(true);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.color.color_ffffff));
	}

	// 从assets目录中复制数据库到内部存储中（仅在文件不存在或为空时才复制）
	private void copyDatabase(final String dbName) {
		// A new thread starts on every menu construction, and both lists stay empty until it
		// messages the handler.
		new CopyDatabaseThread(this, dbName).start();
	}

	/** 获取一级目录选中时的图标 */
	public int getSelectedIcon(int catId) {
		int id = 0;
		switch (catId) {
		case 0:
			id = R.drawable.cate_0_s;
			break;
		case 1:
			id = R.drawable.cate_1_s;
			break;
		case 2:
			id = R.drawable.cate_2_s;
			break;
		case 3:
			id = R.drawable.cate_3_s;
			break;
		case 4:
			id = R.drawable.cate_4_s;
			break;
		case 91:
			id = R.drawable.cate_91_s;
			break;
		case 78:
			id = R.drawable.cate_78_s;
			break;
		case 51:
			id = R.drawable.cate_51_s;
			break;
		case 55:
			id = R.drawable.cate_55_s;
			break;
		case 90:
			id = R.drawable.cate_90_s;
			break;
		}
		return id;
	}

	/** 获取一级目录未选中时的图标 */
	public int getNormalIcon(int catId) {
		int id = 0;
		switch (catId) {
		case 0:
			id = R.drawable.cate_0_n;
			break;
		case 1:
			id = R.drawable.cate_1_n;
			break;
		case 2:
			id = R.drawable.cate_2_n;
			break;
		case 3:
			id = R.drawable.cate_3_n;
			break;
		case 4:
			id = R.drawable.cate_4_n;
			break;
		case 91:
			id = R.drawable.cate_91_n;
			break;
		case 78:
			id = R.drawable.cate_78_n;
			break;
		case 51:
			id = R.drawable.cate_51_n;
			break;
		case 55:
			id = R.drawable.cate_55_n;
			break;
		case 90:
			id = R.drawable.cate_90_n;
			break;
		}
		return id;
	}

	public LifeSelectionMenu setSubCategoryListener(
			SubCategorySelectListener l) {
		// A null argument leaves any earlier listener in place.
		if (l != null) {
			subCategoryListener = l;
		}
		return this;
	}
}
