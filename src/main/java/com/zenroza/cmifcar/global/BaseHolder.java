/*
 * Base class for RecyclerView holders whose item view is inflated from a layout resource, with
 * subclasses binding one item at a time through setData.
 */
package com.zenroza.cmifcar.global;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 列表 holder 基类：由布局创建 itemView
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(ViewGroup parent, @LayoutRes int resId) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // but leaves attaching the view to RecyclerView.
        super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
    }

    public abstract void setData(T data, int position);
}
