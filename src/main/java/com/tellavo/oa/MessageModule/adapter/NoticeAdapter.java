/*
 * Binds notice records to adapter_notice_list rows, showing pin state, text fields and release
 * time. It also decides once, from the user's edit or delete permission, whether each row offers
 * its more icon, and it reports taps on the content area and that icon to the adapter's
 * child-click listener.
 */
package com.tellavo.oa.MessageModule.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.NoticeListBean;
import com.tellavo.oa.common.utils.Tools;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Read only in convert and set only in the constructor, so a permission change after
     * construction does not reach rows of an adapter that already exists.
     */
    boolean mIsEditPermission;

    public NoticeAdapter(List<NoticeListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_notice_list, data);
        // Either permission is enough; the user needs edit or delete rights, not both.
        mIsEditPermission = Tools.isHavePermission("hr-notice-edit") ||
                Tools.isHavePermission("hr-notice-delete");
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean.DataBean.RecordsBean bean) {
        helper.setVisible(R.id.stick_tv, bean.isTop());
        helper.setText(R.id.title_tv, bean.getTitle());
        helper.setText(R.id.content_tv, bean.getContent());
        helper.setText(R.id.author_tv, bean.getAuthor());
        helper.setText(R.id.time_tv, bean.getReleaseTime());

        ImageView mMoreIv = helper.getView(R.id.more_iv);
        // INVISIBLE keeps the icon's space in the layout, so rows look the same width with or
        // without the permission.
        mMoreIv.setVisibility(mIsEditPermission ? View.VISIBLE : View.INVISIBLE);
        // Both ids are registered on every bind, so the item-child click listener set on this
        // adapter gets taps on the content area and on the more icon, even when the icon is
        // invisible.
        helper.addOnClickListener(R.id.content_layout);
        helper.addOnClickListener(R.id.more_iv);
    }

}
