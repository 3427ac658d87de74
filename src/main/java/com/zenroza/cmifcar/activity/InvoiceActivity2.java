/*
 * Lets the user request a paper or electronic invoice for an amount and a list of invoice ids
 * received through the starting Intent. Two chooser tiles toggle which form is shown, and at most
 * one is selected at a time. The flags isSelectPaper and isSelectElectronic track that choice
 * together with the tile styling. A submit click checks the visible form's fields and opens a
 * confirm dialog sized to 80% of the screen width. That dialog's confirm callback sends a
 * SaveInvoiceApi request, and on success the activity returns RESULT_OK and finishes; both explain
 * links open InvoiceActivity3.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.SaveInvoiceApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.dialog.ElectronicInvoiceDialog;
import com.zenroza.cmifcar.dialog.PaperInvoiceDialog;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.CmifLog;
import com.zenroza.cmifcar.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 开具发票
 */

public class InvoiceActivity2 extends BaseActivity implements View.OnClickListener{

    private LinearLayout mChoosePaperIncoice, mChooseElectronicIncoice;
    private TextView mChoosePaperIncoiceText, mChooseElectronicIncoiceText;
    private LinearLayout mPaperInvoiceLayout, mElectronicInvoiceLayout;
    private EditText mPaperCompanyName, mPaperRecipient, mPaperPhoneNumber, mPaperDetailAddress, mElectronicCompanyName, mElectronicEMail;
    private TextView mPaperInvoiceExplain, mPaperPrice, mElectronicPrice, mElectronicInvoiceExplain;
    private Button mPaperInvoiceSubmit, mElectronicInvoiceSubmit, mInvoice2Back;
    private PaperInvoiceDialog paperInvoiceDialog;
    private ElectronicInvoiceDialog electronicInvoiceDialog;

