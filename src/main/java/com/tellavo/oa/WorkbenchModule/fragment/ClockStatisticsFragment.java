/*
 * Shows attendance statistics in a child container, starting with the current user's own
 * statistics and switching to team statistics only when the server reports a team privilege.
 * initData builds the personal fragment with the current time and the stored user, shows it, and
 * then asks for the privilege. The response toggles the expand checkbox and enables the type
 * popup. Choosing a type in the popup swaps the visible child through showFragment, which hides
 * the children and shows one, so both fragments stay added and keep their state while switching.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ClockApi;
import com.tellavo.oa.WorkbenchModule.model.TeamClockBean;
import com.tellavo.oa.WorkbenchModule.model.TextBean;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectTypePopup;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 考勤统计
 */

public class ClockStatisticsFragment extends BaseFragment {

    /**
     * Bound by ClockStatisticsFragment_ViewBinding; the title layout is the anchor the type popup
     * drops down below.
     */
    LinearLayout mTitleLayout;
    TextView mTypeNameTv;
    CheckBox mExpandCb;
    OwnStatisticsFragment mOwnStatisticsFragment;
    TeamStatisticsFragment mTeamStatisticsFragment;
    SelectTypePopup mSelectTypePopup;

    /**
     * Stays false until the privilege request answers with the exact string "true"; while it is
     * false, taps on the type selector are ignored.
     */
    boolean mIsTeamPermission;
    /**
     * The type currently shown: 0 means team and any other value means personal, so the initial 1
     * matches the personal fragment that initData shows.
     */
    int mCurType = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_clock_statistics;
    }

    @Override
    protected void initData() {
        mOwnStatisticsFragment = new OwnStatisticsFragment();
        Bundle bundle = new Bundle();
        // The personal fragment receives the current time and a user bean built from the stored
        // user's id, real name and avatar.
        bundle.putLong("date", Calendar.getInstance().getTimeInMillis());
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        bundle.putSerializable("bean", new TeamClockBean.DataBean.UserBean(user.getId(), user.getRealName(), user.getAvatar()));
        mOwnStatisticsFragment.setArguments(bundle);
        showFragment(R.id.content_layout, mOwnStatisticsFragment);
        // 查询当前用户是否拥有团队权限
        RetrofitHelper.getClient().create(ClockApi.class)
                .teamPrivilege()
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TextBean>(this) {
                    @Override
                    protected void onNextX(TextBean bean) {
                        mIsTeamPermission = "true".equals(bean.getData());
                        mExpandCb.setVisibility(mIsTeamPermission ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Handles the clicks wired up by the view binding, choosing the action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_type_layout:
                if (!mIsTeamPermission) {
                    return;
                }
                initSelectTypePopup();
                // The expand box stays checked while the popup is open; the popup's selection
                // callback and its dismiss listener both uncheck it again.
                mExpandCb.setChecked(true);
                mSelectTypePopup.showAsDropDown(mTitleLayout);
                break;
            case R.id.close_iv:
                getActivity().finish();
                break;
        }
    }

    /**
     * Creates the popup only on the first tap and reuses the same instance on later taps.
     */
    private void initSelectTypePopup() {
        if (mSelectTypePopup == null) {
            mSelectTypePopup = new SelectTypePopup(mContext, 1, curType -> {
                // The title and checkbox are updated even when the same type is picked again; only
                // the fragment switch is skipped in that case.
                mTypeNameTv.setText(curType == 0 ? "团队统计" : "个人统计");
                mExpandCb.setChecked(false);
                if (mCurType == curType) {
                    return;
                }
                if (curType == 0) {
                    // The team fragment is created lazily on its first selection and then kept, so
                    // returning to it shows the same instance.
                    if (mTeamStatisticsFragment == null) {
                        mTeamStatisticsFragment = new TeamStatisticsFragment();
                    }
                    showFragment(R.id.content_layout, mTeamStatisticsFragment);
                } else {
                    showFragment(R.id.content_layout, mOwnStatisticsFragment);
                }
                mCurType = curType;
            });
            mSelectTypePopup.setOnDismissListener(() -> {
                mExpandCb.setChecked(false);
            });
        }
    }

    /**
     * 隐藏所有子Fragment，目标Fragment未添加过则先添加，再显示目标Fragment。
     */
    public void showFragment(int rid, BaseFragment fragment) {
        // Already added fragments are found by identity in the child manager's list; a fragment
        // that is not in it is added to container rid in the same transaction before it is shown.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        List<Fragment> list = getChildFragmentManager().getFragments();
        for (Fragment tmpFragment : list) {
            ft.hide(tmpFragment);
        }
        if (list.indexOf(fragment) == -1) {
            ft.add(rid, fragment);
        }
        ft.show(fragment);
        ft.commit();
    }
}
