/*
 * Creates or edits a material stock-take record. initData fills defaults from the stored user and,
 * when a "bean" extra is present, from that saved record, then loads the project list, the
 * approval flow and the paged inventory rows. Picks from the material picker, file picks and row
 * deletions build up in the adapters and in mRemoveInventoryIds. Save and submit each build the
 * JSON in mParams, then uploadFile adds the attachment ids and submitRequest posts it, zipped with
 * a removal request when saved rows were deleted. mParams must be rebuilt by onSave or onSubmit
 * before uploadFile runs.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.MaterialTakeStockItemAdapter;
import com.tellavo.oa.TransactionModule.model.DisposalMaterialDetailBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.MaterialTakeStockDetailBean;
import com.tellavo.oa.TransactionModule.model.MaterialTakeStockInventoryListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新增物料盘点
 */
public class AddMaterialTakeStockActivity extends BaseActivity {

    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.select_person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.select_person_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.item_recycler_view)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    /**
     * Its visibility also locks project selection: initData hides it for a saved record that
     * already has a project, and the project click handler returns unless it is visible.
     */
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;

    /**
     * While visible, a load-more request is in flight; getInventoryList's terminate hook uses this
     * to tell a page that arrived from one that did not.
     */
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;

    TransactionApi mApi;
    MaterialTakeStockItemAdapter mItemAdapter;
    FlowAdapter mFlowAdapter;
    AttachmentAdapter mAttachmentAdapter;
    SelectDateDialog2 mSelectDateDialog;
    /**
     * Check date in epoch milliseconds; onSave and onSubmit format it as yyyy-MM-dd HH:mm:ss for
     * the checkDate field.
     */
    long mSelectDate;
    /**
     * Checker sent as checkerId. It starts as the logged-in user and is replaced by the saved
     * record's checker or by the member returned for request 1012.
     */
    String mPersonId;

    OptionsDialog mSelectProjectDialog;
    /**
     * Sent as projectId, used to fetch the flow and passed to the material picker; it stays null
     * until a project is chosen in the dialog or loaded from the saved record.
     */
    String mSelectProjectId;

    /**
     * Assigned only when the project request succeeds; its order matches the dialog's item list,
     * so a dialog position indexes straight back into it.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    /**
     * Request body shared by onSave/onSubmit (which create it), uploadFile (which adds attachIds)
     * and submitRequest (which posts it and reads processStatus).
     */
    JsonObject mParams;

    /**
     * Null when adding a new stock-take; otherwise the saved record whose id is both the inventory
     * query and the id sent back on save or submit.
     */
    MaterialTakeStockDetailBean.DataBean mDataBean;
    String mAttachIds;
    /**
     * 1-based page of saved inventory rows; load more increments it before requesting, and the
     * terminate hook rolls it back when that page never arrived.
     */
    int mCurPage = 1;

    /**
     * Picker result for request 1036, pruned down to the rows not already in the adapter before
     * their quantities are fetched and appended.
     */
    List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> mSelectMaterial;
    /**
     * Ids of saved rows removed by the user, each prefixed with a comma, e.g. ",5,8";
     * submitRequest strips the first comma and sends the rest to the removal API.
     */
    StringBuilder mRemoveInventoryIds;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_material_take_stock;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // Read before the views are filled so that the saved values below can override the
        // defaults set from the current user.
        mDataBean = (MaterialTakeStockDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // The logged-in user is the default checker until a saved checker or a picked member
        // replaces it.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        // 设置默认日期
        long defaultDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        // Today's timestamp is passed through DateUtils.setZeroTimeStamp2, kept in mSelectDate and
        // shown as yyyy-MM-dd; the dialog callback below updates both together.
        mSelectDate = defaultDate;
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", defaultDate));
        mSelectDateDialog = new SelectDateDialog2(mContext, date -> {
            mSelectDate = date;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        });

        mRemoveInventoryIds = new StringBuilder();
        mItemAdapter = new MaterialTakeStockItemAdapter(new ArrayList<>());
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                // Only rows with an id came from the saved record and need a server-side removal;
                // rows added from the picker have no id yet and are just dropped from the list.
                if (!TextUtils.isEmpty(mItemAdapter.getItem(position).getId())) {
                    mRemoveInventoryIds.append(",").append(mItemAdapter.getItem(position).getId());
                }
                mItemAdapter.remove(position);
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        // RecyclerView局部刷新会闪屏
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                // Removing an attachment only drops it from the list; uploadFile builds attachIds
                // from whatever remains, so a removed saved attachment is simply left out.
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // The project list is fetched only while the project can still be chosen: for a new
        // record, or for a saved one without a project.
        if (mDataBean == null || mDataBean.getProjectInfoVO() == null) {
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            mProjectList = bean.getData();
                            List<String> items = new ArrayList<>();
                            for (MarginProjectListBean.DataBean dataBean : bean.getData()) {
                                items.add(dataBean.getProjectName());
                            }
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", items, position -> {
                                // Picking the project already selected does nothing. Picking a
                                // different one clears the rows without recording removals, then
                                // reloads the flow for the new project.
                                if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(position).getId();
                                    mProjectNameTv.setText(mProjectList.get(position).getProjectName());

                                    mItemAdapter.getData().clear();
                                    mItemAdapter.notifyDataSetChanged();

                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // On failure the dialog reference is cleared; the click handler checks
                            // mProjectList before show(), and that list is assigned only on
                            // success.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        if (mDataBean != null) {
            // Loads the first page of rows saved under this record's id; page 1 never shows the
            // loading layout, so its terminate hook leaves mCurPage alone.
            getInventoryList();

            if (mDataBean.getProjectInfoVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfoVO().getId();
                // Hiding the tips icon locks the project, because the project click handler
                // returns when the icon is not visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);

                getFlow();
            }

            if (mDataBean.getChecker() != null) {
                mPersonId = mDataBean.getChecker().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getChecker().getRealName(), mDataBean.getChecker().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getChecker().getRealName());
            }

            if (!TextUtils.isEmpty(mDataBean.getCheckDate())) {
                // The saved date carries a time part, so it is parsed with the full pattern and
                // shown date-only.
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getCheckDate(), "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }

            mRemarkEt.setText(mDataBean.getRemark());

            // Saved attachments are wrapped as UploadFileBean so they sit in the same list as
            // newly picked files; uploadFile later tells them apart by a path starting with
            // "http".
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> attachments = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                    attachments.add(new UploadFileBean(bean));
                }
                mAttachmentAdapter.setNewData(attachments);
            }
        }

    }

    /**
     * Fetches the approval flow for mSelectProjectId, so callers assign that id first, and hides
     * the flow placeholder text once data arrives.
     */
    private void getFlow() {
        mApi.getFlow("WLPD", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Service code 11001 gets its own message asking the user to contact an
                        // administrator; other errors are left to BaseObserver.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    /**
     * Fetches one page of 10 saved rows for mDataBean and appends them. It only works when
     * editing, since it reads mDataBean's id.
     */
    private void getInventoryList() {
        Map<String, String> map = new HashMap<>();
        map.put("query", mDataBean.getId());
        map.put("size", "10");
        map.put("current", mCurPage + "");

        mApi.getMaterialTakeStockInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // Runs after onNext. A page beyond the first hides the loading layout in
                    // onNextX, so it is still visible here only when no data arrived, e.g. an
                    // error or a response dropped by handlerCode; the page is then rolled back so
                    // the next tap retries it.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<MaterialTakeStockInventoryListBean>(this) {
                    @Override
                    protected void onNextX(MaterialTakeStockInventoryListBean bean) {
                        List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> list = bean.getData().getRecords();
                        // The first page decides whether the load-more area exists at all: an
                        // empty first page hides it, since there is nothing saved to page through.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mItemAdapter.addData(list);
                                // With 10 rows per page and a total of 25, the first page shows
                                // load more; later pages compare the saved rows fetched so far
                                // with the total.
                                mLoadMoreTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(list);
                            // Rows fetched so far are counted as full earlier pages plus this one.
                            // With 25 in total, page 2 gives 10+10=20, so load more shows again;
                            // page 3 gives 20+5=25, so loading is complete.
                            if ((mCurPage - 1) * 10 + list.size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.select_person_layout, R.id.save_tv, R.id.upload_layout,
            R.id.select_date_layout, R.id.submit_tv, R.id.select_material_layout,
            R.id.select_project_layout, R.id.load_more_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.select_person_layout:
                // The picked member comes back under request code 1012 as a "bean" extra.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_project_layout:
                // Returns silently when the project is locked to the saved record's project.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }
                mSelectProjectDialog.show();
                break;
            case R.id.select_material_layout:
                // Materials are chosen per project, so a project must be selected before the
                // picker opens.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                // Sends the current rows as "listBean"; onActivityResult reads the picker's reply
                // under the same key for request 1036.
                startActivityForResult(new Intent(mContext, SelectTakeStockMaterialActivity.class)
                        .putExtra("1", mSelectProjectId)
                        .putExtra("listBean", (Serializable) mItemAdapter.getData()), 1036);
                break;

            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.load_more_tv:
                // The page is advanced before the request; getInventoryList's terminate hook
                // undoes this if the page does not arrive, and the loading layout shown here is
                // what that hook checks.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.upload_layout:
                // Storage permissions are requested before picking files, because picked files are
                // read through a File in onActivityResult.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int i, @NonNull List<String> list) {
                                // Any file type may be picked, several at once; the reply comes
                                // back under request code 1028.
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                // 是否可多选
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int i, @NonNull List<String> list) {
                                // On denial the library's settings dialog is shown instead of
                                // opening the picker.
                                AndPermission.defaultSettingDialog(mContext)
                                        .show();
                            }
                        })
                        .start();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1012:
                // Updates the id, name and avatar together so the shown checker matches the
                // checkerId that is sent.
                DepMemberListBean.DataBean.DeptUsersBean dataBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = dataBean.getId();
                mPersonNameTv.setText(dataBean.getRealName());
                mPersonAvatarIv.setAvatar(dataBean.getRealName(), dataBean.getAvatar(), 10);
                break;
            case 1036:
                // The picker returns the full selection, including rows that were already in the
                // list.
                mSelectMaterial = (List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");

                // 删除已取消选中的物料
                // 倒序遍历，以便在循环中删除
                List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> materialList = mItemAdapter.getData();
                // Rows are matched by inventoryId. The loop runs from the end so that removing at
                // i does not shift rows it has yet to visit. Example: list A,B and selection B,C →
                // A is removed, and its id is recorded if it was a saved row.
                for (int i = materialList.size() - 1; i >= 0; i--) {
                    boolean isSelected = false;
                    for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean recordsBean : mSelectMaterial) {
                        if (materialList.get(i).getInventoryId().equals(recordsBean.getInventoryId())) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (!isSelected) {
                        if (!TextUtils.isEmpty(materialList.get(i).getId())) {
                            mRemoveInventoryIds.append(",").append(materialList.get(i).getId());
                        }
                        materialList.remove(i);
                    }
                }
                mItemAdapter.notifyDataSetChanged();

                // Drops from the selection every row already in the list, again in reverse for
                // safe removal; with list B and selection B,C only C is left to add.
                for (int i = mSelectMaterial.size() - 1; i >= 0; i--) {
                    for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean recordsBean : mItemAdapter.getData()) {
                        if (recordsBean.getInventoryId().equals(mSelectMaterial.get(i).getInventoryId())) {
                            mSelectMaterial.remove(i);
                            break;
                        }
                    }
                }

                // Joins the new inventory ids as ",id1,id2"; the leading comma is cut by
                // substring(1) in the request below.
                StringBuilder ids = new StringBuilder();
                for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean bean : mSelectMaterial) {
                    ids.append(",").append(bean.getInventoryId());
                }

                // With nothing new selected, no detail request is made and the list stays as
                // pruned above.
                if (TextUtils.isEmpty(ids.toString())) break;

                mApi.getDisposalMaterialDetail(ids.substring(1))
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<DisposalMaterialDetailBean>(this) {
                            @Override
                            protected void onNextX(DisposalMaterialDetailBean res) {
                                // Copies the current quantity from the detail response onto the
                                // matching new row by inventoryId; a row with no match keeps its
                                // quantity from the picker.
                                for (DisposalMaterialDetailBean.DataBean detail : res.getData()) {
                                    for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean bean : mSelectMaterial) {
                                        if (detail.getInventoryId().equals(bean.getInventoryId())) {
                                            bean.setCurrentQuantity(detail.getCurrentQuantity());
                                            break;
                                        }
                                    }
                                }
                                // New rows are appended only after the detail response arrives, so
                                // if the request fails they are not added.
                                mItemAdapter.addData(mSelectMaterial);
                            }
                        });
                break;
            case 1028:
                // Some pickers return a result with no data at all, e.g. when nothing was chosen.
                if (data == null) return;
                // A single pick can come back both as getData() and as the first ClipData item.
                // The data URI is added only when there is no clip data or its URI differs from
                // the first clip item, so one file is not added twice.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File file = UriUtils.uri2File(data.getData());
                    if (file == null) {
                        showToast("文件不存在");
                        return;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(),
                            Tools.getFileType(file.getPath())));
                }
                // 多选的情况
                ClipData clipData = data.getClipData();
                // Each item of a multiple pick is added; a URI that cannot be turned into a file
                // shows a toast and is skipped without stopping the rest.
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        File file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                        if (file == null) {
                            showToast("文件不存在");
                            continue;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves a draft: only the project is required, and the checker, date and remark are sent only
     * when their text views are not blank.
     */
    private void onSave() {
        mParams = new JsonObject();

        // Tests the shown project name rather than mSelectProjectId; both are set together by the
        // dialog and by initData.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }

        mParams.addProperty("projectId", mSelectProjectId);

        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("checkerId", mPersonId);
        }

        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("checkDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }

        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        // With this Gson setting only fields marked @Expose on the row bean reach the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> data = mItemAdapter.getData();
        List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> dataList = new ArrayList<>();
        if (!Tools.listIsEmpty(data)) {
            for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean bean : data) {
                // Only rows flagged by isEdit() are sent, so untouched rows are left out of
                // detailDTOList.
                if (bean.isEdit()) dataList.add(bean);
            }
        }
        if (!Tools.listIsEmpty(dataList)) {
            String json = gson.toJson(dataList);
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            mParams.add("detailDTOList", array);
        } else {
            String json = gson.toJson(new ArrayList<>());
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            mParams.add("detailDTOList", array);
        }

        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // The presence of this field is also what makes submitRequest show the saved message
        // instead of the published one.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    /**
     * Submits for approval. Unlike onSave it requires a project, checker, date and at least one
     * row, and every row needs a check quantity.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择盘点人");
            return;
        }
        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            showToast("请选择盘点日期");
            return;
        }
        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            showToast("盘点明细不能为空");
            return;
        }

        List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> data = mItemAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Stops at the first row without a check quantity and names it 1-based; the third row
            // gives "明细3".
            if (TextUtils.isEmpty(data.get(i).getCheckQuantity())) {
                showToast("盘点明细，明细" + (i + 1) + "盘点数量未填写");
                return;
            }
        }

        // Built fresh so no processStatus from an earlier save attempt is carried over; its
        // absence makes submitRequest show the published message.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("checkerId", mPersonId);
        mParams.addProperty("checkDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> dataList = new ArrayList<>();
        if (!Tools.listIsEmpty(data)) {
            for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean bean : data) {
                if (bean.isEdit()) dataList.add(bean);
            }
        }
        if (!Tools.listIsEmpty(dataList)) {
            String json = gson.toJson(dataList);
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            mParams.add("detailDTOList", array);
        } else {
            String json = gson.toJson(new ArrayList<>());
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            mParams.add("detailDTOList", array);
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // The body is incomplete here; uploadFile adds attachIds before anything is sent.
        uploadFile();
    }


    /**
     * Puts attachIds into mParams and then calls submitRequest. Files that are already uploaded
     * keep their ids, local files are uploaded first, and with no attachments attachIds is an
     * empty string.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> attachments = new ArrayList<>();
            // 编辑时 使用原有已上传附件，不需要重新上传
            StringBuilder ids = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                // A path starting with "http" marks an attachment already on the server, which
                // only contributes its attachId; every other path is a local file still to upload.
                if (!bean.getPath().startsWith("http")) {
                    attachments.add(bean);
                    continue;
                }
                ids.append(",").append(bean.getAttachId());
            }

            if (!TextUtils.isEmpty(ids.toString())) {
                // mAttachIds is a field, so it is rebuilt on every call from the attachments
                // currently in the list rather than kept from a previous call.
                mAttachIds = ids.substring(1);
            } else {
                mAttachIds = null;
            }
            // When every attachment is already uploaded, the request goes out at once with just
            // the existing ids.
            if (Tools.listIsEmpty(attachments)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(attachments, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String fileIds) {
                        // New file ids go after the kept ones: kept "7,9" plus uploaded "12" gives
                        // "7,9,12"; with nothing kept, the uploaded ids are used alone.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds = mAttachIds + "," + fileIds;
                        } else {
                            mAttachIds = fileIds;
                        }
                        mParams.addProperty("attachIds", mAttachIds);

                        submitRequest();
                    }
                });
            }

        } else {
            // An empty string rather than a missing field, so the saved record ends up with no
            // attachments.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    private void submitRequest() {

        // mParams is sent as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> submitObservable = mApi.submitMaterialTakeStock(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // A removal request is added only when saved rows were deleted; otherwise only the save or
        // submit request is sent.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            Observable<BaseResponse> removeObservable = mApi.removeMaterialTakeStockInventory(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            // zip issues both requests and calls the success branch only when each has emitted a
            // response that passed handlerCode; if either one is dropped or fails, the screen
            // stays open.
            Observable.zip(submitObservable, removeObservable, (submitResponse, removeResponse) -> "")
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String res) {
                            // onSave always sets processStatus and onSubmit never does, so this
                            // check tells a draft save from a submission.
                            showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                            // Event 1008 is posted before finishing, together with RESULT_OK for
                            // the caller.
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            submitObservable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse res) {
                    // Same outcome as the zipped branch when no removal is pending: a toast, the
                    // event, RESULT_OK and finish.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

    }
}
