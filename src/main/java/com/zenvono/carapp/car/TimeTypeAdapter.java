/*
 * Shows a list of time-type names as a single-choice list in a RecyclerView. A Boolean list kept
 * in step with the items records which row is chosen. A row click clears every flag, sets the
 * clicked one, rebinds all rows so only that row is highlighted, and then reports the position to
 * the listener. setListener must be called before the first click, and the item list must keep the
 * size it had when the adapter was built.
 */
package com.zenvono.carapp.car;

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

/**
 *
 * 时间类型单选列表
 */
class TimeTypeAdapter extends RecyclerView.Adapter<TimeTypeAdapter.TimeTypeViewHolder> {

    /**
     * Receives the layout position of the row just chosen.
     */
    public interface OnTypeSelectListener{
        void onItemSelected(int position);
    }

    private ArrayList<TimeTypeListItem> items;

    private OnTypeSelectListener listener;


    private Context context;

    /**
     * Holds one flag per item at the same index as items. The constructor fills it with false, so
     * no row starts selected, and after any click exactly one flag is true.
     */
    private List<Boolean> selected;

    TimeTypeAdapter(Context ctx, ArrayList<TimeTypeListItem> data) {
        context = ctx;
        items   = data;
        selected = new ArrayList<>();
        for(int i=0; i<data.size(); i++) {
            selected.add(false);
        }
    }

    @Override
    public TimeTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_time_type_look, parent, false);
        return new TimeTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeTypeViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class TimeTypeViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;

        TextView label;


        public TimeTypeViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_time_type_look_rl);
            label = itemView.findViewById(R.id.item_time_type_look_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is the row's current index, so it can index selected
                    // directly.
                    int selectPos = getLayoutPosition();
                    for(int i=0; i<selected.size(); i++) {
                        selected.set(i, false);
                    }

                    selected.set(selectPos, true);

                    // A full refresh is needed because the previously chosen row, wherever it is,
                    // must be redrawn without the highlight.
                    notifyDataSetChanged();

                    listener.onItemSelected(getLayoutPosition());
                }
            });
        }

        void bind(TimeTypeListItem item, int pos) {
            label.setText(item.name);
            itemView.setTag(container);
            itemView.setTag(label);
            // Both branches set the background and the text color because a recycled holder still
            // carries the colors of the row it showed before.
            if(selected.get(pos)){
                container.setBackgroundResource(R.color.color_FC3B2F);
                label.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                container.setBackgroundResource(R.color.white);
                label.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
        }

    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }
}
