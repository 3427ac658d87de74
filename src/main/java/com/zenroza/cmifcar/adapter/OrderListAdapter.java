/*
 * Shows a user's orders as list rows with start and end point, creation time, an order type icon
 * and a payment icon. getView reuses a recycled list_item row when one is offered and gets its
 * cached ViewHolder through getHolder. It fills the text from the OrderDetailedBean at that
 * position and picks both icons from its order_state. The constructor keeps the caller's list by
 * reference, so the owner must call notifyDataSetChanged after changing it.
 */
package com.zenroza.cmifcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.bean.OrderDetailedBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, since getCount calls size on it.
     */
    private ArrayList<OrderDetailedBean> mList;
    private LayoutInflater inflater;

    public OrderListAdapter(Context context, ArrayList<OrderDetailedBean> list) {
        this.context = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a missing row is inflated. A recycled row already holds its ViewHolder in its tag,
        // which getHolder reads back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        String beginPointName = mList.get(position).getBegin_point_name();

        // The start name is written only when non-empty, while the end name is written or cleared
        // to blank.
        if (!TextUtils.isEmpty(beginPointName)) {
            viewHolder.beginPointName.setText(beginPointName);
        }
        String endPointName = mList.get(position).getEnd_point_name();
        if (!TextUtils.isEmpty(endPointName)) {
            viewHolder.endPointName.setText(endPointName);
        } else {
            viewHolder.endPointName.setText("");
        }

        Long cratedTime = mList.get(position).getCreated();
        if (!TextUtils.isEmpty(String.valueOf(cratedTime))) {

            // The pattern gives a two-digit month, day and 24-hour hour with Chinese unit marks,
            // in the device's default time zone. format takes the Long as milliseconds since the
            // epoch.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时", Locale.getDefault());
            viewHolder.created.setText(format.format(cratedTime));
        }
        int orderState = mList.get(position).getOrder_state();

        if (!TextUtils.isEmpty(String.valueOf(orderState))) {
            // State 0 sets the type icon and clears the payment icon. States 1 and 2 set the type icon
            // to the appointment icon and the payment icon to not_pay or yet_pay. Other values change
            // neither icon.
            switch (orderState) {
                // Clearing the payment icon matters on a recycled row, which may still show
                // not_pay or yet_pay from an earlier order.
                case 0:
                    viewHolder.orderType.setImageResource(R.drawable.mine_order_icon_takecar);
                    viewHolder.orderState.setImageDrawable(null);

                    break;
                case 1:
                    viewHolder.orderState.setImageResource(R.drawable.not_pay);
                    viewHolder.orderType.setImageResource(R.drawable.mine_order_icon_appointment);

                    break;
                case 2:
                    viewHolder.orderState.setImageResource(R.drawable.yet_pay);
                    viewHolder.orderType.setImageResource(R.drawable.mine_order_icon_appointment);

                    break;
            }

        }

        return convertView;
    }

    /**
     * Caches the five views of one list_item row. tv_1, tv2 and iv_1 hold the start name, end name
     * and payment state.
     */
    static class ViewHolder {
        private TextView beginPointName;// 出发地
        private TextView endPointName;// 目的地
        private TextView created;// 创建时间
        private ImageView orderState;// 支付状态
        private ImageView orderType;// 随时用车或者预约类型

        public ViewHolder(View view) {
            orderType = (ImageView) view.findViewById(R.id.order_type);
            beginPointName = (TextView) view.findViewById(R.id.tv_1);
            orderState = (ImageView) view.findViewById(R.id.iv_1);
            endPointName = (TextView) view.findViewById(R.id.tv2);
            created = (TextView) view.findViewById(R.id.text_time);
        }

        /**
         * Returns the holder from the view's tag, or creates and stores one on first use, so
         * findViewById runs once per inflated row.
         */
        public static ViewHolder getHolder(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (null == holder) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            return holder;

        }
    }

}
