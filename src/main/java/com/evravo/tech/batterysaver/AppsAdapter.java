/*
 * Shows a list of apps as checkable rows and tracks which rows are chosen and how many. Selection
 * is kept in a SparseBooleanArray keyed by list position, next to a running count; the constructor
 * checks every row, and checkAll, uncheckAll and each checkbox click update both and report the
 * count to the BT_Task_Killer listener. getSelectedApps walks the positions and returns the
 * checked apps in list order. Because positions are the keys, selections refer to the list as it
 * stood when they were made.
 */
package com.evravo.tech.batterysaver;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
    ArrayList<App> items;
    SparseBooleanArray selected;
    private int count;
    /**
     * Must be non-null before construction ends, since the constructor calls updateCount on it
     * through checkAll.
     */
    private final BT_Task_Killer listener;

    public AppsAdapter(ArrayList<App> modelData, BT_Task_Killer listener) {
        items = modelData;
        // The size is only an initial capacity; checkAll then fills every position.
        selected = new SparseBooleanArray(modelData.size());
        this.listener = listener;
        // Runs from the constructor, so every app starts selected and the listener gets the full
        // count before any row is bound.
        checkAll();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params are set on the next line to make each row fill
        // the list width.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_killer, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.rowTxtAppName.setText(items.get(position).getTitle());
        holder.rowImgIcon.setImageDrawable(items.get(position).getIcon());
        // getSize is divided by 1024 and truncated to pick the unit: 2048 gives 2 and the row
        // shows "2.0 Mb", while 512 gives 0 and shows "512 Kb".
        int size = (int) (items.get(position).getSize() / 1024f);
        if (size > 0) {
            holder.rowTxtCodeSize.setText(items.get(position).getSize() / 1024f + " Mb");
        } else {
            holder.rowTxtCodeSize.setText(items.get(position).getSize() + " Kb");

        }

        // Recycled holders keep the previous row's checked state, so it is reset from selected on
        // every bind.
        if (selected.get(position)) {
            holder.imgIconCheckbox.setChecked(true);
        } else {
            holder.imgIconCheckbox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void checkAll() {
        for (int i = 0; i < items.size(); i++) {
            selected.put(i, true);

        }
        count = items.size();
        listener.updateCount(count);
    }

    public void uncheckAll() {
        for (int i = 0; i < items.size(); i++) {
            selected.put(i, false);

        }
        this.count = 0;
        listener.updateCount(0);

    }

    /**
     * Returns the running count, not a tally of selected.
     */
    public int getSelectedCount() {
        return this.count;
    }

    public ArrayList<App> getSelectedApps() {
        ArrayList<App> sel = new ArrayList<>();
        // SparseBooleanArray.get returns false for a key that was never put.
        for (int i = 0; i < items.size(); i++) {
            if (selected.get(i)) {
                sel.add(items.get(i));
            }

        }
        return sel;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_imgIcon)
        ImageView rowImgIcon;
        @BindView(R.id.row_txtAppName)
        TextView rowTxtAppName;
        @BindView(R.id.row_txtCodeSize)
        TextView rowTxtCodeSize;

        @BindView(R.id.imgIcon_checkbox)
        CheckBox imgIconCheckbox;

        public ViewHolder(View v) {
            super(v);
            // Fills the @BindView fields; it must run before imgIconCheckbox is used on the next
            // line.
            ButterKnife.bind(this, v);

            imgIconCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Count moves by one per click and is never recounted from selected, so it
                    // stays correct only while every change goes through this handler or
                    // checkAll/uncheckAll.
                    if (((CheckBox) view).isChecked()) {
                        selected.put(getAdapterPosition(), true);
                        count = count + 1;
                    } else {
                        count = count - 1;
                        selected.put(getAdapterPosition(), false);
                    }
                    listener.updateCount(count);
                }
            });
        }
    }
}
