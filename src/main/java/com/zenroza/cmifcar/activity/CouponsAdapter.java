/*
 * Binds a list of discount records to rows that each show the record's validity period. The
 * adapter only creates and fills holders; storing the list and dispatching clicks are left to
 * BaseAdapter. Either the list or the listener may be null. Each row shows the effective date and
 * the end time, both formatted by DateUtils.parseDate.
 */
package com.zenroza.cmifcar.activity;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.bean.FindDisCountByUserIdInfo;
import com.zenroza.cmifcar.global.BaseAdapter;
import com.zenroza.cmifcar.global.BaseHolder;
import com.zenroza.cmifcar.global.OnItemClickListener;
import com.zenroza.cmifcar.utils.DateUtils;

import java.util.List;

public class CouponsAdapter
        extends BaseAdapter<FindDisCountByUserIdInfo, CouponsAdapter.CouponsHolder> {


    public CouponsAdapter(@Nullable List<FindDisCountByUserIdInfo> list, @Nullable OnItemClickListener<CouponsHolder> listener) {
        super(list, listener);
    }

    @Override
    public CouponsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        return new CouponsHolder(parent,R.layout.item_coupons);
    }

    public class CouponsHolder extends BaseHolder<FindDisCountByUserIdInfo> {

        private TextView mEffectiveDate;

        public CouponsHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);

            // The lookup is done once per holder and reused each time the row is rebound.
            mEffectiveDate = (TextView) itemView.findViewById(R.id.effective_date);
        }
        @Override
        public void setData(FindDisCountByUserIdInfo data, int position) {
            // The position is ignored; the row shows the two parsed dates joined by the separator,
            // start first.
            mEffectiveDate.setText(DateUtils.parseDate(data.getEffective_date()) + " 至 " + DateUtils.parseDate(data.getEnd_time()));
        }
    }
}
