/*
 * Shows a user's score records, one row per record, on the project's BaseAdapter and BaseHolder.
 * onCreateViewHolder builds each holder from the item_me_integralt layout. setData fills the
 * title, date and score text from one record. The data list and click listener, either of which
 * may be null, go straight to the base constructor.
 */
package com.zenroza.cmifcar.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.bean.FindScoreByUserIdInfo;
import com.zenroza.cmifcar.global.BaseAdapter;
import com.zenroza.cmifcar.global.BaseHolder;
import com.zenroza.cmifcar.global.OnItemClickListener;
import com.zenroza.cmifcar.utils.DateUtils;

import java.util.List;

public class MeIntegralAdapter extends BaseAdapter<FindScoreByUserIdInfo,MeIntegralAdapter.MeIntegraltHolder>{

    public MeIntegralAdapter(@Nullable List<FindScoreByUserIdInfo> data, @Nullable OnItemClickListener<MeIntegraltHolder> listener) {
        super(data, listener);
    }

    @Override
    public MeIntegraltHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeIntegraltHolder(parent, R.layout.item_me_integralt);
    }

    /**
     * An inner, not static, class, so each holder keeps a reference to its enclosing adapter.
     */
    public class MeIntegraltHolder extends BaseHolder<FindScoreByUserIdInfo>{

        private TextView mTitleText;
        private TextView mDateText;
        private TextView mIntegralText;

        public MeIntegraltHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);
            mTitleText = (TextView) itemView.findViewById(R.id.title);
            mDateText = (TextView) itemView.findViewById(R.id.date);
            mIntegralText = (TextView) itemView.findViewById(R.id.integral);
        }

        @Override
        public void setData(FindScoreByUserIdInfo data, int position) {
            String explain = data.getExplain();
            // Each field is written only when non-empty. Otherwise the view keeps whatever text it
            // already shows.
            if (!TextUtils.isEmpty(explain)) {
                mTitleText.setText(explain);
            }
            String created = data.getCreated();
            if (!TextUtils.isEmpty(created)) {
                // DateUtils.parseDate turns the created string into the shown date text.
                mDateText.setText(DateUtils.parseDate(created));
            }
            String score = data.getScore();
            if (!TextUtils.isEmpty(score)) {
                // The score is shown with a plus sign in front; for example "10" becomes "+10".
                mIntegralText.setText("+" + score);
            }
        }
    }
}
