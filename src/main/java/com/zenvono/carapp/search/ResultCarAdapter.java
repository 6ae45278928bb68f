/*
 * Shows vehicle search results in a RecyclerView. Each VehiclesListItem fills one inflated
 * item_result_car row that displays only its name. A tap on a row's container is passed to
 * CarClickListener as the row's position, and the caller looks that index up in the list it
 * supplied. Since the click handler calls the listener without a check, setOnItemClickListener
 * must run before a user can tap a row.
 */
package com.zenvono.carapp.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.module.search.VehiclesListItem;

import java.util.ArrayList;

/**
 * 车型搜索结果适配器
 */
public class ResultCarAdapter extends RecyclerView.Adapter<ResultCarAdapter.CarViewHolder> {

    private Context context;
    /**
     * Kept by reference, so getItemCount and onBindViewHolder read the caller's list directly. It
     * must not be null.
     */
    private ArrayList<VehiclesListItem> vehicles;

    public ResultCarAdapter(Context context, ArrayList<VehiclesListItem> vehicles){
        this.context = context;
        this.vehicles = vehicles;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView, not the inflater, attaches the row; the
        // parent is given only to resolve layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_car, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        holder.bind(vehicles.get(position), position);
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    class CarViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        TextView label;
        public CarViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_result_car_ll);
            label = itemView.findViewById(R.id.item_result_car_text);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time with getLayoutPosition, so it
                    // matches the row the holder is currently bound to after recycling.
                    clickListener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(VehiclesListItem item, int position){
            label.setText(item.name);
        }
    }

    /**
     * Null until setOnItemClickListener is called, and read by each holder only at tap time.
     */
    private CarClickListener clickListener;
    public void setOnItemClickListener(CarClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface CarClickListener {
        void onItemClick(int index);
    }
}
