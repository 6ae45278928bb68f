/*
 * Feeds a list of message items to a RecyclerView, inflating one item_message_list row per item
 * and filling in its title, time and text. The adapter keeps the caller's list object, so addItems
 * grows that same list, getItemCount follows it, and everything is redrawn. Row clicks are passed
 * on as the row's layout position to a listener the owner sets.
 */
package com.zenvono.carapp.mine.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvono.carapp.R;
import com.zenvono.carapp.module.message.MessageListItem;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list itself, not a copy; rows are read from it by position.
     */
    private ArrayList<MessageListItem> items;
    /**
     * Must be set before any row is clicked, because the row click handler calls it without a null
     * check.
     */
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, and there is a single view type, so this
        // cast holds.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MessageAdapter(Context context, ArrayList<MessageListItem> list) {
        this.context = context;
        this.items = list;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
        return new ItemViewHolder(v);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Appends a further page to the shown list.
     */
    public void addItems(ArrayList<MessageListItem> list) {
        this.items.addAll(list);
        // Redraws the whole list instead of only the inserted range.
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView picture;
        TextView title;
        TextView time;
        TextView content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.item_message_list_pic);
            title = itemView.findViewById(R.id.item_message_list_title);
            time = itemView.findViewById(R.id.item_message_list_time);
            content = itemView.findViewById(R.id.item_message_list_content);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the position as currently laid out, so the click
                    // maps to the row the user sees.
                    itemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(MessageListItem item, int position) {
            // Every row shows the same bundled icon; only the title, time and message come from
            // the item.
            Glide.with(context)
                    .load(R.drawable.lb_icon)
                    .into(picture);
            title.setText(item.title);
            time.setText(item.createDate);
            content.setText(item.message);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
