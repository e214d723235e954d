/*
 * Shows accepted inventory records read-only for a detail screen. The same fields as the editable
 * acceptance rows appear as plain text, plus a photo grid, or a tip instead when a record has no
 * photos. Taps on a photo go to the OnClickMediaListener with the row and photo positions.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.AcceptanceInventoryListBean;
import com.tellavo.oa.WorkbenchModule.adapter.MediaListAdapter;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.Tools;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 验收明细Adapter(不可编辑，用于详情)
 */

public class AcceptanceItemAdapter2 extends BaseQuickAdapter<AcceptanceInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    DecimalFormat format2 = new DecimalFormat("0.##");

    OnClickMediaListener mOnClickMediaListener;


    public AcceptanceItemAdapter2(List<AcceptanceInventoryListBean.DataBean.RecordsBean> list, OnClickMediaListener onClickMediaListener) {
        super(R.layout.adapter_acceptance_item2, list);
        mOnClickMediaListener = onClickMediaListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AcceptanceInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));//明细序号
        // Unlike the editable adapter, there is no fallback to getMaterialsName here.
        helper.setText(R.id.name_tv, item.getMaterialName());//物资名称
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());//物资编号
        helper.setText(R.id.category_tv, item.getType());//物资分类
        helper.setText(R.id.unit_tv, item.getUnit());//单位
        helper.setText(R.id.brand_tv, item.getBrand());//品牌
        helper.setText(R.id.purchase_num_tv, format2.format(item.getPurchaseNumber()));//采购数量
        // A non-empty qualified quantity must parse as a number.
        helper.setText(R.id.qualified_num_tv, TextUtils.isEmpty(item.getQualifiedQuantity()) ? "" : format2.format(Double.parseDouble(item.getQualifiedQuantity())));//合格数量
        // The unqualified count is always printed, even when no qualified quantity is set.
        helper.setText(R.id.failed_num_tv, format2.format(item.getUnqualifiedQuantity()));//不合格数量
        //验收照片
        RecyclerView rv = helper.getView(R.id.recycler_view);
        // Hiding the grid for an empty list keeps a recycled row from showing the photos of the
        // record it displayed before.
        if (Tools.listIsEmpty(item.getMediaList())) {//无照片信息
            rv.setVisibility(View.GONE);
        } else {
            // Six columns with 72 dp taken off the screen width, which is the same cell size the
            // editable rows compute.
            MediaListAdapter mMediaAdapter = new MediaListAdapter(item.getMediaList(), (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(72)) / 6, 0, DisplayUtil.dip2px(5));
            rv.setLayoutManager(new GridLayoutManager(mContext, 6));
            rv.setAdapter(mMediaAdapter);
            rv.setVisibility(View.VISIBLE);
            mMediaAdapter.setOnItemChildClickListener((adapter, view, position) -> mOnClickMediaListener.onClickMedia(helper.getLayoutPosition(), position));
        }
        //提示信息
        helper.setVisible(R.id.no_image_tips_tv, Tools.listIsEmpty(item.getMediaList()));
        helper.setText(R.id.remark_tv, item.getRemark());//备注
    }

    public interface OnClickMediaListener {

        void onClickMedia(int itemPos, int mediaPos);
    }

}
