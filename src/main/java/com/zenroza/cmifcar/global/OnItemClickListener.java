package com.zenroza.cmifcar.global;

/**
 * H is the holder type, passed back with the clicked item's position.
 */
public interface OnItemClickListener<H> {
    /**
     * 列表item被点击时触发
     *
     * @param holder
     * @param postion
     */
    void onItemClick(H holder, int postion);
}
