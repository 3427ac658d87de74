/*
 * Loads the user's orders that can be invoiced, shows them in a list, and lets the user select
 * them one at a time or all at once. Each change keeps several values in step: the adapter's
 * selection map keyed by position, the list of selected order ids, the selected count, the running
 * total and the select-all flag. Next passes the total and the ids to InvoiceActivity2 with
 * request code 1, and any result for that request closes this screen. Data is requested in
 * onCreate, and a successful load replaces both the list and the adapter.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.adapter.InvoiceAdapter;
import com.zenroza.cmifcar.api.GetInvoiceOrderApi;
import com.zenroza.cmifcar.bean.GetInvoiceOrderBean;
import com.zenroza.cmifcar.bean.GetInvoiceOrderData;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InvoiceActivity1 extends BaseActivity implements View.OnClickListener {

    private Button mInvoice1Back;//返回按钮
    private FrameLayout mNextBtn;//下一步按钮
    private ListView mListView;
    private LinearLayout mCheckLayout;//全选布局
    private TextView mTravelTotalText;//账单总数
    private TextView mPriceTotalText;//账单总额

    private InvoiceAdapter mAdapter;
    private ImageView mCheckAll;//是否全选

    /**
     * Replaced as a whole on a successful load; list positions index both this list and the
     * adapter's selection map.
     */
    private ArrayList<GetInvoiceOrderData> invoiceOrderLists;
    /**
     * Ids of the selected orders, kept in the order they were selected and sent as an extra to the
     * next screen.
     */
    private ArrayList<String> invoiceIdList;
    /**
     * Records whether every entry in the selection map is true, and decides which branch of the
     * check_layout click runs.
     */
    private boolean isSelectAll = false;
    private int checkCount = 0;

    /**
     * The running total is kept as a string and changed only through countPrice or by a reset to
     * "0.0".
     */
    private String totalPrice = "0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice1);

        initView();
        actionView();
        requestData();


    }

    private void initView() {
        mInvoice1Back = (Button) findViewById(R.id.invoice1_back);//返回按钮
        mNextBtn = (FrameLayout) findViewById(R.id.next_btn);//下一步按钮
        mListView = (ListView) findViewById(R.id.listview);
        mCheckLayout = (LinearLayout) findViewById(R.id.check_layout);//全选布局
        mTravelTotalText = (TextView) findViewById(R.id.travel_total);//账单总数
        mPriceTotalText = (TextView) findViewById(R.id.price_total);//账单总和
        mCheckAll = (ImageView) findViewById(R.id.check_all);//是否全选


        // An empty list and adapter are set first so the list has an adapter before the request
        // answers.
        invoiceOrderLists = new ArrayList<GetInvoiceOrderData>();
        invoiceIdList = new ArrayList<>();

        mAdapter = new InvoiceAdapter(getApplicationContext(), invoiceOrderLists);

        mListView.setAdapter(mAdapter);
    }

    private void actionView() {
        //返回按钮
        mInvoice1Back.setOnClickListener(this);
        // 全选
        mCheckLayout.setOnClickListener(this);
        // 下一步
        mNextBtn.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The row's holder comes from the view tag, so the tapped row's icon is changed
                // directly without refreshing the whole list.
                InvoiceAdapter.ViewHolder holder = (InvoiceAdapter.ViewHolder) view.getTag();

                String price = invoiceOrderLists.get(position).getTotal_price();

                // 改变CheckBox的状态
                String changePrice;

                if (mAdapter.getIsSelected().get(position)) {
                    holder.isCheck.setImageResource(R.drawable.invoice_list_unselect);

                    mAdapter.getIsSelected().put(position, false);

                    // 更新总金额
                    changePrice = "-" + invoiceOrderLists.get(position).getTotal_price();

                    checkCount--;

                    //从集合中去除该订单ID
                    for (String invoiceId : invoiceIdList) {
                        if (invoiceId.equals(invoiceOrderLists.get(position).get_id())) {
                            invoiceIdList.remove(invoiceId);
                            break;
                        }
                    }
                } else {
                    holder.isCheck.setImageResource(R.drawable.invoice_list_selected);
                    mAdapter.getIsSelected().put(position, true);
                    // 更新总金额
                    changePrice = invoiceOrderLists.get(position).getTotal_price();

                    checkCount++;


                    //选择出开发票的订单ID
                    invoiceIdList.add(invoiceOrderLists.get(position).get_id());

                }

                //改变账单总数
                mTravelTotalText.setText(String.valueOf(checkCount));


                //改变账单金额
                totalPrice = countPrice(totalPrice, changePrice);
                mPriceTotalText.setText(totalPrice);

                //判断是否已是全选状态
                if (checkIsSelectAll()) {
                    isSelectAll = true;
                    mCheckAll.setImageResource(R.drawable.invoice_list_selected);
                } else {
                    isSelectAll = false;
                    mCheckAll.setImageResource(R.drawable.invoice_list_unselect);
                }
            }
        });
    }

    /**
     * 判断是否已是全选状态
     */
    private boolean checkIsSelectAll() {
        // Keys 0 to size-1 are checked in order, and an empty map counts as all selected.
        for (int i = 0; i < mAdapter.getIsSelected().size(); i++) {
            Boolean isSelect = mAdapter.getIsSelected().get(i);
            if (!isSelect) {
                return false;
            }
        }
        return true;
    }


    /**
     * 计算账单总金额
     */
    private String countPrice(String totalPrice, String changePrice) {
        // Both strings are parsed as doubles, so each must be numeric. For example, "0.0" and
        // "12.5" give 12.5, rounded half-up to two decimals and returned as "12.5".
        BigDecimal projectPrice = new BigDecimal(Double.parseDouble(totalPrice));
        BigDecimal invoicePrice = new BigDecimal(Double.parseDouble(changePrice));

        double total = projectPrice.add(invoicePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        return String.valueOf(total);
    }

    private void requestData() {
        showProgressDialog("请稍等。。。");
        String userId = UserManager.getPresonalId(getApplicationContext());
        GetInvoiceOrderApi api = new GetInvoiceOrderApi(userId);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<GetInvoiceOrderBean>() {
            @Override
            protected void onSuccess(GetInvoiceOrderBean data) {
                // A null data field keeps whatever list and adapter were already shown.
                if (data.getData() != null) {
                    invoiceOrderLists = data.getData();
                    mAdapter = new InvoiceAdapter(getApplicationContext(), invoiceOrderLists);
                    mListView.setAdapter(mAdapter);
                    setListViewHeightBasedOnChildren(mListView);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideProgressDialog();
                // Runs after both success and error, so the list is refreshed even when the load
                // fails.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                // State 1 is shown as "no orders to invoice", and any other state shows the
                // message sent by the server.
                switch (meta.getState()) {
                    case 1:
                        ToastUtil.showShort(getApplicationContext(), "您暂时无可开发票的订单");
                        break;
                    default:
                        ToastUtil.showShort(getApplicationContext(), meta.getMsg());
                        break;
                }
            }
        });
        if (api.request() == null) {
            hideProgressDialog();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //下一步按钮
            case R.id.next_btn:

                // At least one selected id is needed before moving on; the count and total are not
                // checked.
                if (invoiceIdList.size() == 0) {
                    ToastUtil.showShort(getApplicationContext(), "请选择需要开具发票的订单");
                } else {
                    Intent intent = new Intent(this, InvoiceActivity2.class);
                    intent.putExtra(Constants.INVOICE_PRICE, totalPrice);
                    // The ArrayList of strings is put into the Intent as a serializable extra.
                    intent.putExtra(Constants.INVOICE_ID, invoiceIdList);
                    startActivityForResult(intent, 1);
                }
                break;
            //返回按钮
            case R.id.invoice1_back:
                finish();
                break;
            case R.id.check_layout:
                // 设置CheckBox的状态
                if (!isSelectAll) {
                    mCheckAll.setImageResource(R.drawable.invoice_list_selected);
                    selectAll(true);

                    invoiceIdList.clear();
                    // The count comes from the list size, and the total is rebuilt from "0.0" over
                    // every entry rather than adjusted.
                    checkCount = invoiceOrderLists.size();
                    mTravelTotalText.setText(String.valueOf(checkCount));

                    totalPrice = "0.0";
                    // The loop bound is the selection map's size while i also indexes
                    // invoiceOrderLists, so the two must have the same length.
                    for (int i = 0; i < mAdapter.getIsSelected().size(); i++) {
                        totalPrice = countPrice(totalPrice, invoiceOrderLists.get(i).getTotal_price());
                        invoiceIdList.add(invoiceOrderLists.get(i).get_id());
                    }
                    mPriceTotalText.setText(totalPrice);

                    isSelectAll = true;
                } else {
                    mCheckAll.setImageResource(R.drawable.invoice_list_unselect);
                    selectAll(false);

                    checkCount = 0;
                    mTravelTotalText.setText(String.valueOf(checkCount));

                    totalPrice = "0.0";
                    mPriceTotalText.setText(totalPrice);

                    isSelectAll = false;
                    invoiceIdList.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets every entry of the selection map, then refreshes the whole list so visible rows redraw
     * their icons from the map.
     */
    private void selectAll(boolean isSelectAll) {
        for (int j = 0; j < mAdapter.getIsSelected().size(); j++) {
            mAdapter.getIsSelected().put(j, isSelectAll);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 closes this screen whatever result code the invoice screen returns.
            case 1:
                finish();
                break;
            default:
                break;
        }
    }
}
