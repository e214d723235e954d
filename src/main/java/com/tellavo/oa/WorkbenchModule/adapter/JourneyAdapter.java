/*
 * Binds editable journey legs, each with a number, dates, day count, cities, transport mode and
 * trip direction. Taps on the date, city and delete areas are reported as child clicks for the
 * caller to handle. The two radio groups write choices straight back into the item. Unset values
 * (0 dates or days, empty names) show as blank text.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.JourneyBean;
import com.tellavo.oa.common.utils.DateUtils;

import java.util.List;

public class JourneyAdapter extends BaseQuickAdapter<JourneyBean, BaseViewHolder> {
    public JourneyAdapter(List<JourneyBean> data) {
        super(R.layout.adapter_journey, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JourneyBean item) {
        // Legs are numbered from 1 by position, e.g. position 0 shows 行程1; the number only updates
        // when the row rebinds.
        holder.setText(R.id.no_tv, "行程" + (holder.getLayoutPosition() + 1));
        // A 0 timestamp means unset and shows empty; any other value is formatted as yyyy-MM-dd.
        holder.setText(R.id.start_date_tv, item.getStartDate() == 0 ? "" : DateUtils.parse("yyyy-MM-dd", item.getStartDate()));
        holder.setText(R.id.end_date_tv, item.getEndDate() == 0 ? "" : DateUtils.parse("yyyy-MM-dd", item.getEndDate()));
        holder.setText(R.id.days_tv, item.getDays() == 0 ? "" : item.getDays() + "");
        holder.setText(R.id.departure_city_tv, TextUtils.isEmpty(item.getStartCityName()) ? "" : item.getStartCityName());
        holder.setText(R.id.destination_city_tv, TextUtils.isEmpty(item.getDestinationCityName()) ? "" : item.getDestinationCityName());
        holder.addOnClickListener(R.id.start_date_layout);
        holder.addOnClickListener(R.id.end_date_layout);
        holder.addOnClickListener(R.id.departure_city_layout);
        holder.addOnClickListener(R.id.destination_city_layout);
        holder.addOnClickListener(R.id.delete_iv);

        RadioGroup transportationRg = holder.getView(R.id.transportation_rg);
        // The old listener is removed first, or check() would fire it and write into whatever item
        // the recycled row showed before.
        transportationRg.setOnCheckedChangeListener(null);
        // -1 clears the group when no mode is stored.
        transportationRg.check(transportationCheckedId(item));
        // Listeners are replaced on each bind, so a recycled row writes to its current item. A
        // choice first clears both fields, so only the mode picked last is kept; the "other" choice
        // sets otherTransportation, not transportation.
        transportationRg.setOnCheckedChangeListener((group, checkedId) -> {
            item.setTransportation(null);
            item.setOtherTransportation(null);
            switch (checkedId) {
                case R.id.air_rb:
                    item.setTransportation("airplane");
                    break;
                case R.id.train_rb:
                    item.setTransportation("train");
                    break;
                case R.id.car_rb:
                    item.setTransportation("car");
                    break;
                case R.id.transportation_other_rb:
                    item.setOtherTransportation("other");
                    break;
            }
        });
        RadioGroup toFromRg = holder.getView(R.id.to_from_rg);
        toFromRg.setOnCheckedChangeListener(null);
        // one_way maps to to_rb and round_trip to from_rb; any other value, including null, clears
        // the group.
        toFromRg.check("one_way".equals(item.getOneWayRoundTrip()) ? R.id.to_rb
                : "round_trip".equals(item.getOneWayRoundTrip()) ? R.id.from_rb : -1);
        // Clearing this group leaves the stored value untouched, because no case matches -1.
        toFromRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.to_rb:
                    item.setOneWayRoundTrip("one_way");
                    break;
                case R.id.from_rb:
                    item.setOneWayRoundTrip("round_trip");
                    break;
            }
        });
    }

    /**
     * Maps the stored mode back to a button. The named modes are checked before
     * otherTransportation, so "train" picks train_rb even when an other value is also set. If no
     * mode matches and the other value is null or empty, it returns -1.
     */
    private int transportationCheckedId(JourneyBean item) {
        if ("airplane".equals(item.getTransportation())) return R.id.air_rb;
        if ("train".equals(item.getTransportation())) return R.id.train_rb;
        if ("car".equals(item.getTransportation())) return R.id.car_rb;
        if (!TextUtils.isEmpty(item.getOtherTransportation())) return R.id.transportation_other_rb;
        return -1;
    }
}
