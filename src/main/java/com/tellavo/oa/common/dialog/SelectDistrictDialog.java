/*
 * Shows a bottom dialog that walks the user from province to city to district through a tree of
 * CityJsonBean nodes, reusing one RecyclerView for whichever level is shown. Three radio tabs name
 * the levels picked so far, with an animated indicator under the active tab. Browsing positions
 * (mCur*) are kept apart from the committed choice (mSelect*): recordSelection copies browsing
 * into committed, and show() rebuilds the tabs and list from the committed choice and copies it
 * back into browsing. Taps on a row are handled after a short delay and dropped if the level
 * changed in the meantime. setData may be called before or after the views exist.
 */
package com.tellavo.oa.common.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.CityJsonBean;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectDistrictDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Values of mCurSelectType and mReSelectType, the level whose list is currently shown.
     */
    public static final int SELECT_PROVINCE = 1001;
    public static final int SELECT_CITY = 1002;
    public static final int SELECT_DISTRICT = 1003;

    String mTitle;
    private RadioButton mProvinceTv;
    private RadioButton mCityTv;
    private RadioButton mDistrictTv;
    private View mIndicatorView;
    /**
     * Width of one tab slot (80dp); the indicator's translationX is the slot index times this
     * width.
     */
    private int mItemWidth;
    /**
     * Slot (0, 1 or 2) the indicator rests on, updated only when an indicator animation ends.
     */
    private int mLastIndicatorPos;

    private RecyclerView mRecyclerView;
    private CityAdapter mCityAdapter;
    private int mCurSelectType = SELECT_PROVINCE;   // 当前选择级别
    /**
     * Level the user had reached before tapping back to the province or city tab; -1 means no
     * pending return, and the district tab uses it to go back to that level.
     */
    private int mReSelectType = SELECT_PROVINCE;    // 重新选择前

    /**
     * Positions being browsed in this session, each -1 until that level is picked; each is an
     * index into the children list of the level above.
     */
    private int mCurProvincePos = -1;
    private int mCurCityPos = -1;
    private int mCurDistrictPos = -1;

    /**
     * Committed positions, -1 when unset; show() starts from these and getSelectCity reads them.
     */
    private int mSelectProvincePos = -1;
    private int mSelectCityPos = -1;
    private int mSelectDistrictPos = -1;

    private List<CityJsonBean> mRawCityList;        // 原始数据

    private OnSelectedListener mOnSelectCityListener;

    public SelectDistrictDialog(Context context, OnSelectedListener onSelectCityListener) {
        super(context);
        this.mOnSelectCityListener = onSelectCityListener;
    }

    public SelectDistrictDialog(Context context, String title, OnSelectedListener onSelectCityListener) {
        super(context);
        mTitle = title;
        this.mOnSelectCityListener = onSelectCityListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_select_city);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        mRecyclerView = findViewById(R.id.recycler_view);

        mProvinceTv = findViewById(R.id.province_cb);
        mCityTv = findViewById(R.id.city_cb);
        mDistrictTv = findViewById(R.id.district_cb);
        mIndicatorView = findViewById(R.id.indicator_view);
        TextView titleTv = findViewById(R.id.title_tv);
        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }

        mProvinceTv.setOnClickListener(this);
        mCityTv.setOnClickListener(this);
        mDistrictTv.setOnClickListener(this);
        findViewById(R.id.close_iv).setOnClickListener(this);

        // The indicator is sized to the measured width of a three-character sample label at 14dp
        // and centred in an 80dp slot: if the text measures 42px and 80dp is 160px, leftMargin is
        // (160 - 42) / 2 = 59.
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtil.dip2px(mContext, 14));
        int textWidth = (int) paint.measureText("广东省");
        int leftSpace = (DisplayUtil.dip2px(mContext, 80) - textWidth) / 2;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIndicatorView.getLayoutParams();
        layoutParams.width = textWidth;
        layoutParams.leftMargin = leftSpace;
        mItemWidth = DisplayUtil.dip2px(mContext, 80);

        initRecyclerView();
        // Data handed to setData before the views existed is loaded here.
        if (mRawCityList != null) {
            mCityAdapter.getData().clear();
            mCityAdapter.addData(mRawCityList);
        }
        // Dismissing the dialog by any route, including close, commits what recordSelection
        // accepts.
        setOnDismissListener(dialog -> recordSelection());
    }

    public void setData(List<CityJsonBean> rawCityList) {
        mRawCityList = rawCityList;
        // A non-null RecyclerView means initView has already run and the adapter exists, so the
        // new data is loaded at once.
        if (mRecyclerView != null) {
            mCityAdapter.getData().clear();
            mCityAdapter.addData(mRawCityList);
        }
    }

    private void initRecyclerView() {
        mCityAdapter = new CityAdapter(new ArrayList<>());
        mCityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The tapped row is highlighted at once, while the move to the next level waits 150
            // ms.
            mCityAdapter.setSelect(position);
            // The level is captured at tap time so that a tab click within the delay, which
            // changes mCurSelectType, cancels this tap.
            final int tapSelectType = mCurSelectType;
            mRecyclerView.postDelayed(() -> {
                if (tapSelectType != mCurSelectType) {
                    return;
                }
                switch (mCurSelectType) {
                    case SELECT_PROVINCE:
                        mCurProvincePos = position;
                        mCurCityPos = -1;
                        mCurDistrictPos = -1;
                        // Picking a province clears the lower levels and hides the city tab; the
                        // district tab then acts as the 请选择 placeholder for the next level while
                        // the indicator moves to slot 1.
                        mProvinceTv.setVisibility(View.VISIBLE);
                        mProvinceTv.setText(mCityAdapter.getData().get(position).getName());
                        scrollIndicator(1);
                        mCityTv.setVisibility(View.GONE);
                        mDistrictTv.setText("请选择");
                        mDistrictTv.setChecked(true);
                        updateRecyclerView(mRawCityList.get(mCurProvincePos).getChildren(), -1, 0);
                        mCurSelectType = SELECT_CITY;
                        // Moving forward clears any pending return that an earlier tap on a tab
                        // had saved.
                        mReSelectType = -1;
                        break;
                    case SELECT_CITY:
                        mCurCityPos = position;
                        mCurDistrictPos = -1;
                        mCityTv.setVisibility(View.VISIBLE);
                        mCityTv.setText(mCityAdapter.getData().get(position).getName());
                        scrollIndicator(2);
                        mDistrictTv.setText("请选择");
                        mDistrictTv.setChecked(true);
                        updateRecyclerView(mRawCityList.get(mCurProvincePos).getChildren().get(mCurCityPos).getChildren(), -1, 0);
                        mCurSelectType = SELECT_DISTRICT;
                        mReSelectType = -1;
                        break;
                    case SELECT_DISTRICT:
                        mCurDistrictPos = position;
                        mDistrictTv.setText(mCityAdapter.getData().get(position).getName());
                        // The dismiss is delayed 200 ms so the highlighted row stays visible
                        // briefly; recordSelection runs before the listener, so getSelectCity
                        // already returns the new district when onSelected is called.
                        mRecyclerView.postDelayed(this::dismiss, 200);
                        recordSelection();
                        mOnSelectCityListener.onSelected();
                        break;
                    default:
                        break;
                }
            }, 150);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mCityAdapter);
    }

    private void scrollIndicator(int position) {
        // Animates from the current slot to the target: from slot 0 to slot 2 with a 160px slot,
        // the offset runs 0 to 320 on top of startPos 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, (position - mLastIndicatorPos) * mItemWidth);
        animator.setDuration(300);
        int startPos = mLastIndicatorPos * mItemWidth;
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            mIndicatorView.setTranslationX(startPos + value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = position;
            }
        });
        animator.start();
    }

    private void recordSelection() {
        // With no committed district, any browsing state is committed, even a partial one; once a
        // district is committed, only a new full pick replaces it. For committed (2, 3, 5) and a
        // browse that stopped at province 4 with no city, dismissing keeps (2, 3, 5).
        if (mSelectDistrictPos == -1 || mSelectDistrictPos != -1 && mCurDistrictPos != -1) {
            mSelectProvincePos = mCurProvincePos;
            mSelectCityPos = mCurCityPos;
            mSelectDistrictPos = mCurDistrictPos;
        }
    }

    @Override
    public void show() {
        // Each show starts with the indicator on slot 0, only the district tab visible as 请选择, and
        // then rebuilds from the committed positions; mRawCityList must already be set.
        super.show();
        scrollIndicator(0);
        mProvinceTv.setVisibility(View.GONE);
        mCityTv.setVisibility(View.GONE);
        mDistrictTv.setText("请选择");
        mDistrictTv.setVisibility(View.VISIBLE);
        mDistrictTv.setChecked(true);

        if (mSelectProvincePos == -1) {
            updateRecyclerView(mRawCityList, -1, 0);
        } else {
            // With a full choice, all three tabs show names and the district list opens with the
            // committed district highlighted and scrolled into view.
            if (mSelectDistrictPos != -1) {
                mProvinceTv.setText(mRawCityList.get(mSelectProvincePos).getName());
                mCityTv.setText(mRawCityList.get(mSelectProvincePos).getChildren().get(mSelectCityPos).getName());
                mDistrictTv.setText(mRawCityList.get(mSelectProvincePos).getChildren().get(mSelectCityPos).getChildren().get(mSelectDistrictPos).getName());
                mProvinceTv.setVisibility(View.VISIBLE);
                mCityTv.setVisibility(View.VISIBLE);
                scrollIndicator(2);
                updateRecyclerView(mRawCityList.get(mSelectProvincePos).getChildren().get(mSelectCityPos).getChildren(),
                        mSelectDistrictPos, mSelectDistrictPos);
                mCurSelectType = SELECT_DISTRICT;
            } else if (mSelectCityPos != -1) {
                mProvinceTv.setText(mRawCityList.get(mSelectProvincePos).getName());
                mCityTv.setText(mRawCityList.get(mSelectProvincePos).getChildren().get(mSelectCityPos).getName());
                mProvinceTv.setVisibility(View.VISIBLE);
                mCityTv.setVisibility(View.VISIBLE);
                scrollIndicator(2);
                updateRecyclerView(mRawCityList.get(mSelectProvincePos).getChildren().get(mSelectCityPos).getChildren(), -1, 0);
                mCurSelectType = SELECT_DISTRICT;
            } else if (mSelectProvincePos != -1) {
                mProvinceTv.setText(mRawCityList.get(mSelectProvincePos).getName());
                mProvinceTv.setVisibility(View.VISIBLE);
                scrollIndicator(1);
                updateRecyclerView(mRawCityList.get(mSelectProvincePos).getChildren(), -1, 0);
                mCurSelectType = SELECT_CITY;
            }
        }
        // Browsing resumes from the committed choice, so a pick abandoned in the last session is
        // dropped here.
        mCurProvincePos = mSelectProvincePos;
        mCurCityPos = mSelectCityPos;
        mCurDistrictPos = mSelectDistrictPos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.province_cb:
                // Only the first backward tap saves the level, so going district, then province,
                // then city still returns to the district level.
                if (mReSelectType == -1) {
                    mReSelectType = mCurSelectType;
                }
                scrollIndicator(0);
                // Reopens the province list highlighting and scrolling to the province being
                // browsed.
                updateRecyclerView(mRawCityList, mCurProvincePos, mCurProvincePos);
                mCurSelectType = SELECT_PROVINCE;
                break;
            case R.id.city_cb:
                if (mReSelectType == -1) {
                    mReSelectType = mCurSelectType;
                }
                scrollIndicator(1);
                updateRecyclerView(mRawCityList.get(mCurProvincePos).getChildren(), mCurCityPos, mCurCityPos);
                mCurSelectType = SELECT_CITY;
                break;
            case R.id.district_cb:
                // Returns to the saved level, if any, and clears the saved level.
                if (mReSelectType != -1) {
                    mCurSelectType = mReSelectType;
                    mReSelectType = -1;
                }
                if (mCurSelectType == SELECT_CITY) {
                    scrollIndicator(1);
                    updateRecyclerView(mRawCityList.get(mCurProvincePos).getChildren(), -1, 0);
                } else if (mCurSelectType == SELECT_DISTRICT) {
                    scrollIndicator(2);
                    // With no district picked yet the list scrolls to the top while nothing is
                    // highlighted.
                    int selectPos = mCurDistrictPos != -1 ? mCurDistrictPos : 0;
                    updateRecyclerView(mRawCityList.get(mCurProvincePos).getChildren().get(mCurCityPos).getChildren(),
                            mCurDistrictPos, selectPos);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the adapter's data with list, passes select to the adapter's setSelect (callers use
     * -1 when no row at this level has been picked) and jumps without animation to smoothPos.
     */
    private void updateRecyclerView(List<CityJsonBean> list, int select, int smoothPos) {
        mCityAdapter.getData().clear();
        mCityAdapter.addData(list);
        mCityAdapter.setSelect(select);
        mRecyclerView.scrollToPosition(smoothPos);
    }

    /**
     * Reads the browsing positions, so all three must be set, as they are when the onSelected
     * callback runs. The city name is skipped when it equals the province name: province X, city X
     * and district Y give XY.
     */
    public String getSelectName() {
        String provinceName = mRawCityList.get(mCurProvincePos).getName();
        String cityName = mRawCityList.get(mCurProvincePos).getChildren().get(mCurCityPos).getName();
        String districtName = mRawCityList.get(mCurProvincePos).getChildren().get(mCurCityPos).getChildren().get(mCurDistrictPos).getName();
        StringBuilder builder = new StringBuilder();
        builder.append(provinceName)
                .append(cityName.equals(provinceName) ? "" : cityName)
                .append(districtName);
        return builder.toString();
    }

    /**
     * Returns province, city and district beans in that order, or an empty list when no district
     * is committed.
     */
    public List<CityJsonBean> getSelectCity() {
        List<CityJsonBean> list = new ArrayList<>();
        if (mSelectDistrictPos != -1) {
            list.add(mRawCityList.get(mSelectProvincePos));
            list.add(mRawCityList.get(mSelectProvincePos).getChildren().get(mSelectCityPos));
            list.add(mRawCityList.get(mSelectProvincePos).getChildren().get(mSelectCityPos).getChildren().get(mSelectDistrictPos));
        }
        return list;
    }

    /**
     * Codes are compared as strings against getCode() + "". Scanning stops at the first matching
     * province, but inside it the city and district loops run to the end, so the last match wins.
     * Only committed positions change; show() displays them.
     */
    public void setSelected(String provinceCode, String cityCode, String districtCode) {
        for (int i = 0; i < mRawCityList.size(); i++) {
            CityJsonBean provinceBean = mRawCityList.get(i);
            if (provinceCode.equals(provinceBean.getCode() + "")) {
                mSelectProvincePos = i;
                for (int j = 0; j < provinceBean.getChildren().size(); j++) {
                    CityJsonBean cityBean = provinceBean.getChildren().get(j);
                    if (cityCode.equals(cityBean.getCode() + "")) {
                        mSelectCityPos = j;
                        for (int k = 0; k < cityBean.getChildren().size(); k++) {
                            CityJsonBean districtBean = cityBean.getChildren().get(k);
                            if (districtCode.equals(districtBean.getCode() + "")) {
                                mSelectDistrictPos = k;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
