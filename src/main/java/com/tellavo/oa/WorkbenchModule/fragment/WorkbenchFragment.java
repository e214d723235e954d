/*
 * Builds the workbench home tab: a company header with a switcher popup, a notice banner with
 * scrolling notice text, approval and warning counters, a grid of key-menu shortcuts and an
 * expandable list of menu categories. initData wires the views, listens for RxBus events and loads
 * the menus. onRefresh reloads the notices and counters, and updateMenuData reloads both menu
 * lists; every request is filtered through ServiceErrorHandler. Taps from the grid, the category
 * list and the add tile all go through checkStart, which maps a menu name to the screen it opens.
 * Switching company saves the new user and posts event 1005, and that event makes this fragment
 * reload itself.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellavo.oa.HomeModule.activity.JoinCompanyActivity;
import com.tellavo.oa.HomeModule.activity.JoinFailActivity;
import com.tellavo.oa.HomeModule.activity.JoinSubmitActivity;
import com.tellavo.oa.HomeModule.activity.JoinSucceedActivity;
import com.tellavo.oa.HomeModule.model.MyKeyMenuBean;
import com.tellavo.oa.HomeModule.model.MyMenuListBean;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.HomeModule.model.WarningNumberBean;
import com.tellavo.oa.MessageModule.activity.NoticeDetailActivity;
import com.tellavo.oa.MessageModule.activity.NoticeListActivity;
import com.tellavo.oa.MessageModule.activity.WarningListActivity;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AcceptanceListActivity;
import com.tellavo.oa.TransactionModule.activity.BidTaskListActivity;
import com.tellavo.oa.TransactionModule.activity.CancellingStocksListActivity;
import com.tellavo.oa.TransactionModule.activity.ContractChangeListActivity;
import com.tellavo.oa.TransactionModule.activity.CostOverviewActivity;
import com.tellavo.oa.TransactionModule.activity.DeliveryNoteActivity;
import com.tellavo.oa.TransactionModule.activity.ExpenseBudgetListActivity;
import com.tellavo.oa.TransactionModule.activity.FeePaymentListActivity;
import com.tellavo.oa.TransactionModule.activity.FollowListActivity;
import com.tellavo.oa.TransactionModule.activity.FundPlanListActivity;
import com.tellavo.oa.TransactionModule.activity.IncomeContractListActivity;
import com.tellavo.oa.TransactionModule.activity.InquiryListActivity;
import com.tellavo.oa.TransactionModule.activity.InvoiceListActivity;
import com.tellavo.oa.TransactionModule.activity.MarginApplicationListActivity;
import com.tellavo.oa.TransactionModule.activity.MarginReturnListActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialAllocationListActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialDisposalListActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialRequisitionListActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialTakeStockListActivity;
import com.tellavo.oa.TransactionModule.activity.OutputReportingListActivity;
import com.tellavo.oa.TransactionModule.activity.OutputValueApprovalListActivity;
import com.tellavo.oa.TransactionModule.activity.PettyCashListActivity;
import com.tellavo.oa.TransactionModule.activity.PlanListActivity;
import com.tellavo.oa.TransactionModule.activity.ProceedsListActivity;
import com.tellavo.oa.TransactionModule.activity.ProjectContractListActivity;
import com.tellavo.oa.TransactionModule.activity.ProjectEstablishmentListActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseContractListActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseListActivity;
import com.tellavo.oa.TransactionModule.activity.PurchasePaymentListActivity;
import com.tellavo.oa.TransactionModule.activity.PurchasePlanListActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseRequisitionListActivity;
import com.tellavo.oa.TransactionModule.activity.RegisterListActivity;
import com.tellavo.oa.TransactionModule.activity.ReimbursementListActivity;
import com.tellavo.oa.TransactionModule.activity.ReportListActivity;
import com.tellavo.oa.TransactionModule.activity.ReviewListActivity;
import com.tellavo.oa.TransactionModule.activity.StorageListActivity;
import com.tellavo.oa.UserModule.activity.CompanyManagementActivity;
import com.tellavo.oa.UserModule.activity.MemberManagementActivity;
import com.tellavo.oa.UserModule.activity.MyCompanyActivity;
import com.tellavo.oa.WorkbenchModule.activity.ApplyForActivity;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalListActivity;
import com.tellavo.oa.WorkbenchModule.activity.ClockInActivity;
import com.tellavo.oa.WorkbenchModule.activity.SetKeyMenuActivity;
import com.tellavo.oa.WorkbenchModule.adapter.HomeMenuAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.ModuleAdapter;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.WorkbenchModule.model.HomeFlowNumberBean;
import com.tellavo.oa.WorkbenchModule.model.KeyMenuBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.WorkbenchModule.model.NoticeListBean;
import com.tellavo.oa.base.BaseRefreshFragment;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectCompanyPopup;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RoundCornersTransformation;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.TextSwitchLayout;
import com.tellavo.oa.common.view.banner.BannerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Pull-to-refresh workbench screen. BaseRefreshFragment calls getContentViewId for the layout and
 * initData for setup, and the refresh gesture ends in onRefresh.
 */
