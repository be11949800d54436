/*
 * Binds a list of ListItem to grid cells inflated from item_list. onCreateViewHolder inflates a
 * cell, and ViewHolder looks up its three views once. onBindViewHolder then copies the icon, title
 * and value of the item at that position. The count is the list's size, so the grid shows exactly
 * the items it was given.
 */
package com.evravo.tech.batterysaver.viewpagerdemo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravo.tech.batterysaver.ListItem;
import com.evravo.tech.batterysaver.R;

import java.util.List;

/**
 * Grid of a battery page: each cell shows an item's icon, title and value.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    /**
     * The list is kept as passed, not copied, so getItemCount and binding follow its current
     * contents.
     */
    private final List<ListItem> items;

    public Adapter(List<ListItem> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout params of item_list apply. attachToRoot is false
        // because RecyclerView attaches the cell itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListItem item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.value.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the looked-up views so binding a recycled cell needs no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView value;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.imgIcon);
            title = (TextView) view.findViewById(R.id.txtTitle);
            value = (TextView) view.findViewById(R.id.txtValue);
        }
    }
}
