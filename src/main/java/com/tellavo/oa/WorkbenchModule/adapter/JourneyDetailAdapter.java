/*
 * Binds each trip segment of a business-trip record to one row of the journey list. convert fills
 * dates, duration and both city names straight from the item, and hides the transport and
 * one-way/round-trip rows when their fields are empty.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.OnBusinessBean;

import java.util.List;

public class JourneyDetailAdapter extends BaseQuickAdapter<OnBusinessBean.TripTimesVOListBean, BaseViewHolder> {

    public JourneyDetailAdapter(List<OnBusinessBean.TripTimesVOListBean> data) {
        super(R.layout.adapter_journey_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnBusinessBean.TripTimesVOListBean item) {
        // Numbering comes from the row position, so position 0 shows as trip 1.
        helper.setText(R.id.no_tv, "行程" + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.start_date_tv, item.getStartTime());
        helper.setText(R.id.end_date_tv, item.getEndTime());
        helper.setText(R.id.duration_tv, item.getDuration() + "天");
        // Both city objects are read without a check, so every item needs a departure and a target
        // city.
        helper.setText(R.id.departure_city_tv, item.getDepartureCityCode().getCityName());
        helper.setText(R.id.destination_city_tv, item.getTargetCityCode().getCityName());
        helper.setVisible(R.id.transportation_layout, !TextUtils.isEmpty(item.getTransportation()) || !TextUtils.isEmpty(item.getOtherTransportation()));
        // When only the other-transport field is set, the row shows a fixed "other" label rather
        // than that field's text.
        if (!TextUtils.isEmpty(item.getTransportation())) {
            helper.setText(R.id.transportation_tv, item.getTransportation());
        } else if (!TextUtils.isEmpty(item.getOtherTransportation())) {
            helper.setText(R.id.transportation_tv, "其他");
        }
        helper.setVisible(R.id.to_from_layout, !TextUtils.isEmpty(item.getOneWayRoundTrip()));
        if (!TextUtils.isEmpty(item.getOneWayRoundTrip())) {
            helper.setText(R.id.to_from_tv, item.getOneWayRoundTrip());
        }
    }
}