public class WorkbenchFragment extends BaseRefreshFragment {

    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;

    @BindView(R.id.company_name_layout)
    LinearLayout mCompanyNameLayout;

    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;

    @BindView(R.id.expand_cb)
    CheckBox mExpandCb;

    @BindView(R.id.banner)
    BannerView mBannerView;

    @BindView(R.id.text_switch_view)
    TextSwitchLayout mNoticeSwitchView;

    @BindView(R.id.def_notice_iv)
    ImageView mDefNoticeIv;

    @BindView(R.id.no_notice_tv)
    TextView mNoNoticeTv;

    @BindView(R.id.approval_pending_tv)
    TextView mApprovalPendingTv;

    @BindView(R.id.carbon_copy_tv)
    TextView mCarbonCopyTv;

    @BindView(R.id.under_approval_tv)
    TextView mUnderApprovalTv;

    @BindView(R.id.warning_num_tv)
    TextView mWarningNumTv;

    @BindView(R.id.key_menu_recycler_view)
    RecyclerView mKeyMenuRecyclerView;

    @BindView(R.id.menu_list_view)
    RecyclerView mMenuListView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Adapter for the four-column key-menu grid. Its last item is always the "添加" tile, appended
     * both after a server load and in onActivityResult.
     */
    ModuleAdapter mKeyMenuAdapter;

    /**
     * Rebuilt on every updateMenuList call rather than updated in place, so the collapse state of
     * any category lasts only until the next menu load.
     */
    HomeMenuAdapter mMenuAdapter;

    /**
     * Built lazily on the first tap of the company selector, and built again whenever
     * mIsChangeCompany is true.
     */
    SelectCompanyPopup mSelectCompanyPopup;

    /**
     * Category list from the last successful getMyMenuList response. It stays null until that
     * response arrives, and checkStart passes it to SetKeyMenuActivity as is.
     */
    List<MyMenuListBean.DataBean> mMenuCategoryList;

    /**
     * Set by the 1005 and 1006 events. While it is true, each tap on the company selector builds a
     * fresh popup; nothing in this class sets it back to false.
     */
    boolean mIsChangeCompany;

