/*
 * Extends Meta with data as a list of GetInvoiceOrderData entries, null until setData assigns one.
 */
package com.zenroza.cmifcar.bean;

import java.util.ArrayList;

public class GetInvoiceOrderBean extends Meta {

    private ArrayList<GetInvoiceOrderData> data;

    public ArrayList<GetInvoiceOrderData> getData() {
        return data;
    }

    public void setData(ArrayList<GetInvoiceOrderData> data) {
        this.data = data;
    }
}
