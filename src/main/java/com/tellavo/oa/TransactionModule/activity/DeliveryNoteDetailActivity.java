/*
 * Shows one delivery notice fetched by the id in the launching intent, with a paged list of its
 * materials and its attachments, and offers the applicant delete, edit and withdraw actions.
 * initData reads the extras, builds the API client and adapters and starts getDetail. Each detail
 * response passes through showInfo, which restarts material paging at page 1 and fills the header,
 * purchase, supplier, attachment and action-bar sections. Further material pages are appended by
 * getMaterialList when load more is tapped, with mCurPage shared between the click handler and the
 * request callbacks. A successful withdraw or child-screen result either sets mIsRefresh or
 * finishes with RESULT_OK, so the launching screen receives an OK result.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.DeliveryMaterialAdapter;
import com.tellavo.oa.TransactionModule.model.DeliveryNoticeDetailBean;
import com.tellavo.oa.TransactionModule.model.PurchaseMaterialListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.activity.RevocationActivity;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.selectMedia.MediaViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryNoteDetailActivity extends BaseActivity {
  @BindView(R.id.title_tv) TextView mTitleTv;
  @BindView(R.id.notice_name_tv) TextView mNoteNameTv;
  @BindView(R.id.status_tv) TextView mStatusTv;
  @BindView(R.id.applicant_avatar_iv) CircleAvatarView mApplicantAvatarIv;
  @BindView(R.id.name_tv) TextView mNameTv;
  @BindView(R.id.project_name_tv) TextView mProjectNameTv;
  @BindView(R.id.order_name_tv2) TextView mOrderNameTv2;
  @BindView(R.id.purchase_num_tv) TextView mPurchaseNumTv;
  @BindView(R.id.delivery_date_tv) TextView mDeliveryDateTv;
  @BindView(R.id.consignee_name_tv) TextView mConsigneeNameTv;
  @BindView(R.id.consignee_avatar_iv) CircleAvatarView mConsigneeAvatarIv;
  @BindView(R.id.consignee_phone_tv) TextView mConsigneePhoneTv;
  @BindView(R.id.delivery_address_tv) TextView mDeliveryAddressTv;
  @BindView(R.id.title_tv2) TextView mTitleTv2;
  @BindView(R.id.buyer_name_tv) TextView mBuyerNameTv;
  @BindView(R.id.buyer_avatar_iv) CircleAvatarView mBuyerAvatarIv;
  @BindView(R.id.purchase_date_tv) TextView mPurchaseDateTv;
  @BindView(R.id.supplier_tv) TextView mSupplierTv;
  @BindView(R.id.supervisor_name_tv) TextView mSupervisorNameTv;
  @BindView(R.id.supervisor_phone_tv) TextView mSupervisorPhoneTv;
  @BindView(R.id.actual_delivery_date_tv) TextView mActualDeliveryDateTv;
  @BindView(R.id.notifier_name_tv) TextView mNotifierNameTv;
  @BindView(R.id.notifier_avatar_iv) CircleAvatarView mNotifierAvatarIv;
  @BindView(R.id.description_tv) TextView mDescriptionTv;
  @BindView(R.id.material_recycler_view) RecyclerView mMaterialRecyclerView;
  @BindView(R.id.load_more_tv) TextView mLoadMoreTv;
  @BindView(R.id.load_complete_tv) TextView mLoadCompleteTv;
  @BindView(R.id.loading_layout) LinearLayout mLoadingLayout;
  @BindView(R.id.attachment_recycler_view) RecyclerView mAttachmentRecyclerView;
  @BindView(R.id.no_attachment_tips_tv) TextView mNoAttachmentTipsTv;
  @BindView(R.id.scroll_view) NestedScrollView mScrollView;

  /**
   * Notice id from the intent, used as the key for the detail, material list, delete, withdraw and
   * revocation requests.
   */
  String mId;
  TransactionApi mApi;
  DeliveryNoticeDetailBean.DataBean mDataBean;
  DeliveryMaterialAdapter mMaterialAdapter;
  AttachmentAdapter mAttachmentAdapter;
  int mTitleOffsetY;

  boolean mIsRevocationApproval;
  int mFlowWithdrawStatus;
  String mFlowWithdrawStatusName;
  /**
   * One-based number of the material page last requested. It is raised before a load-more request
   * and lowered again if that request ends without delivering data.
   */
  int mCurPage = 1;
  boolean mIsUnsubmitted;
  /**
   * Once true, leaving through onBackPressed reports RESULT_OK even though this screen did not
   * finish itself.
   */
  boolean mIsRefresh;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_delivery_note_detail;
  }

  @Override
  protected void initData() {
    mApi = RetrofitHelper.getClient().create(TransactionApi.class);
    Intent intent = getIntent();
    mId = intent.getStringExtra("id");
    mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
    mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
    mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
    mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
    getDetail();

    // The compact title in the top bar stays hidden until the content is scrolled at least 44dp
    // (converted to pixels), where the scrolled-away title text sits.
    mTitleOffsetY = DisplayUtil.dip2px(44);
    // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
    // visibility is never changed here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        @Override public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
        }
      });
    }

    // Both adapters start empty, so the lists render before any response arrives. showInfo and
    // getMaterialList fill them later.
    mMaterialAdapter = new DeliveryMaterialAdapter(new ArrayList<>());
    mMaterialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mMaterialRecyclerView.setAdapter(mMaterialAdapter);

    mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
    mAttachmentAdapter
        .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
          @Override public void onItemChildClick(BaseQuickAdapter adapter, View view,
              int position) {
            // Only clicks on the row's content_layout child open the viewer. Clicks on other child
            // views of an attachment row are ignored.
            if (view.getId() == R.id.content_layout) {
              UploadFileBean item = mAttachmentAdapter.getItem(position);

              Intent intent = new Intent(mContext, MediaViewActivity.class);
              intent.putExtra("fileUrl", item.getPath());
              intent.putExtra("name", item.getFileName());

              // The scale-up animation starts from a zero-size rectangle at half the screen width
              // and y 0, measured relative to the clicked row.
              startActivity(intent,
                  ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0,
                      0).toBundle());
            }
          }
        });
    mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
  }

  /**
   * Fetches the notice and redraws the whole screen from it. The handlerCode filter drops
   * responses it rejects, so onNextX only sees accepted ones, and each accepted one replaces
   * mDataBean. It runs at start-up, after a direct withdraw and after an OK result for request
   * code 1020.
   */
  final void getDetail() {
    mApi.getDeliveryNoticeDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
        .filter(ServiceErrorHandler::handlerCode)
        .subscribe(new BaseObserver<DeliveryNoticeDetailBean>(this) {
          @Override protected void onNextX(DeliveryNoticeDetailBean bean) {
            mDataBean = bean.getData();
            showInfo();
          }
        });
  }

  /**
   * Requests one page of up to 10 materials for this notice, using mCurPage as the page number.
   */
  private void getMaterialList() {
    Map<String, String> map = new HashMap<>();
    map.put("businessId", mId);
    map.put("size", "10");
    map.put("current", mCurPage + "");
    mApi.getPurchaseMaterialList(map).compose(RxUtils.commonSettingA(this, this, false))
        .filter(ServiceErrorHandler::handlerCode)
        .doOnTerminate(() -> {
          if (mLoadingLayout.getVisibility() == View.VISIBLE) {
            mLoadingLayout.setVisibility(View.GONE);
            mLoadMoreTv.setVisibility(View.VISIBLE);
            mCurPage--;
          }
        })
        .subscribe(
        new BaseObserver<PurchaseMaterialListBean>(this) {
          @Override protected void onNextX(PurchaseMaterialListBean bean) {
            List<PurchaseMaterialListBean.DataBean.RecordsBean> datas =
                bean.getData().getRecords();
            // The first page decides between the empty-inventory tip and the load-more area, and
            // it replaces any previous list, which matters when showInfo reloads after a refresh.
            if (mCurPage == 1) {
              findViewById(R.id.no_inventory_tips_tv).setVisibility(
                  Tools.listIsEmpty(datas) ? View.VISIBLE : View.GONE);
              findViewById(R.id.load_more_layout).setVisibility(
                  Tools.listIsEmpty(datas) ? View.GONE : View.VISIBLE);
              if (!Tools.listIsEmpty(datas)) {
                mMaterialAdapter.replaceData(datas);
                // Paging stops once the first page already holds every record. For example, 10
                // records with a total of 10 show load complete, but with a total of 25 they show
                // load more.
                mLoadMoreTv.setVisibility(
                    datas.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                mLoadCompleteTv.setVisibility(
                    datas.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
              }
            } else {
              // Hiding the loading row here is what tells doOnTerminate that this page arrived.
              mLoadingLayout.setVisibility(View.GONE);
              mMaterialAdapter.addData(bean.getData().getRecords());
              // The total number of rows loaded so far is compared with the server total. With 25
              // in total, page 2 brings the list to 20 and shows load more again, and page 3 adds
              // 5 to reach 25 and shows load complete.
              if (mMaterialAdapter.getData().size() >= bean.getData().getTotal()) {
                mLoadCompleteTv.setVisibility(View.VISIBLE);
              } else {
                mLoadMoreTv.setVisibility(View.VISIBLE);
              }
            }
          }
        });
  }

  private void showInfo() {
    // Resets paging so a re-fetched detail reloads the material list from its first page.
    mCurPage = 1;
    getMaterialList();
    // A missing status is treated as pending review, so the status badge and the equals checks
    // further down always have a value.
    if (mDataBean.getNoticeStatus() == null) {
      mDataBean.setNoticeStatus("PENDING_REVIEW");
    }
    mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getNoticeStatus()));
    mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getNoticeStatus()));
    mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getNoticeStatus()));
    mNoteNameTv.setText(mDataBean.getNoticeTitle());
    mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(),
        mDataBean.getApplicant().getAvatar(), 10);
    mNameTv.setText(mDataBean.getApplicant().getRealName());
    if (mDataBean.getProjectInfo() != null) {
      mProjectNameTv.setText(mDataBean.getProjectInfo().getProjectName());
    }

    mOrderNameTv2.setText(mDataBean.getPurchaseOrderName());
    if (mDataBean.getPurchaseApplyMinVO() != null) {
      mPurchaseNumTv.setText(mDataBean.getPurchaseApplyMinVO().getPurchaseCode());
      // Shows only the first 10 characters of the delivery date string. The same cut is applied to
      // the purchase and receive dates below, but only when those strings are non-empty.
      mDeliveryDateTv.setText(
          mDataBean.getPurchaseApplyMinVO().getDeliveryDate().substring(0, 10));
      mConsigneeNameTv.setText(mDataBean.getPurchaseApplyMinVO().getReceiverUser().getRealName());
      mConsigneeAvatarIv.setAvatar(mDataBean.getPurchaseApplyMinVO().getReceiverUser().getRealName(),
          mDataBean.getPurchaseApplyMinVO().getReceiverUser().getAvatar(), 10);
      mConsigneePhoneTv.setText(mDataBean.getPurchaseApplyMinVO().getReceiverPhone());
      mDeliveryAddressTv.setText(
          mDataBean.getPurchaseApplyMinVO().getAddressRegionCode().getFullName()
              + mDataBean.getPurchaseApplyMinVO().getDetailAddress());
    }
    mTitleTv2.setText(mDataBean.getNoticeTitle());
    if (mDataBean.getPurchaseUser() != null) {
      mBuyerNameTv.setText(mDataBean.getPurchaseUser().getRealName());
      mBuyerAvatarIv.setAvatar(mDataBean.getPurchaseUser().getRealName(),
          mDataBean.getPurchaseUser().getAvatar(), 10);
    }
    if (!TextUtils.isEmpty(mDataBean.getPurchaseDate())) {
      mPurchaseDateTv.setText(mDataBean.getPurchaseDate().substring(0, 10));
    }
    if (mDataBean.getSupplierVO() != null) {
      mSupplierTv.setText(mDataBean.getSupplierVO().getCompanyName());
      mSupervisorNameTv.setText(mDataBean.getSupplierVO().getName());
      mSupervisorPhoneTv.setText(mDataBean.getSupplierVO().getPhone());
    }
    if (!TextUtils.isEmpty(mDataBean.getReceiveDate())) {
      mActualDeliveryDateTv.setText(mDataBean.getReceiveDate().substring(0, 10));
    }
    // Only the first notified user is shown, even when the list holds several.
    if (!Tools.listIsEmpty(mDataBean.getInformUsers())) {
      mNotifierNameTv.setText(mDataBean.getInformUsers().get(0).getRealName());
      mNotifierAvatarIv.setAvatar(mDataBean.getInformUsers().get(0).getRealName(),
          mDataBean.getInformUsers().get(0).getAvatar(), 10);
    }
    mDescriptionTv.setText(mDataBean.getNoticeRemark());

    // Attachments are converted into UploadFileBean rows for the shared adapter. When the list is
    // empty the adapter is not reset, and the recycler view is simply hidden below.
    if (!Tools.listIsEmpty(mDataBean.getNoticeAttachVOList())) {
      List<UploadFileBean> list = new ArrayList<>();
      for (AttachmentBean.DataBean bean : mDataBean.getNoticeAttachVOList()) {
        list.add(new UploadFileBean(bean));
      }
      mAttachmentAdapter.setNewData(list);
    }
    mAttachmentRecyclerView.setVisibility(
        Tools.listIsEmpty(mDataBean.getNoticeAttachVOList()) ? View.GONE : View.VISIBLE);
    mNoAttachmentTipsTv.setVisibility(
        Tools.listIsEmpty(mDataBean.getNoticeAttachVOList()) ? View.VISIBLE : View.GONE);

    // The applicant sees the revocation action when the notice has passed and the resubmit/delete
    // bar when it has been withdrawn. Everyone else sees neither.
    findViewById(R.id.revocation_layout).setVisibility(
        mDataBean.getIdentity().contains("applicant") && mDataBean.getNoticeStatus().equals("PASS")
            ? View.VISIBLE : View.GONE);
    findViewById(R.id.reject_btn_layout).setVisibility(
        mDataBean.getIdentity().contains("applicant")
            && mDataBean.getNoticeStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
    // The bottom button bar is shown when either of the two applicant action layouts above is
    // visible.
    boolean isVisible = (mDataBean.getIdentity().contains("applicant")
        && (mDataBean.getNoticeStatus().equals("PASS") || mDataBean.getNoticeStatus().equals(
        "WITHDRAW")));
    findViewById(R.id.btn_layout).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
    // Reserves 52dp under the scroll view while the button bar is shown, so the last content is
    // not hidden behind the bar.
    params.bottomMargin = isVisible ? DisplayUtil.dip2px(52) : 0;
    mScrollView.setLayoutParams(params);
  }

  @OnClick({
      R.id.back_iv, R.id.try_layout, R.id.delete_layout, R.id.load_more_tv, R.id.revocation_layout
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        onBackPressed();
        break;
      case R.id.try_layout:
        // Opens the edit screen with the current notice data. An OK result for this request code
        // makes this screen finish with RESULT_OK as well.
        startActivityForResult(
            new Intent(mContext, AddDeliveryNoteActivity.class).putExtra("bean", mDataBean), 1026);
        break;
      case R.id.delete_layout:
        // Deletion runs only after the user confirms in the dialog.
        new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> {
          onDelete();
        }).show();
        break;
      case R.id.load_more_tv:
        // The page is advanced before the request and rolled back in doOnTerminate if it fails.
        // The loading row shown here is the flag that both doOnTerminate and the later-page branch
        // read.
        mCurPage++;
        getMaterialList();
        mLoadMoreTv.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        break;
      case R.id.revocation_layout:
        onRevocation();
        break;
    }
  }

  /**
   * Deletes the notice and, on an accepted response, finishes with RESULT_OK so the caller sees
   * the change.
   */
  private void onDelete() {
    mApi.deleteDeliveryNote(mId).compose(RxUtils.commonSettingA(this, this, true))
        .filter(ServiceErrorHandler::handlerCode)
        .subscribe(new BaseObserver<BaseResponse>(this) {
          @Override protected void onNextX(BaseResponse response) {
            showToast("删除成功");
            setResult(RESULT_OK);
            finish();
          }
        });
  }

  /**
   * After confirmation, a notice whose process status is PASS goes to RevocationActivity with
   * request code 1020. Any other status is withdrawn directly, after which mIsRefresh is set and
   * the details are reloaded in place.
   */
  private void onRevocation() {
    new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
      if (mDataBean.getProcessStatus().equals("PASS")) {
        startActivityForResult(
            new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
      } else {
        mApi.withdrawDeliveryNote(mId).compose(RxUtils.commonSettingA(this, this, true))
            .filter(ServiceErrorHandler::handlerCode)
            .subscribe(new BaseObserver<BaseResponse>(this) {
              @Override protected void onNextX(BaseResponse response) {
                showToast("撤回成功");
                mIsRefresh = true;
                getDetail();
              }
            });
      }
    }).show();
  }

  /**
   * Every OK result from a child screen first posts EventMsg 1008 on RxBus and then acts on the
   * request code. For 1020 the details are reloaded and a refresh is remembered; for 1026 this
   * screen finishes with RESULT_OK.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      RxBus.get().post(new EventMsg(1008, ""));
      if (requestCode == 1018) {
        setResult(RESULT_OK);
        finish();
      } else if (requestCode == 1020) {
        mIsRefresh = true;
        getDetail();
      } else if (requestCode == 1026) {
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  /**
   * Reports RESULT_OK before the default back handling finishes the activity, but only if
   * something changed while this screen was open.
   */
  @Override public void onBackPressed() {
    if (mIsRefresh) {
      setResult(RESULT_OK);
    }
    super.onBackPressed();
  }
}