    /**
     * Records backing both the banner and the text switcher. The click listeners read it at click
     * time, so they always index into the latest loaded list.
     */
    List<NoticeListBean.DataBean.RecordsBean> mNoticeList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_workbench;
    }

    @Override
    protected void initData() {
        // Pads the top by the status bar height so the header starts below the status bar.
        mContentLayout.setPadding(0, DisplayUtil.getStatusHeight(mContext), 0, 0);
        // Shows the company name saved with the user; the chain assumes a saved user with user
        // info is present.
        mCompanyNameTv.setText(SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantName());
        // Caps the name width at the screen width minus 94dp. For example, at density 3, 94dp is
        // about 282px, so on a 1080px-wide screen the name is limited to about 798px.
        mCompanyNameTv.setMaxWidth(DisplayUtil.SCREEN_W - DisplayUtil.dip2px(94));

        // Two event types matter here; any other message type is ignored.
        RxBus.get().toObservable(this, EventMsg.class).subscribe(msg -> {
            // 1005 is the event posted after a successful company switch in
            // initSelectCompanyPopup. It refreshes the header, the notices and counters, and both
            // menus.
            if (msg.getMsgType() == 1005) {
                mIsChangeCompany = true;
                mCompanyNameTv.setText(SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantName());
                onRefresh();
                updateMenuData();
            } else if (msg.getMsgType() == 1006) {
                mCompanyNameTv.setText(SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantName());
                mIsChangeCompany = true;
            }
        });

        mKeyMenuAdapter = new ModuleAdapter(new ArrayList<>());
        // Grid taps pass the tapped item's type name to checkStart; the "添加" tile opens the
        // key-menu editor.
        mKeyMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            checkStart(((ModuleAdapter) adapter).getItem(position).getTypeName());
        });
        mKeyMenuRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mKeyMenuRecyclerView.setAdapter(mKeyMenuAdapter);
        // Loads the category list and the key-menu grid before the first refresh.
        updateMenuData();

        initRefreshView(mRefreshLayout);
        // This only plays the refresh-header animation. The data load itself starts with the
        // explicit onRefresh call on the next line.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
    }

    /**
     * Sends two independent requests, one for the category list and one for the key-menu grid.
     * Neither waits for the other, so they can finish in either order.
     */
    private void updateMenuData() {
        RetrofitHelper.getClient().create(UserApi.class)
                .getMyMenuList()
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MyMenuListBean>(this) {
                    @Override
                    protected void onNextX(MyMenuListBean bean) {
                        // parse runs before getData is read, so the list stored in
                        // mMenuCategoryList is the parsed form.
                        bean.parse();
                        mMenuCategoryList = bean.getData();
                        updateMenuList();
                    }
                });

        RetrofitHelper.getClient().create(UserApi.class)
                .getMyKeyMenuList()
                .compose(RxUtils.commonSettingF(this, this,false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MyKeyMenuBean>(this) {
                    @Override
                    protected void onNextX(MyKeyMenuBean bean) {
                        // Caches the raw key-menu data as JSON under "keyMenu". onActivityResult
                        // reads this key back as a List of MyKeyMenuBean.DataBean, so both sides
                        // must keep that shape.
                        SharedPreferencesManager.getInstance().save("keyMenu", new Gson().toJson(bean.getData()));
                        // Tools.getAvailableKeyMenuList turns the server entries into displayable
                        // KeyMenuBean items. The "添加" tile is then added last so it always sits at
                        // the end of the grid.
                        List<KeyMenuBean> keyMenuBeans = Tools.getAvailableKeyMenuList(bean.getData());
                        keyMenuBeans.add(new KeyMenuBean(R.mipmap.ic_add4, "添加"));
                        mKeyMenuAdapter.setNewData(keyMenuBeans);
                    }
                });
    }

    /**
     * Fires three requests in parallel: notices, approval counts and warning count. Each updates
     * only its own views when it succeeds.
     */
    @Override
    protected void onRefresh() {
        RetrofitHelper.getClient().create(NoticeApi.class)
                .getList(1)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<NoticeListBean>(this) {
                    @Override
                    protected void onNextX(NoticeListBean bean) {
                        // A null data block and an empty record list are treated the same way:
                        // both show the placeholder image and text and clear the banner and
                        // switcher, so stale notices from an earlier load do not remain.
                        if (bean.getData() == null || Tools.listIsEmpty(bean.getData().getRecords())) {
                            mDefNoticeIv.setVisibility(View.VISIBLE);
                            mNoNoticeTv.setVisibility(View.VISIBLE);
                            mBannerView.clear();
                            mNoticeSwitchView.clear();
                            // The placeholder is drawn with 8dp rounded corners through Glide, and
                            // the method returns before any notice binding.
                            Glide.with(mContext).load(R.mipmap.ic_def_notice)
                                    .apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(8))))
                                    .into(mDefNoticeIv);
                            return;
                        }
                        mDefNoticeIv.setVisibility(View.GONE);
                        mNoNoticeTv.setVisibility(View.GONE);

                        // parse runs before the records are read, matching how the menu bean is
                        // handled.
                        bean.parse();
                        mNoticeList = bean.getData().getRecords();
                        mBannerView.setImageUrls(mNoticeList);
                        // The click position indexes mNoticeList, so the banner images must be in
                        // the same order as that list.
                        mBannerView.setOnClickBannerListener((position, view) -> {
                            startActivity(new Intent(mContext, NoticeDetailActivity.class)
                                    .putExtra("bean", mNoticeList.get(position)));
                        });

                        // The text switcher shares the same list, so the same position opens the
                        // same notice in both views.
                        mNoticeSwitchView.setTextList(mNoticeList);
                        mNoticeSwitchView.setOnClickNoticeListener(position ->
                                startActivity(new Intent(mContext, NoticeDetailActivity.class)
                                        .putExtra("bean", mNoticeList.get(position)))
                        );
                    }
                });

        RetrofitHelper.getClient().create(ApprovalApi.class)
                .homeFlowNumber("0")
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<HomeFlowNumberBean>(this) {
                    @Override
                    protected void onNextX(HomeFlowNumberBean bean) {
                        // When data is null the counters keep their previous values rather than
                        // being reset.
                        if (bean.getData() != null) {
                            // Appending an empty string turns each count into text for setText.
                            // Passing a raw int would be treated as a string resource id.
                            mApprovalPendingTv.setText(bean.getData().getTodoNumber() + "");
                            mCarbonCopyTv.setText(bean.getData().getCcnumber() + "");
                            mUnderApprovalTv.setText(bean.getData().getSendNumber() + "");
                        }
                    }
                });

        RetrofitHelper.getClient().create(UserApi.class)
                .getWarningNumber()
                .compose(RxUtils.commonSettingF(this, this,false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<WarningNumberBean>(this) {
                    @Override
                    protected void onNextX(WarningNumberBean bean) {
                        if (bean.getData() != null) {
                            // The warning counter reads getTodoNumber from the warning bean,
                            // separately from the approval to-do count above.
                            mWarningNumTv.setText(bean.getData().getTodoNumber() + "");
                        }
                    }
                });
    }

    /**
     * Returns early when no categories have arrived, which leaves any existing adapter and list as
     * they were.
     */
    private void updateMenuList() {
        if (Tools.listIsEmpty(mMenuCategoryList)) {
            return;
        }

        // Every category starts expanded each time the list is rebuilt.
        for (MyMenuListBean.DataBean bean : mMenuCategoryList) {
            bean.setExpand(true);
        }

        // The item listener receives the inner adapter of a category, which is cast to
        // ModuleAdapter, so category items go through checkStart just like grid tiles.
        mMenuAdapter = new HomeMenuAdapter(mMenuCategoryList, (adapter, view, position) -> {
            checkStart(((ModuleAdapter) adapter).getItem(position).getTypeName());
        });

        // A child click on a category row flips its expanded flag and rebinds only that row.
        mMenuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mMenuAdapter.getItem(position).setExpand(!mMenuAdapter.getItem(position).isExpand());
            mMenuAdapter.notifyItemChanged(position);
        });

        mMenuListView.setLayoutManager(new LinearLayoutManager(mContext));
        // Change animations are turned off next, so a rebound row toggles without a cross-fade
        // flicker.
        mMenuListView.setAdapter(mMenuAdapter);
        ((SimpleItemAnimator) mMenuListView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @OnClick({R.id.setting_iv, R.id.expand_layout, R.id.apply_for_layout, R.id.notice_list_iv,
            R.id.approval_pending_layout, R.id.carbon_copy_layout, R.id.clock_in_layout, R.id.under_approval_layout,
            R.id.waiting_warning_layout})
    public void onViewClicked(View view) {
        // The three approval entries all open ApprovalListActivity and differ only in the
        // showPosition extra (0, 2 or 3).
        switch (view.getId()) {
            case R.id.setting_iv:
                startActivity(new Intent(mContext, MyCompanyActivity.class));
                break;
            case R.id.expand_layout:
                // The popup is rebuilt when it does not exist yet or when a company event has
                // marked it stale, so it reflects the current user.
                if (mSelectCompanyPopup == null || mIsChangeCompany) {
                    initSelectCompanyPopup();
                }
                mSelectCompanyPopup.showAsDropDown(mCompanyNameLayout);
                // Checking the arrow box shows the popup as open. The dismiss listener set in
                // initSelectCompanyPopup unchecks it again.
                mExpandCb.setChecked(true);
                break;
            case R.id.notice_list_iv:
                startActivity(new Intent(mContext, NoticeListActivity.class));
                break;
            case R.id.apply_for_layout:
                startActivity(new Intent(mContext, ApplyForActivity.class));
                break;
            case R.id.clock_in_layout:
                startActivity(new Intent(mContext, ClockInActivity.class));
                break;
            case R.id.approval_pending_layout:
                startActivity(new Intent(mContext, ApprovalListActivity.class)
                        .putExtra("showPosition", 0));
                break;
            case R.id.carbon_copy_layout:
                startActivity(new Intent(mContext, ApprovalListActivity.class)
                        .putExtra("showPosition", 2));
                break;
            case R.id.under_approval_layout:
                startActivity(new Intent(mContext, ApprovalListActivity.class)
                        .putExtra("showPosition", 3));
                break;
            case R.id.waiting_warning_layout:
                startActivity(new Intent(mContext, WarningListActivity.class));
                break;
        }
    }

    /**
     * Creates the company popup with two callbacks: one for picking an existing company and one
     * for joining another. It also keeps the arrow checkbox in step with the popup's visibility.
     */
    private void initSelectCompanyPopup() {
        mSelectCompanyPopup = new SelectCompanyPopup(mContext,
                bean -> {
                    // The header shows the chosen name before the switch request returns, so it
                    // changes even if the request later fails.
                    mCompanyNameTv.setText(bean.getTenantName());
                    //切换公司
                    RetrofitHelper.getClient().create(UserApi.class)
                            .changeCompany(bean.getTenantId())
                            .compose(RxUtils.commonSettingF(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode)
                            .subscribe(new BaseObserver<UserDataBean>(this) {
                                @Override
                                protected void onNextX(UserDataBean bean) {
                                    // Clears the old user before saving the new one, so every
                                    // later header read gets the new tenant.
                                    SharedPreferencesManager.getInstance().clearUser();
                                    SharedPreferencesManager.getInstance().saveUser(bean.getData());
                                    //清空当前页面所有activity
                                    MyApplication.getInstance().quit();
                                    // Posting 1005 makes this fragment's own subscriber reload its
                                    // notices, counters and menus and mark the popup stale.
                                    RxBus.get().post(new EventMsg(1005, ""));

                                    // Statuses 0, 3 and 4 each open their join-status screen and
                                    // finish the host activity. Any other status leaves the user
                                    // on the workbench.
                                    switch (bean.getData().getUserInfo().getUser().getUserStatus()) {
                                        case 0:
                                            startActivity(new Intent(mContext, JoinSubmitActivity.class));
                                            getActivity().finish();
                                            break;
                                        case 3:
                                            startActivity(new Intent(mContext, JoinSucceedActivity.class));
                                            getActivity().finish();
                                            break;
                                        case 4:
                                            startActivity(new Intent(mContext, JoinFailActivity.class));
                                            getActivity().finish();
                                            break;
                                    }
                                }
                            });
                },
                () -> mContext.startActivityForResult(new Intent(mContext, JoinCompanyActivity.class)
                        .putExtra("isFirst", false), 1022));
        // Unchecks the arrow on every dismissal, whether it closes on outside touch or after a
        // pick.
        mSelectCompanyPopup.setOnDismissListener(() -> mExpandCb.setChecked(false));
    }

    /**
     * Maps a menu type name to the screen it opens by exact string comparison. A name that matches
     * no branch does nothing, so renamed server menus silently stop opening.
     */
    public void checkStart(String cn) {
        if ("添加".equals(cn)) {
            // Opens the key-menu editor for a result under 1041, passing the current category
            // list. That list is null if the menu response has not arrived yet.
            startActivityForResult(new Intent(mContext, SetKeyMenuActivity.class)
                    .putExtra("listBean", (Serializable) mMenuCategoryList), 1041);
        } else if ("考勤打卡".equals(cn)) {
            startActivity(new Intent(mContext, ClockInActivity.class));
        } else if ("公告中心".equals(cn)) {
            startActivity(new Intent(mContext, NoticeListActivity.class));
        } else if ("企业管理".equals(cn)) {
            startActivity(new Intent(mContext, CompanyManagementActivity.class));
        } else if ("成员管理".equals(cn)) {
            startActivity(new Intent(mContext, MemberManagementActivity.class));
        } else if ("项目报备".equals(cn)) {
            startActivity(new Intent(mContext, ReportListActivity.class));
        } else if ("业务跟进".equals(cn)) {
            startActivity(new Intent(mContext, FollowListActivity.class));
        } else if ("投标计划".equals(cn)) {
            startActivity(new Intent(mContext, PlanListActivity.class));
        } else if ("标书评审".equals(cn)) {
            startActivity(new Intent(mContext, ReviewListActivity.class));
        } else if ("投标结果".equals(cn)) {
            startActivity(new Intent(mContext, RegisterListActivity.class));
        } else if ("项目立项".equals(cn)) {
            startActivity(new Intent(mContext, ProjectEstablishmentListActivity.class));
        } else if ("保证金申请".equals(cn)) {
            startActivity(new Intent(mContext, MarginApplicationListActivity.class));
        } else if ("保证金退回".equals(cn)) {
            startActivity(new Intent(mContext, MarginReturnListActivity.class));
        } else if ("项目合同".equals(cn)) {
            startActivity(new Intent(mContext, ProjectContractListActivity.class));
        } else if ("收入合同".equals(cn)) {
            startActivity(new Intent(mContext, IncomeContractListActivity.class));
        } else if ("采购合同".equals(cn)) {
            startActivity(new Intent(mContext, PurchaseContractListActivity.class));
        } else if ("工程变更".equals(cn)) {
            startActivity(new Intent(mContext, ContractChangeListActivity.class));
        } else if ("采购计划".equals(cn)) {
            startActivity(new Intent(mContext, PurchasePlanListActivity.class));
        } else if ("询价竞价".equals(cn)) {
            startActivity(new Intent(mContext, InquiryListActivity.class));
        } else if ("采购申请".equals(cn)) {
            startActivity(new Intent(mContext, PurchaseRequisitionListActivity.class));
        } else if ("采购订单".equals(cn)) {
            startActivity(new Intent(mContext, PurchaseListActivity.class));
        } else if ("发货通知".equals(cn)) {
            startActivity(new Intent(mContext, DeliveryNoteActivity.class));
        } else if ("成本概览".equals(cn)) {
            startActivity(new Intent(mContext, CostOverviewActivity.class));
        } else if ("投标任务".equals(cn)) {
            startActivity(new Intent(mContext, BidTaskListActivity.class));
        } else if ("费用预算".equals(cn)) {
            startActivity(new Intent(mContext, ExpenseBudgetListActivity.class));
        } else if ("产值申报".equals(cn)) {
            startActivity(new Intent(mContext, OutputReportingListActivity.class));
        } else if ("产值审批".equals(cn)) {
            startActivity(new Intent(mContext, OutputValueApprovalListActivity.class));
        } else if ("资金计划".equals(cn)) {
            startActivity(new Intent(mContext, FundPlanListActivity.class));
        } else if ("收款登记".equals(cn)) {
            startActivity(new Intent(mContext, ProceedsListActivity.class));
        } else if ("采购付款".equals(cn)) {
            startActivity(new Intent(mContext, PurchasePaymentListActivity.class));
        } else if ("费用付款".equals(cn)) {
            startActivity(new Intent(mContext, FeePaymentListActivity.class));
        } else if ("备用金申请".equals(cn)) {
            startActivity(new Intent(mContext, PettyCashListActivity.class));
        } else if ("费用报销".equals(cn)) {
            startActivity(new Intent(mContext, ReimbursementListActivity.class));
        } else if ("开票申请".equals(cn)) {
            startActivity(new Intent(mContext, InvoiceListActivity.class));
        } else if ("物料验收".equals(cn)) {
            startActivity(new Intent(mContext, AcceptanceListActivity.class));
        } else if ("物料入库".equals(cn)) {
            startActivity(new Intent(mContext, StorageListActivity.class));
        } else if ("物料退库".equals(cn)) {
            startActivity(new Intent(mContext, CancellingStocksListActivity.class));
        } else if ("物料处置".equals(cn)) {
            startActivity(new Intent(mContext, MaterialDisposalListActivity.class));
        } else if ("物料领用".equals(cn)) {
            startActivity(new Intent(mContext, MaterialRequisitionListActivity.class));
        } else if ("物料调拨".equals(cn)) {
            startActivity(new Intent(mContext, MaterialAllocationListActivity.class));
        } else if ("物料盘点".equals(cn)) {
            startActivity(new Intent(mContext, MaterialTakeStockListActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the key-menu editor's request code is handled here. The result code and the
        // returned intent are ignored, so the grid is rebuilt even if the editor was cancelled.
        if (requestCode == 1041) {
            // Starts from an empty list, so a missing or empty "keyMenu" value leaves a grid
            // holding only the add tile.
            List<KeyMenuBean> menuList = new ArrayList<>();
            String keyMenu = SharedPreferencesManager.getInstance().read("keyMenu");
            if (!TextUtils.isEmpty(keyMenu)) {
                // Decodes the cached JSON with the same element type that updateMenuData wrote,
                // then filters it through Tools.getAvailableKeyMenuList just as the server path
                // does.
                menuList = Tools.getAvailableKeyMenuList(new Gson().fromJson(keyMenu, new TypeToken<List<MyKeyMenuBean.DataBean>>() {
                }.getType()));
            }
            // The add tile is appended last again, so the grid keeps the same layout as after a
            // server load.
            menuList.add(new KeyMenuBean(R.mipmap.ic_add4, "添加"));
            mKeyMenuAdapter.setNewData(menuList);
        }
    }
}
