/*
 * Binds notice-type message records to adapter_notice_msg_list rows. Each row shows the raw title,
 * a second title from Tools.getNoticeTitle, the content, a reformatted creation time and a cover
 * image. Glide loads the cover from the application's URL prefix joined with the record's image
 * path.
 */
package com.tellavo.oa.MessageModule.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.MessageModule.model.MessageListBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.List;

public class NoticeMsgListAdapter extends BaseQuickAdapter<MessageListBean.DataBean.RecordsBean, BaseViewHolder> {

    public NoticeMsgListAdapter(List<MessageListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_notice_msg_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        // The same title feeds two views: title_tv shows it unchanged, and notice_title_tv shows
        // the text that Tools.getNoticeTitle returns for it.
        helper.setText(R.id.notice_title_tv, Tools.getNoticeTitle(item.getTitle()));
        helper.setText(R.id.content_tv, item.getContent());
        helper.setText(R.id.msg_time_tv, DateUtils.parse("M月d日 HH:mm", DateUtils.convertTimeToLong(item.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss")));

        ImageView mCoverIv = helper.getView(R.id.cover_iv);
        // The image path is joined directly to getUrlPrefix with no separator added, so one of the
        // two strings must carry the slash between them.
        Glide.with(mContext).asBitmap()
                .load(MyApplication.getInstance().getUrlPrefix() + item.getImgUrl())
                .into(mCoverIv);

    }
}
