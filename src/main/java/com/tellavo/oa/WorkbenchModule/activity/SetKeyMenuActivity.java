/*
 * An Android screen for choosing which menu entries become quick (key) menu items. It takes the
 * category list from the Intent extra "listBean" and the saved quick-menu JSON stored under
 * "keyMenu". From these it builds three views: a horizontal strip of current quick items, a flat
 * list with one header row per category followed by that category's entries, and a search list
 * that filters the flat list. Tabs and the flat list follow each other: dragging the list moves
 * the tab, and selecting a tab scrolls the list. Adding an entry sends the whole id list to the
 * server and stores the returned list. Returning from EditKeyMenuActivity reloads the stored list
 * and refreshes the added flags.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.HomeModule.model.MyKeyMenuBean;
import com.tellavo.oa.HomeModule.model.MyMenuListBean;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.AddMenuAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.CurMenuAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.SearchMenuAdapter;
import com.tellavo.oa.WorkbenchModule.model.AddMenuBean;
import com.tellavo.oa.WorkbenchModule.model.KeyMenuBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectMenuCategoryDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SetKeyMenuActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.set_num_tv)
    TextView mSetNumTv;
    @BindView(R.id.setting_tv)
    TextView mSettingTv;
    @BindView(R.id.cur_list_view)
    RecyclerView mCurMenuListView;
    @BindView(R.id.search_list_view)
    RecyclerView mSearchListView;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.menu_list_view)
    RecyclerView mMenuListView;

    List<MyMenuListBean.DataBean> mMenuCategoryList; // 菜单列表
    CurMenuAdapter mCurMenuAdapter;  // 当前数据适配器
    SearchMenuAdapter mSearchMenuAdapter; // 搜索适配器
    AddMenuAdapter mMenuAdapter; // 菜单列表适配器
    SelectMenuCategoryDialog mSelectMenuCategoryDialog; // 选择分类对话框
    LinearLayoutManager mLayoutManager;
    InputMethodManager mInputMethodManager; // 输入管理
    List<String> mAllKeyMenuIdList; // 所有的快捷菜单id
    int mMaxMenuNum; // 最大显示快捷菜单数量
    int mAddPosition; // 要添加的菜单位置
    boolean mIsScroll; // 是否正在滚动

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_key_menu;
    }

    @Override
    protected void initData() {
        mMenuCategoryList = (List<MyMenuListBean.DataBean>) getIntent().getSerializableExtra("listBean");
        // Number of 28-unit slots that fit in the screen width after a 28-unit margin. If SCREEN_W
        // is 1080 and dip2px(28) returns 84, then (1080 - 84) / 84 = 11 by integer division.
        mMaxMenuNum = (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(28)) / DisplayUtil.dip2px(28);
        mAllKeyMenuIdList = new ArrayList<>();

        // 初始化当前数据
        mCurMenuAdapter = new CurMenuAdapter(new ArrayList<KeyMenuBean>());
        mCurMenuListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mCurMenuListView.setAdapter(mCurMenuAdapter);
        // Must run before the category loop below, because that loop marks entries as added by
        // checking mAllKeyMenuIdList.
        loadKeyMenuData();

        // 初始化菜单列表
        List<AddMenuBean> addBeanList = new ArrayList<>();
        // Builds the flat list: each category adds a header row carrying its index i, then one row
        // per child carrying the same i. onScrolled uses that index to find the tab to select.
        for (int i = 0; i < mMenuCategoryList.size(); i++) {
            MyMenuListBean.DataBean listBean = mMenuCategoryList.get(i);
            mTabLayout.addTab(mTabLayout.newTab().setText(listBean.getName()));
            addBeanList.add(new AddMenuBean(listBean.getName(), i));
            for (MyMenuListBean.DataBean.ChildrenBean childrenBean : listBean.getChildren()) {
                AddMenuBean menuBean = new AddMenuBean(Tools.getModuleRes(childrenBean.getName()), childrenBean.getName(), childrenBean.getId(), i);
                // Linear scan over the saved ids; a child whose id matches any saved id starts out
                // flagged as added.
                for (String id : mAllKeyMenuIdList) {
                    if (childrenBean.getId().equals(id)) {
                        menuBean.setAdd(true);
                    }
                }
                addBeanList.add(menuBean);
            }
        }
        mMenuAdapter = new AddMenuAdapter(addBeanList);
        mMenuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows and already added entries are ignored. mAddPosition is read again
                // when the server response arrives, so it refers to the most recent click.
                if (mMenuAdapter.getItem(position).getItemType() == AddMenuBean.TYPE_MENU && !mMenuAdapter.getItem(position).isAdd()) { // 添加
                    mAddPosition = position;
                    addRequest();
                }
            }
        });

        mLayoutManager = new LinearLayoutManager(mContext);
        mMenuListView.setLayoutManager(mLayoutManager);
        mMenuListView.setAdapter(mMenuAdapter);
        ((SimpleItemAnimator) mMenuListView.getItemAnimator()).setSupportsChangeAnimations(false); // 消除刷新闪烁问题
        mMenuListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a user drag moves the tab: the parent index of the first fully visible row
                // picks the tab. Scrolls started by selecting a tab leave mIsScroll false and so
                // do not feed back.
                if (mIsScroll) {
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int pos = mMenuAdapter.getItem(position).getParentPos();
                    mTabLayout.setScrollPosition(pos, 0, true);
                    mTabLayout.getTabAt(pos).select();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) { // 拖动状态
                    mIsScroll = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 静止状态
                    mIsScroll = false;
                }
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mIsScroll) { // 列表拖动引起的选中不处理
                    return;
                }
                // Scrolls the first row whose type name equals the tab text to the top with zero
                // offset. A category header is built from the same name as its tab.
                for (int i = 0; i < mMenuAdapter.getData().size(); i++) {
                    if (mMenuAdapter.getItem(i).getTypeName().equals(tab.getText())) {
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 初始化搜索列表
        mSearchMenuAdapter = new SearchMenuAdapter(new ArrayList<AddMenuBean>());
        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchListView.setAdapter(mSearchMenuAdapter);
        // A search row's add button adds the same entry of the category list.
        mSearchMenuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The search list holds the same objects taken from mMenuAdapter's data (see
            // afterTextChanged), so indexOf maps a search row back to its position in the category
            // list.
            int menuPosition = mMenuAdapter.getData().indexOf(mSearchMenuAdapter.getItem(position));
            if (mMenuAdapter.getItem(menuPosition).getItemType() == AddMenuBean.TYPE_MENU && !mMenuAdapter.getItem(menuPosition).isAdd()) {
                mAddPosition = menuPosition;
                addRequest();
            }
        });

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 键盘搜索键监听
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only hides the keyboard; returning false leaves the editor's default action
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (getCurrentFocus() != null) {
                        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        // 搜索输入框监听
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw text, but filtering uses the trimmed text. Input
                // made only of spaces therefore shows the icon but hides the result list.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                String content = mSearchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    List<AddMenuBean> beanList = new ArrayList<>();
                    for (AddMenuBean addBean : mMenuAdapter.getData()) {
                        // Case-sensitive substring match over every row, so header rows whose type
                        // name matches appear in the results too.
                        if (addBean.getTypeName().contains(content)) {
                            beanList.add(addBean);
                        }
                    }
                    mSearchMenuAdapter.setNewData(beanList);
                    mSearchListView.setVisibility(View.VISIBLE);
                } else { // 搜索内容为空
                    mSearchListView.setVisibility(View.GONE);
                }
            }
        });

        // Posted so that it runs after the list has been laid out; it expands the app bar without
        // animation.
        mMenuListView.post(new Runnable() {
            @Override
            public void run() {
                mAppBarLayout.setExpanded(true, false);
            }
        });
    }

    /**
     * 加载快捷键菜单数据
     */
    private void loadKeyMenuData() {
        String keyMenu = SharedPreferencesManager.getInstance().read("keyMenu");
        // Cleared before parsing, so the id list always mirrors the stored JSON. An empty or
        // missing value leaves it empty and leaves the strip and count untouched.
        mAllKeyMenuIdList.clear();
        if (!TextUtils.isEmpty(keyMenu)) {
            List<MyKeyMenuBean.DataBean> keyMenuDataList = new Gson().fromJson(keyMenu, new TypeToken<List<MyKeyMenuBean.DataBean>>() {
            }.getType());
            for (MyKeyMenuBean.DataBean bean : keyMenuDataList) {
                mAllKeyMenuIdList.add(bean.getId());
            }
            List<KeyMenuBean> keyMenuBeanList = Tools.getAvailableKeyMenuList(keyMenuDataList);

            // Keeps all items when they fit in mMaxMenuNum slots, otherwise mMaxMenuNum - 1 items,
            // so one slot is free for the more icon. Example:
            // with a max of 11 and 15 items, 10 are shown plus the icon.
            List<KeyMenuBean> curKeyMenuList = keyMenuBeanList.subList(0, keyMenuBeanList.size() > mMaxMenuNum ? mMaxMenuNum - 1 : keyMenuBeanList.size());
            if (keyMenuBeanList.size() > mMaxMenuNum) { // 超出数量时显示更多菜单图标
                // The more icon occupies the slot kept free above and is not a real entry.
                curKeyMenuList.add(new KeyMenuBean(R.mipmap.ic_more_menu));
            }
            mCurMenuAdapter.setNewData(curKeyMenuList);

            // Counts the adapter's rows, so the more icon is included. In the example above, 10
            // items plus the icon show (11).
            mSetNumTv.setText("（" + mCurMenuAdapter.getData().size() + "）");
        }
    }

    /**
     * 添加快捷菜单
     */
    private void addRequest() {
        // The request body is a JSON array of every known id with the chosen entry's id appended,
        // so the server receives the full list rather than just the addition.
        JsonArray array = new JsonArray();
        for (String id : mAllKeyMenuIdList) {
            array.add(id);
        }
        array.add(mMenuAdapter.getItem(mAddPosition).getId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());

        RetrofitHelper.getClient()
                .create(UserApi.class)
                .addMenu(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MyKeyMenuBean>(this) {
                    @Override
                    protected void onNextX(MyKeyMenuBean result) {
                        showToast("添加成功");
                        mMenuAdapter.getItem(mAddPosition).setAdd(true);
                        mMenuAdapter.notifyItemChanged(mAddPosition);
                        mSearchMenuAdapter.notifyDataSetChanged();
                        // The strip grows only while it holds fewer than mMaxMenuNum rows. Once it
                        // is full, new entries are still saved and flagged but not shown in the
                        // strip.
                        if (mCurMenuAdapter.getData().size() < mMaxMenuNum) { // 当前菜单未超过最大限制时，添加数据
                            mCurMenuAdapter.addData(new KeyMenuBean(mMenuAdapter.getItem(mAddPosition).getTypeResId()));
                        }
                        mSetNumTv.setText("（" + mCurMenuAdapter.getData().size() + "）");
                        // Appended only after success, so the next request includes this id.
                        mAllKeyMenuIdList.add(mMenuAdapter.getItem(mAddPosition).getId());
                        // The server's returned list replaces the stored JSON that loadKeyMenuData
                        // parses.
                        SharedPreferencesManager.getInstance().save("keyMenu", new Gson().toJson(result.getData()));
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.select_category_layout, R.id.setting_tv, R.id.to_top_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                mSearchEt.setText("");
                break;
            case R.id.select_category_layout:
                // The dialog is created once with the category names in tab order. Its callback
                // selects the chosen tab, which in turn scrolls the list.
                if (mSelectMenuCategoryDialog == null) {
                    List<String> typeNameList = new ArrayList<>();
                    for (MyMenuListBean.DataBean listBean : mMenuCategoryList) {
                        typeNameList.add(listBean.getName());
                    }
                    mSelectMenuCategoryDialog = new SelectMenuCategoryDialog(mContext, typeNameList, false,
                            position -> {
                                mTabLayout.setScrollPosition(position, 0, true);
                                mTabLayout.getTabAt(position).select();
                            });
                }
                mSelectMenuCategoryDialog.show();
                // Called after show so the dialog marks the currently selected tab.
                mSelectMenuCategoryDialog.setSelectPos(mTabLayout.getSelectedTabPosition());
                break;
            case R.id.setting_tv:
                // Request code 1040 is the one checked in onActivityResult.
                startActivityForResult(new Intent(mContext, EditKeyMenuActivity.class), 1040);
                break;
            case R.id.to_top_layout:
                // Selecting tab 0 runs onTabSelected, which scrolls the list to its first row
                // unless a drag is in progress.
                mTabLayout.setScrollPosition(0, 0, true);
                mTabLayout.getTabAt(0).select();
                mAppBarLayout.setExpanded(true, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1040) {
            loadKeyMenuData();
            // Every flag is reset first and then re-marked from the reloaded ids, so entries
            // removed in the edit screen become addable again.
            for (AddMenuBean addBean : mMenuAdapter.getData()) {
                addBean.setAdd(false);
                for (String id : mAllKeyMenuIdList) {
                    if (id.equals(addBean.getId())) {
                        addBean.setAdd(true);
                    }
                }
            }
            mMenuAdapter.notifyDataSetChanged();
        }
    }
}
