/*
 * Builds a save-invoice request for the app/saveInvoice path. The constructor the caller picks
 * fixes the type value and decides whether recipient details exist. onBuildUrl later copies the
 * stored fields into query parameters. Both constructors set the same fixed content text, and the
 * class overrides no response type.
 */
package com.zenroza.cmifcar.api;

import io.teldalio.common.utils.UrlBuilder;

import java.util.HashMap;

public class SaveInvoiceApi extends NoDataApi {

    private String userId;
    private String companyName;
    private String addressee;
    private String addresseeNumber;
    private String content;
    private String money;
    private String orderIds;
    private String type;
    private String address;

    /**
     *  带收件人信息的发票，type 为 1
     */
    public SaveInvoiceApi(String userId, String companyName, String addressee, String addresseeNumber,final String money, final String orderIds, String address) {
        // The recipient name and number stored here are sent only if both are non-null. Passing
        // null for either drops both from the request, while type stays 1.
        this.userId = userId;
        this.companyName = companyName;
        this.addressee = addressee;
        this.addresseeNumber = addresseeNumber;
        this.content = "租车服务费";
        this.money = money;
        this.orderIds = orderIds;
        this.type = "1";
        this.address = address;

    }
    /**
     *  不带收件人信息的发票，type 为 2
     */
    public SaveInvoiceApi(String userId, String companyName,final String money, final String orderIds, String address) {
        // addressee and addresseeNumber stay null here, which is what makes onBuildUrl leave them
        // out of type 2 requests.
        this.userId = userId;
        this.companyName = companyName;
        this.content = "租车服务费";
        this.money = money;
        this.orderIds = orderIds;
        this.type = "2";
        this.address = address;

    }


    @Override
    protected void onBuildUrl(UrlBuilder paramBuilder) {
        super.onBuildUrl(paramBuilder);
        paramBuilder.addQueryParameter("userId",userId);
        paramBuilder.addQueryParameter("companyName",companyName);
        // The two recipient fields are sent as a pair or not at all. Every other parameter is
        // handed to the builder without a null check.
        if (addressee!= null && addresseeNumber != null) {
            paramBuilder.addQueryParameter("addressee", addressee);
            paramBuilder.addQueryParameter("addresseeNumber", addresseeNumber);
        }
        paramBuilder.addQueryParameter("content",content);
        paramBuilder.addQueryParameter("money",money);
        paramBuilder.addQueryParameter("orderIds",orderIds);

        paramBuilder.addQueryParameter("type",type);
        paramBuilder.addQueryParameter("address",address);

    }
    @Override
    protected void onBuildForm(HashMap<String, String> params) {
        super.onBuildForm(params);

    }
    @Override
    protected String getPath() {
        return "app/saveInvoice";
    }
}
