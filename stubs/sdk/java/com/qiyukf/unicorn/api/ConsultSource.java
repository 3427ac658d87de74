// Stand-in for the Qiyu customer-service SDK: where a consultation starts from, and who asks.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    final String uri;
    final String title;
    final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
