/*
 * One product as read-only data: an id, type and remaining days as ints, and a nested detail with
 * image and name.
 */
package com.zenroza.cmifcar.bean;

/**
 * 产品：类型、剩余天数和产品详情（头图、名称）
 */
public class ProductItemBean {

    private String _id;
    private int type;
    private int remainDay;
    private ProductDetail productDetail;

    public String get_id() {
        return _id;
    }

    public int getType() {
        return type;
    }

    public int getRemainDay() {
        return remainDay;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    /**
     * Static so a parser can create it without an enclosing ProductItemBean instance.
     */
    public static class ProductDetail {

        private String avatar;
        private String product_name;

        public String getAvatar() {
            return avatar;
        }

        public String getProduct_name() {
            return product_name;
        }
    }
}
