/*
 * Read-only version of the approval detail row: it shows the same material fields, unit price
 * label and values as the editable adapter, but the approval quantity is plain text. There is no
 * text watcher, no delete click and no listener. setApplyType picks both the label and the
 * contract price that getUnitPrice reads, so it should run before binding.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.OutputInventoryListBean;
import com.tellavo.oa.TransactionModule.model.OutputValueApprovalInventoryListBean;

import java.text.DecimalFormat;
import java.util.List;

public class OutputValueApprovalItemAdapter2 extends BaseQuickAdapter<OutputValueApprovalInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    DecimalFormat format = new DecimalFormat("0.00");
    DecimalFormat format2 = new DecimalFormat("0.##");
    /**
     * Starts as an empty string, so the label is blank rather than null until setApplyType is
     * called.
     */
    String mUnitPriceTypeTv = "";//单价类型
    String mApplyType;

    public OutputValueApprovalItemAdapter2(List<OutputValueApprovalInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_output_value_approval_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutputValueApprovalInventoryListBean.DataBean.RecordsBean item) {
        // Zero-based position plus one, so the first row is numbered 1.
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));

        // A null material object blanks every material field and the unit price.
        OutputInventoryListBean.DataBean.RecordsBean.EngineerListVOBean materialVO = item.getMaterialVO();
        helper.setText(R.id.profession_name_tv, materialVO == null ? "" : materialVO.getProfessionalName());//专业名称
        helper.setText(R.id.catalogue_tv, materialVO == null ? "" : materialVO.getSubheading());//目录名称
        helper.setText(R.id.material_num_tv, materialVO == null ? "" : materialVO.getMaterialNumber());//物料编号
        helper.setText(R.id.category_tv, materialVO == null ? "" : materialVO.getType());//类型
        helper.setText(R.id.unit_tv, materialVO == null ? "" : materialVO.getUnit());//单位
        helper.setText(R.id.area_tv, materialVO == null ? "" : materialVO.getArea());//区域
        helper.setText(R.id.contract_num_tv, materialVO == null ? "" : format2.format(materialVO.getContractAmount()));//合同数量
        helper.setText(R.id.apply_number_tv, materialVO == null ? "" : format2.format(materialVO.getTooInformationNumber()));//填报数量
        helper.setText(R.id.cur_apply_num_tv, format2.format(item.getThisInformationNumber()));//本次填报数量
        // The stored quantity string is parsed and reformatted, so "2.50" shows as "2.5"; an empty
        // value shows blank.
        helper.setText(R.id.cur_approval_num_tv, TextUtils.isEmpty(item.getThisApprovalNumber()) ? "" : format2.format(Double.parseDouble(item.getThisApprovalNumber())));//本次审批数量
        helper.setText(R.id.unit_price_type_tv, mUnitPriceTypeTv);//单价类型
        // Guarded because getUnitPrice reads the material object for any of the three known types.
        helper.setText(R.id.unit_price_tv, materialVO == null ? "" : format.format(getUnitPrice(item)));//单价
        helper.setText(R.id.report_value_tv, format.format(item.getThisOutputValue()));//本次填报产值
        // Always formatted, so a zero approved value shows "0.00".
        helper.setText(R.id.approval_value_tv, format.format(item.getThisApprovalMoney()));//本次审批产值
    }

    /**
     * Returns the comprehensive, material or construction contract price for the matching apply
     * type. An empty type, or any unrecognised one, gives 0.
     */
    private double getUnitPrice(OutputValueApprovalInventoryListBean.DataBean.RecordsBean item) {
        double price = 0;
        if (TextUtils.isEmpty(mApplyType)) {
            return 0;
        } else if ("Engineering_Funds".equals(mApplyType)) {//工程价款
            price = item.getMaterialVO().getContractComprehensiveUnitPrice();
        } else if ("Material_Payment".equals(mApplyType)) {//物料付款
            price = item.getMaterialVO().getContractMaterialUnitPrice();
        } else if ("Labor_Payment".equals(mApplyType)) {//劳务付款
            price = item.getMaterialVO().getContractConstructionUnitPrice();
        }
        return price;
    }

    /**
     * Records the apply type and chooses the matching label; an unknown type leaves the label
     * unchanged, and rows already shown are not refreshed here.
     */
    public void setApplyType(String applyType) {
        mApplyType = applyType;
        if ("Engineering_Funds".equals(applyType)) {//工程价款
            mUnitPriceTypeTv = "综合单价";
        } else if ("Material_Payment".equals(applyType)) {//物料付款
            mUnitPriceTypeTv = "物料单价";
        } else if ("Labor_Payment".equals(applyType)) {//劳务付款
            mUnitPriceTypeTv = "施工单价";
        }
    }
}