    /**
     * Selection flags start false and are only written through setSelectPaper and
     * setSelectElectronic, so the tile styling changes together with the stored choice.
     */
    private boolean isSelectPaper = false, isSelectElectronic = false;
    /**
     * Amount text taken from the Intent; it is shown in both price views and sent unchanged with
     * either request.
     */
    private String invoicePrice;
    private ArrayList<String> invoiceIdLists;
    /**
     * Bracketed, comma-joined form of invoiceIdLists, built once in initView and handed to each
     * confirm dialog.
     */
    private String invoiceIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice2);
        // initView must run before actionView, because actionView registers listeners on the views
        // that initView looks up.
        initView();
        actionView();
    }

    private void initView(){
        this.mChoosePaperIncoice = (LinearLayout) findViewById(R.id.paper_invoice);
        this.mChoosePaperIncoiceText = (TextView) findViewById(R.id.paper_invoice_text);
        this.mChooseElectronicIncoice = (LinearLayout) findViewById(R.id.electronic_invoice);
        this.mChooseElectronicIncoiceText = (TextView) findViewById(R.id.electronic_invoice_text);
        this.mPaperInvoiceLayout = (LinearLayout) findViewById(R.id.paper_invoice_layout);
        this.mElectronicInvoiceLayout = (LinearLayout) findViewById(R.id.electronic_invoice_layout);
        this.mPaperCompanyName = (EditText) findViewById(R.id.paper_company_name);
        this.mPaperPrice = (TextView) findViewById(R.id.paper_price);
        this.mPaperRecipient = (EditText) findViewById(R.id.recipient);
        this.mPaperPhoneNumber = (EditText) findViewById(R.id.phone_number);
        this.mPaperDetailAddress = (EditText) findViewById(R.id.detail_address);
        this.mPaperInvoiceExplain = (TextView) findViewById(R.id.paper_invoice_explain);
        this.mPaperInvoiceSubmit = (Button) findViewById(R.id.paper_invoice_submit);
        this.mElectronicCompanyName = (EditText) findViewById(R.id.electronic_company_name);
        this.mElectronicPrice = (TextView) findViewById(R.id.electronic_price);
        this.mElectronicEMail = (EditText) findViewById(R.id.e_mail);
        this.mElectronicInvoiceExplain = (TextView) findViewById(R.id.electronic_invoice_explain);
        this.mElectronicInvoiceSubmit = (Button) findViewById(R.id.electronic_invoice_submit);
        this.mInvoice2Back = (Button) findViewById(R.id.invoice2_back);
        // Price and ids come only from the Intent; without one, the price views keep their layout
        // text and invoiceIds stays null.
        Intent mIntent = getIntent();
        if (mIntent != null){
            invoicePrice = mIntent.getStringExtra(Constants.INVOICE_PRICE);
            invoiceIdLists = (ArrayList<String>) mIntent.getSerializableExtra(Constants.INVOICE_ID);
            // getInvoiceIds reads invoiceIdLists, so the list has to be assigned first; the cast
            // expects the extra to have been stored as an ArrayList of String.
            invoiceIds = getInvoiceIds();
            mPaperPrice.setText(invoicePrice);
            mElectronicPrice.setText(invoicePrice);
        }
    }

    /**
     * Every clickable view routes to this activity's onClick, which dispatches by view id.
     */
    private void actionView(){
        this.mChoosePaperIncoice.setOnClickListener(this);
        this.mChooseElectronicIncoice.setOnClickListener(this);
        this.mPaperInvoiceExplain.setOnClickListener(this);
        this.mPaperInvoiceSubmit.setOnClickListener(this);
        this.mElectronicInvoiceExplain.setOnClickListener(this);
        this.mElectronicInvoiceSubmit.setOnClickListener(this);
        this.mInvoice2Back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.paper_invoice:
                // Tapping the selected tile again deselects it and hides its form, leaving neither
                // type chosen. Tapping the other tile selects it and forces the opposite type off,
                // so both forms are never visible together.
                if (isSelectPaper()){
                    setSelectPaper(false);
                    mPaperInvoiceLayout.setVisibility(View.GONE);
                }else {
                    setSelectPaper(true);
                    setSelectElectronic(false);
                    mPaperInvoiceLayout.setVisibility(View.VISIBLE);
                    mElectronicInvoiceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.electronic_invoice:
                if (isSelectElectronic()){
                    setSelectElectronic(false);
                    mElectronicInvoiceLayout.setVisibility(View.GONE);
                }else {
                    setSelectElectronic(true);
                    setSelectPaper(false);
                    mElectronicInvoiceLayout.setVisibility(View.VISIBLE);
                    mPaperInvoiceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.paper_invoice_explain:
                // Both explain links open the same InvoiceActivity3 page.
                Intent mIntent = new  Intent(InvoiceActivity2.this, InvoiceActivity3.class);
                startActivity(mIntent);
                break;
            case R.id.electronic_invoice_explain:
                Intent mIntent2 = new  Intent(InvoiceActivity2.this, InvoiceActivity3.class);
                startActivity(mIntent2);
                break;
            case R.id.paper_invoice_submit:
                // Fields are checked in the order company, recipient, phone, address. The first
                // one that is empty after trimming shows its toast and returns, so the later
                // fields are not checked.
                String companyName = mPaperCompanyName.getText().toString().trim();
                if (TextUtils.isEmpty(companyName)){
                    ToastUtil.showShort(getApplicationContext(), "请填写公司抬头");
                    return;
                }
                String recipient = mPaperRecipient.getText().toString().trim();
                if (TextUtils.isEmpty(recipient)){
                    ToastUtil.showShort(getApplicationContext(), "请填写收件人");
                    return;
                }
                String recipientNumber = mPaperPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(recipientNumber)){
                    ToastUtil.showShort(getApplicationContext(), "请填写联系电话");
                    return;
                }
                String address = mPaperDetailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)){
                    ToastUtil.showShort(getApplicationContext(), "请填写详细地址");
                    return;
                }
                // Each valid tap creates a new dialog that replaces paperInvoiceDialog, and the
                // listener is attached to that new dialog right after it is shown.
                // paperConfirmSubmit later closes whichever dialog the field holds at that time.
                showPaperInvoiceDialog(companyName, recipient, recipientNumber, address);
                paperInvoiceDialog.setOnConfirmSubmit(new PaperInvoiceDialog.OnConfirmSubmitListener() {
                    @Override
                    public void onConfirmSubmit(String companyName, String recipient, String recipientNumber, String address, String invoiceIds) {
                        // The fifth dialog value is its invoiceIds. It is passed into the parameter
                        // named invoiceIds, so that value is what gets sent, not the field.
                        paperConfirmSubmit(companyName, recipient, recipientNumber, address, invoiceIds);
                    }
                });
                break;
            case R.id.electronic_invoice_submit:
                // Same pattern as the paper form, except that only the company title and the
                // e-mail are required.
                String mcompanyName = mElectronicCompanyName.getText().toString().trim();
                if (TextUtils.isEmpty(mcompanyName)){
                    ToastUtil.showShort(getApplicationContext(), "请填写公司抬头");
                    return;
                }
                String mEMail = mElectronicEMail.getText().toString().trim();
                if (TextUtils.isEmpty(mEMail)){
                    ToastUtil.showShort(getApplicationContext(), "请填写电子邮箱");
                    return;
                }
                showElectronicInvoiceDialog(mcompanyName, mEMail);
                electronicInvoiceDialog.setOnConfirmSubmit(new ElectronicInvoiceDialog.OnConfirmSubmitListener() {
                    @Override
                    public void onConfirmSubmit(String companyName, String eMail, String invoiceIds) {
                        // As with paper, the dialog's invoiceIds is passed into the parameter
                        // named invoiceIds.
                        electronicConfirmSubmit(companyName, eMail, invoiceIds);
                    }
                });
                break;
            case R.id.invoice2_back:
                // Leaves without setting a result, unlike a successful submit.
                finish();
        }
    }

    //电子发票
    private void electronicConfirmSubmit(final String companyName, final String eMail, final String invoiceIds){
        // The user id is read from UserManager, and the request carries the stored token.
        String mUserId = UserManager.getPresonalId(getApplicationContext());
        // This constructor takes the e-mail in its last slot; the paper path uses a longer
        // overload that adds recipient, phone and address.
        SaveInvoiceApi api = new SaveInvoiceApi(mUserId, companyName, invoicePrice, invoiceIds, eMail);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<Meta>() {

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                // State 3 is only logged, with no toast; every other error state shows the server
                // message to the user.
                switch (meta.getState()) {
                    case 3:
                        CmifLog.d("纸质发票：" + meta.getMsg());
                        break;
                    default:
                        ToastUtil.showShort(getApplicationContext(), meta.getMsg());
                        break;
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onSuccess(Meta data) {
                // Success closes the confirm dialog, reports RESULT_OK to the caller and finishes
                // this screen.
                ToastUtil.showShort(getApplicationContext(), "提交成功");
                electronicInvoiceDialog.closeDialog();
                setResult(RESULT_OK);
                finish();
            }
        });

        if (api.request() != null) {
            ;
        }
    }

    //纸质发票
    private void paperConfirmSubmit(final String companyName, final String recipient, final String recipientNumber, final String address, final String invoiceIds){
        String mUserId = UserManager.getPresonalId(getApplicationContext());
        // Argument order here is user id, company, recipient, phone, price, ids, address.
        SaveInvoiceApi api = new SaveInvoiceApi(mUserId, companyName, recipient, recipientNumber, invoicePrice, invoiceIds, address);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<Meta>() {

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                // Uses the same error split as the electronic path: state 3 is logged only, and
                // any other state is shown as a toast.
                switch (meta.getState()) {
                    case 3:
                        CmifLog.d("纸质发票：" + meta.getMsg());
                        break;
                    default:
                        ToastUtil.showShort(getApplicationContext(), meta.getMsg());
                        break;
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onSuccess(Meta data) {
                // Closes the paper confirm dialog, returns RESULT_OK and finishes, as the
                // electronic path does.
                ToastUtil.showShort(getApplicationContext(), "提交成功");
                paperInvoiceDialog.closeDialog();
                setResult(RESULT_OK);
                finish();
            }
        });

        if (api.request() != null) {
            ;
        }
    }

    public boolean isSelectPaper() {
        return this.isSelectPaper;
    }

    public void setSelectPaper(boolean isSelectPaper) {
        // Restyles the tile first and then stores the flag; the selected drawable and the
        // invoice_num_text colour mark the chosen type.
        if (isSelectPaper){
            this.mChoosePaperIncoice.setBackgroundResource(R.drawable.invoice_choose_typebtn_selected);
            this.mChoosePaperIncoiceText.setTextColor(getResources().getColor(R.color.invoice_num_text));
        }else {
            this.mChoosePaperIncoice.setBackgroundResource(R.drawable.invoice_choose_typebtn_normal);
            this.mChoosePaperIncoiceText.setTextColor(getResources().getColor(R.color.invoice_text));
        }
        this.isSelectPaper = isSelectPaper;
    }

    public boolean isSelectElectronic() {
        return this.isSelectElectronic;
    }

    public void setSelectElectronic(boolean isSelectElectronic) {
        // Mirror of setSelectPaper for the electronic tile.
        if (isSelectElectronic){
            this.mChooseElectronicIncoice.setBackgroundResource(R.drawable.invoice_choose_typebtn_selected);
            this.mChooseElectronicIncoiceText.setTextColor(getResources().getColor(R.color.invoice_num_text));
        }else {
            this.mChooseElectronicIncoice.setBackgroundResource(R.drawable.invoice_choose_typebtn_normal);
            this.mChooseElectronicIncoiceText.setTextColor(getResources().getColor(R.color.invoice_text));
        }
        this.isSelectElectronic = isSelectElectronic;
    }

    //纸质发票弹框
    private void showPaperInvoiceDialog(String companyName, String recipient, String recipientNumber, String address){
        // The dialog receives the field invoiceIds and hands it back through its confirm callback.
        paperInvoiceDialog = new PaperInvoiceDialog(InvoiceActivity2.this, companyName, recipient, recipientNumber, address, invoiceIds);
        paperInvoiceDialog.setDialogShow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = paperInvoiceDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 80% of the display width, truncated to an int, so a 1080 px screen gives 864.
        // The attributes are read after setDialogShow and then written back.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        paperInvoiceDialog.getWindow().setAttributes(p);     //设置生效
    }

    //电子发票弹框
    private void showElectronicInvoiceDialog(String companyName, String eMail){
        // Same construction and sizing as the paper dialog, with only company and e-mail.
        electronicInvoiceDialog = new ElectronicInvoiceDialog(InvoiceActivity2.this, companyName, eMail, invoiceIds);
        electronicInvoiceDialog.setDialogShow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = electronicInvoiceDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        electronicInvoiceDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Joins invoiceIdLists into a bracketed list with commas between items and no spaces, and the
     * items are not quoted. For example, 12 and 34 give "[12,34]", one item gives "[12]", and an
     * empty list gives "[]".
     */
    private String getInvoiceIds(){
        StringBuffer statusString = new StringBuffer("[");
        for (int i=0; i < invoiceIdLists.size(); i++){
            statusString.append(invoiceIdLists.get(i));
            if (i != invoiceIdLists.size()-1){
                statusString.append(",");
            }
        }
        statusString.append("]");
        return statusString.toString();
    }
}
