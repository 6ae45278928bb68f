/*
 * Binds a list of car entries into RecyclerView rows and reports row clicks and service-icon
 * clicks through a listener interface. The adapter inflates each row and hands it to ItemHolder,
 * which caches the row's child views once and refills them on every bind. Row text is formatted in
 * place: year trimmed to four characters, mileage and price scaled to units of ten thousand, and
 * tag labels shown or hidden by substring matches against a tags string. The list is shared with
 * the caller, and addItems appends to it and then redraws every row.
 */
package com.zenvono.carapp.car;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.module.carDetails.LookCarLikeListItem;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LookSuccessAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied, so addItems also grows the list the caller passed to the
     * constructor.
     */
    private ArrayList<LookCarLikeListItem> items;
    private Context context;
    /**
     * Stays null until setOnItemActionListener is called; both click handlers in ItemHolder call
     * it, so it must be set before rows can be tapped.
     */
    private OnItemActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns an ItemHolder for every view type.
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LookSuccessAdapter(Context context, ArrayList<LookCarLikeListItem> items) {
        this.context = context;
        this.items = items;
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_look_success, parent, false);
        return new ItemHolder(layout);
    }

    public void bindHolder(ItemHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(ArrayList<LookCarLikeListItem> items) {
        this.items.addAll(items);
        // Redraws every row rather than only the appended range, which also rebinds rows already
        // on screen.
        notifyDataSetChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView pic;
        TextView title;
        TextView year;
        TextView mileage;
        TextView price;
        ImageView serviceIcon;
        LinearLayout tagsLayout;
        TextView trainTag;
        TextView newTag;
        TextView zeroTag;
        TextView valueTag;
        TextView saleTag;

        public ItemHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.item_look_success_pic);
            title = itemView.findViewById(R.id.item_look_success_title);
            year = itemView.findViewById(R.id.item_look_success_year);
            mileage = itemView.findViewById(R.id.item_look_success_mile);
            price = itemView.findViewById(R.id.item_look_success_price);
            serviceIcon = itemView.findViewById(R.id.item_look_success_kefu);
            tagsLayout = itemView.findViewById(R.id.home_flag_all_linear);
            trainTag = itemView.findViewById(R.id.home_flag_train_text);
            newTag = itemView.findViewById(R.id.home_flag_new_text);
            zeroTag = itemView.findViewById(R.id.home_flag_zero_text);
            valueTag = itemView.findViewById(R.id.home_flag_value_text);
            saleTag = itemView.findViewById(R.id.home_flag_sale_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from bind, so
                    // a recycled holder reports the row it shows now.
                    listener.onItemClick(getLayoutPosition());
                }
            });

            serviceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onServiceClick(getLayoutPosition());
                }
            });
        }

        void bind(LookCarLikeListItem item, final int position) {
            Glide.with(context).load(item.carImg).into(pic);
            title.setText(item.name);
            // Keeps the first four characters and appends the year suffix, e.g. "2016-05" becomes
            // "2016年"; year must be at least four characters long.
            year.setText(item.year.substring(0, 4) + "年");
            // Mileage is scaled to units of ten thousand and rounded half-up to one decimal, e.g.
            // "12345" gives 1.2345, shown as "1.2万公里".
            double m = Double.valueOf(item.mileage) / 10000;
            BigDecimal one = BigDecimal.valueOf(m);
            double mileageWan = one.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            mileage.setText(String.valueOf(mileageWan) + "万公里");
            double b = Double.valueOf(item.price);
            BigDecimal two = BigDecimal.valueOf(b / 10000);
            double priceWan = two.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // A leading "0" means the rounded value is under one ten-thousand, so the raw amount
            // is shown instead: "8000" gives 0.8 and shows "8000", while "125000" gives 12.5 and
            // shows "12.5万".
            String substring = String.valueOf(priceWan).substring(0, 1);
            if (substring.equals("0")) {
                price.setText(String.valueOf((int) b));
            } else {
                price.setText(String.valueOf(priceWan) + "万");
            }

            // A missing tags value or the literal "[]" hides the whole tag row; anything else is
            // searched for each label as plain text.
            if (item.tags != null && (!item.tags.equals("[]"))) {
                tagsLayout.setVisibility(View.VISIBLE);
                String tag = item.tags;
                // Each tag is set both visible and gone, because a recycled holder still carries
                // the visibility from the row it showed before.
                if (tag.contains("练手车")) {
                    trainTag.setVisibility(View.VISIBLE);
                } else {
                    trainTag.setVisibility(View.GONE);
                }
                if (tag.contains("准新车")) {
                    newTag.setVisibility(View.VISIBLE);
                } else {
                    newTag.setVisibility(View.GONE);
                }
                if (tag.contains("0过户")) {
                    zeroTag.setVisibility(View.VISIBLE);
                } else {
                    zeroTag.setVisibility(View.GONE);
                }
                if (tag.contains("超值")) {
                    valueTag.setVisibility(View.VISIBLE);
                } else {
                    valueTag.setVisibility(View.GONE);
                }
                if (tag.contains("急售")) {
                    saleTag.setVisibility(View.VISIBLE);
                } else {
                    saleTag.setVisibility(View.GONE);
                }
            }else{
                // Only the container is hidden; the child tags keep whatever state they had, which
                // does not matter while the container is gone.
                tagsLayout.setVisibility(View.GONE);
            }


        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onServiceClick(int position);
    }


}
