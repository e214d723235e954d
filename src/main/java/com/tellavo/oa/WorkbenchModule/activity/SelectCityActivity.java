/*
 * Builds a city picker from the bundled city JSON. Gson parses it into provinces with child
 * cities, and the children are flattened and regrouped under letter headers A to Z in mDataList.
 * mDataList backs the city list and is also searched when a letter in the side index is tapped;
 * the tapped letter shows in mIndexTv until HideRunnable hides it. Tapping a city returns it as
 * the "cityInfo" extra with RESULT_OK.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.BankIndexAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.InitialCityAdapter;
import com.tellavo.oa.WorkbenchModule.model.CityJsonBean;
import com.tellavo.oa.WorkbenchModule.model.InitialCityBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * DESC：选择城市
 */
public class SelectCityActivity extends BaseActivity {

    public static final int START_LOGIN = 1001;
    public static final int START_CHANGE_WORK_CITY = 1002;
    public static final int START_SELECT_CITY = 1003;
    @BindView(R.id.city_recycler_view)
    RecyclerView mCityRecyclerView;
    @BindView(R.id.index_recycler_view)
    RecyclerView mIndexRecyclerView;
    @BindView(R.id.index_tv)
    TextView mIndexTv;
    InitialCityAdapter mCityAdapter;
    BankIndexAdapter mIndexAdapter;
    List<InitialCityBean> mDataList;
    HideRunnable mHideRunnable;

    @Override
    protected void initData() {
        boolean isAddAll = getIntent().getBooleanExtra("isAddAll", false);
        List<CityJsonBean> data = new Gson().fromJson(Tools.getCityJson(), new TypeToken<List<CityJsonBean>>() {
        }.getType());
        //把所有市级存到集合中
        List<InitialCityBean> cityList = new ArrayList<>();
        for (CityJsonBean province : data) {
            for (CityJsonBean city : province.getChildren()) {
                // Children whose names begin with any of these three prefixes are skipped; each
                // kept row also carries its province code and name.
                if (city.getName().startsWith("省直")
                        || city.getName().startsWith("自治区直辖")
                        || city.getName().startsWith("县")) continue;
                cityList.add(new InitialCityBean(city.getCode(), city.getName(), province.getCode(), province.getName()));
            }
        }
        //开始遍历
        mDataList = new ArrayList<>();
        if (isAddAll) {
            // The row with codes 0 is added only when the caller passes isAddAll, and it sits
            // above every letter group.
            mDataList.add(new InitialCityBean(0, "全国", 0, "全国"));
        }
        // Chars 65 to 90 are 'A' to 'Z'. Each pass appends a header, then every city with that
        // initial in province-then-child order. The city list is scanned once per letter.
        for (int i = 65; i < 91; i++) {
            String charStr = String.valueOf((char) i);
            mDataList.add(new InitialCityBean(charStr));
            boolean hasInitial = false;
            for (InitialCityBean city : cityList) {
                if (city.getInitial().equals(charStr)) {
                    hasInitial = true;
                    mDataList.add(city);
                }
            }
            // A letter with no cities leaves its header as the last element, so this drops exactly
            // that header; e.g. if no city starts with 'I', no 'I' row appears.
            if (!hasInitial) {
                mDataList.remove(mDataList.size() - 1);
            }
        }
        mCityAdapter = new InitialCityAdapter(mDataList);
        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCityRecyclerView.setAdapter(mCityAdapter);
        // The position is looked up in mDataList, so the adapter's list and mDataList must keep
        // the same order.
        mCityAdapter.setOnItemClickListener((adapter, view, position) -> {
            //字母标题行不可选
            if (mDataList.get(position).getItemType() == InitialCityBean.TYPE_INITIAL) return;
            //返回选中的城市
            setResult(RESULT_OK, new Intent().putExtra("cityInfo", mDataList.get(position)));
            finish();
        });

        mHideRunnable = new HideRunnable();
        List<String> indexList = new ArrayList<>();
        // The index always offers all 26 letters, even those whose header was removed above.
        for (int i = 65; i < 91; i++) {
            indexList.add(String.valueOf((char) i));
        }
        mIndexAdapter = new BankIndexAdapter(indexList);
        mIndexRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mIndexRecyclerView.setAdapter(mIndexAdapter);

        mIndexAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Cancels a pending hide so the timer of an earlier tap cannot hide this letter early.
            mIndexRecyclerView.removeCallbacks(mHideRunnable);
            mIndexTv.setText(mIndexAdapter.getItem(position));
            mIndexTv.setVisibility(View.VISIBLE);
            int index = -1;
            // Takes the first row whose name equals the tapped letter; a letter without cities
            // leaves index at -1.
            for (int i = 0, j = mDataList.size(); i < j; i++) {
                if (mDataList.get(i).getName().equals(mIndexAdapter.getItem(position))) {
                    index = i;
                    break;
                }
            }
            // If a row is found, the list scrolls so that row is at the top and the letter stays
            // shown for 1000 ms. Otherwise the list does not scroll and the letter hides after 300
            // ms.
            if (index != -1) {
                mIndexRecyclerView.postDelayed(mHideRunnable, 1000);
                ((LinearLayoutManager) mCityRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            } else {
                mIndexRecyclerView.postDelayed(mHideRunnable, 300);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_work_city;
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Posted on mIndexRecyclerView after each tap; INVISIBLE hides the letter but keeps its layout
     * space.
     */
    class HideRunnable implements Runnable {
        @Override
        public void run() {
            mIndexTv.setVisibility(View.INVISIBLE);
        }
    }
}
