/*
 * Lists the elements of a JSON array as plain text rows and reports the tapped row's position to a
 * listener. Unlike TypePriceAdapter it keeps no selection state, so nothing is repainted on a tap.
 */
package com.zenvono.carapp.buy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvono.carapp.R;

import org.json.JSONArray;

public class TypeSmartAdapter
        extends RecyclerView.Adapter<TypeSmartAdapter.SmartViewHolder> {

    private Context context;
    private JSONArray data;
    private SmartSelectListener listener;

    public TypeSmartAdapter(Context context, JSONArray data) {

        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {

        bindHolder(holder, position);
    }

    public SmartViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_type_smart, parent, false);
        return new SmartViewHolder(view);
    }

    public void bindHolder(SmartViewHolder holder, int position) {

        holder.bind(data, position);
    }

    @Override
    public int getItemCount() {

        return data.length();
    }

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    public void setOnItemSelectListener(SmartSelectListener listener) {
        this.listener = listener;
    }

    class SmartViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public SmartViewHolder(View view) {

            super(view);
            titleText = view.findViewById(R.id.item_type_smart_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is the row's place in the current layout. It matches the
                    // array index because rows map one to one to array elements.
                    listener.onItemSelected(getLayoutPosition());
                }
            });
        }

        void bind(JSONArray arr, int position) {

            try {
                // Each element is shown through toString: strings appear as they are, and nested
                // objects or arrays appear as their JSON text. An index error is only logged.
                titleText.setText(arr.get(position).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public interface SmartSelectListener {

        void onItemSelected(int position);
    }

}
