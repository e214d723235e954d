/*
 * Read-only form of the material detail row: it shows the same record fields as the editable
 * adapter, with the return quantity and remark in plain text views, so there are no watchers or
 * click targets.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.CancellingStocksInventoryListBean;

import java.text.DecimalFormat;
import java.util.List;

public class CancellingStocksItemAdapter2 extends BaseQuickAdapter<CancellingStocksInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    DecimalFormat format2 = new DecimalFormat("0.##");

    public CancellingStocksItemAdapter2(List<CancellingStocksInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_cancelling_stocks_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancellingStocksInventoryListBean.DataBean.RecordsBean item) {
        // Numbers the row from 1 using its layout position.
        helper.setText(R.id.num_tv, "明细 · "+(helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        // An empty quantity shows blank. Otherwise the value is parsed and shown without trailing
        // zeros, so "4.00" appears as "4".
        helper.setText(R.id.return_num_tv,TextUtils.isEmpty(item.getReturnQuantity()) ? "":
                format2.format(Double.parseDouble(item.getReturnQuantity())));
        helper.setText(R.id.remark_tv, item.getRemark());

    }
}
