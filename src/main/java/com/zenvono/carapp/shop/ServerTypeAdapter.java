/*
 * Shows each entry of a JSON array as one text row in a RecyclerView and reports taps by position.
 * onCreateViewHolder inflates a row through createHolder, and onBindViewHolder has that holder set
 * its text from the array. getItemCount reads the array length, so the same array drives both the
 * row count and the row content. A tap goes to the listener given to setListener, which must be
 * set before any row can be clicked.
 */
package com.zenvono.carapp.shop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvono.carapp.R;

import org.json.JSONArray;

class ServerTypeAdapter extends Adapter<ViewHolder> {
    private Context context;

    private JSONArray types;

    private OnItemClickListener listener;

    ServerTypeAdapter(Context context, JSONArray types) {
        this.context = context;
        this.types = types;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ServerTypeHolder holder = createHolder(parent, viewType);
        return holder;
    }

    public ServerTypeHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_server_type, parent, false);
        ServerTypeHolder holder = new ServerTypeHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ServerTypeHolder instances.
        bindHolder((ServerTypeHolder) holder, position);
    }

    public void bindHolder(ServerTypeHolder holder, int position) {
        holder.bindText(this.types, position);
    }

    @Override
    public int getItemCount() {
        return this.types.length();
    }

    class ServerTypeHolder extends ViewHolder {
        TextView textView;

        public ServerTypeHolder(View v) {
            super(v);
            this.textView = v.findViewById(R.id.item_server_type_text);

            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it is null, and throws, if
                    // setListener was never called; getLayoutPosition gives the row's current
                    // place in the list.
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bindText(JSONArray message, int position) {
            try {
                // Each entry is shown through toString, so a number entry such as 3 appears as
                // "3"; an index past the end of the array throws, and the exception is only
                // printed, so the row keeps its old text.
                this.textView.setText(message.get(position).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(ServerTypeAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
