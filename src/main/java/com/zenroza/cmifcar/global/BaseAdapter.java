/*
 * Generic RecyclerView adapter: subclasses supply holder creation, and this class binds list items
 * into holders and wires row clicks.
 */
package com.zenroza.cmifcar.global;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * 列表适配器基类：每个 holder 显示 list 中的一项，点击交给 listener
 */
public abstract class BaseAdapter<T, H extends BaseHolder<T>> extends RecyclerView.Adapter<H> {

    private final List<T> list;
    private final OnItemClickListener<H> listener;

    public BaseAdapter(@Nullable List<T> list, @Nullable OnItemClickListener<H> listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final H holder, final int position) {
        holder.setData(list.get(position), position);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, since the bound position can be stale
                    // after items move; it may be NO_POSITION (-1) while an update is pending.
                    listener.onItemClick(holder, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return list == null ? 0 : list.size();
    }
}
