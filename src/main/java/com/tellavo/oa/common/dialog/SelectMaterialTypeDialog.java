/*
 * Shows a bottom sheet with two lists: a fixed list of two type labels, and a child list filled
 * with names from either the material list or the auxiliary list of the supplied data. Picking a
 * type refills the child list from the matching source and clears its selection. Picking a child
 * highlights it, then after 200 ms hands the matching bean to the listener and closes.
 * mSelectTypePos decides which source both the refill and the final lookup read, so child
 * positions index the list that is currently shown.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.SelectMaterialTypeAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectProfessionListBean;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择物料类型弹窗
 */
public class SelectMaterialTypeDialog extends BaseDialog {

    private RecyclerView mTypeView;
    private RecyclerView mChildView;
    private View mNoDataView;

    /**
     * Stays -1 until initView sets it to 0; the type listener compares against it to ignore taps
     * on the type that is already active.
     */
    private int mSelectTypePos = -1;
    private int mSelectChildPos = -1;

    private SelectMaterialTypeAdapter mTypeAdapter;
    private SelectMaterialTypeAdapter mChildAdapter;

    private ProjectProfessionListBean.DataBean mDataList;
    private OnSelectProfessionListener mSelectedListener;

    public SelectMaterialTypeDialog(Context context, ProjectProfessionListBean.DataBean dataList, OnSelectProfessionListener listener) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);
        mDataList = dataList;
        mSelectedListener = listener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_select_material_type);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);

        mTypeView = findViewById(R.id.type_view);

        List<String> typeList = new ArrayList(Arrays.asList("物料", "辅材"));
        mTypeAdapter = new SelectMaterialTypeAdapter(typeList, true);
        mTypeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mSelectTypePos == position) return;
            mSelectTypePos = position;
            mTypeAdapter.setSelect(position);
            List<String> childList = new ArrayList<>();
            // Position 0 reads the material list and any other position reads the auxiliary list;
            // the child click handler repeats the same choice.
            List<ProjectProfessionListBean.DataBean.MaterialListBean> list =
                    position == 0 ? mDataList.getMaterialList() : mDataList.getAuxiliaryList();
            for (ProjectProfessionListBean.DataBean.MaterialListBean materialListBean : list) {
                childList.add(materialListBean.getName());
            }
            mChildAdapter.setNewData(childList);
            // -1 clears the child highlight because the old position belonged to the previous
            // list.
            mChildAdapter.setSelect(-1);
            if (Tools.listIsEmpty(childList)) {
                // mNoDataView is set by the time a tap can run, because it is inflated at the end
                // of initView.
                mChildAdapter.setEmptyView(mNoDataView);
            }
        });

        mTypeView.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeView.setAdapter(mTypeAdapter);

        mChildView = findViewById(R.id.child_view);

        List<String> childList = new ArrayList<>();
        for (ProjectProfessionListBean.DataBean.MaterialListBean materialListBean : mDataList.getMaterialList()) {
            childList.add(materialListBean.getName());
        }
        mChildAdapter = new SelectMaterialTypeAdapter(childList, false);
        mChildAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mChildAdapter.setSelect(position);
            // The delay lets the highlight show before the dialog closes; the bean is taken from
            // whichever list mSelectTypePos points to at that moment.
            mChildView.postDelayed(() -> {
                mSelectChildPos = position;
                mSelectedListener.onSelected((mSelectTypePos == 0 ?
                        mDataList.getMaterialList() : mDataList.getAuxiliaryList()).get(position));
                dismiss();
            }, 200);
        });

        mChildView.setLayoutManager(new LinearLayoutManager(mContext));
        mChildView.setAdapter(mChildAdapter);

        findViewById(R.id.cancelBtn).setOnClickListener(v -> dismiss());

        // The child list was built from the material list, so the type selection starts at index 0
        // to match it.
        mSelectTypePos = 0;
        mTypeAdapter.setSelect(0);

        // Inflated against mChildView for layout params but not attached; the adapter shows it
        // only when the child list is empty.
        mNoDataView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_material_type, mChildView, false);

        if (Tools.listIsEmpty(childList)) {
            mChildAdapter.setEmptyView(mNoDataView);
        }
    }

    public int getSelectTypePos() {
        return mSelectTypePos;
    }

    public interface OnSelectProfessionListener {
        void onSelected(ProjectProfessionListBean.DataBean.MaterialListBean bean);
    }
}
