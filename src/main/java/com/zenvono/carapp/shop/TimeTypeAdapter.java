/*
 * Shows time-type items as a single-choice list in which the tapped row is highlighted. The
 * constructor builds a list of selection flags parallel to items, all false. A tap clears every
 * flag, sets the tapped position, redraws all rows and then reports the position to the listener.
 * bind reads the flag for its position to pick a red background with white text or a white
 * background with dark text. setListener must be called before the first tap, as the click handler
 * calls the listener directly.
 */
package com.zenvono.carapp.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.module.shopDetails.TimeTypeListItem;

import java.util.ArrayList;
import java.util.List;

class TimeTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<TimeTypeListItem> items;
    private OnTimeTypeSelectListener listener;
    /**
     * One flag per item index, sized once in the constructor, so items must not change length
     * afterwards or bind's selected.get(position) goes out of range.
     */
    private List<Boolean> selected;

    TimeTypeAdapter(Context context, ArrayList<TimeTypeListItem> items) {
        this.context = context;
        this.items = items;
        selected = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            selected.add(false);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TimeTypeViewHolder)holder, position);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public TimeTypeViewHolder newViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_time_type, parent, false);
        // 创建一个ViewHolder
        TimeTypeViewHolder holder = new TimeTypeViewHolder(view);
        return holder;
    }

    public void bindItem(TimeTypeViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    public void setListener(OnTimeTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeTypeSelectListener {
        void onTimeTypeSelected(int pos);
    }

    class TimeTypeViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        TextView label;

        public TimeTypeViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.item_time_type_rl);
            label = view.findViewById(R.id.item_time_type_text);
            // 给这个对象添加一个子项点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // getLayoutPosition is the row's index as currently laid out and is used here
                    // to index the flags; e.g. tapping the third row sets flag 2 and clears the
                    // rest.
                    int curpos = getLayoutPosition();
                    for (int i = 0; i < selected.size(); i++) {
                        selected.set(i, false);
                    }
                    selected.set(curpos, true);
                    // Rebinding every row is what turns the previously selected row back to white;
                    // refreshing only the tapped row would leave two rows red.
                    notifyDataSetChanged();
                    listener.onTimeTypeSelected(getLayoutPosition());
                }
            });
        }

        // 绑定数据
        void bind(TimeTypeListItem item, int position) {
            label.setText(item.name);
            itemView.setTag(layout);
            itemView.setTag(label);
            if (selected.get(position)){
                layout.setBackgroundResource(R.color.color_FC3B2F);
                label.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                layout.setBackgroundResource(R.color.white);
                label.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
        }
    }
}
