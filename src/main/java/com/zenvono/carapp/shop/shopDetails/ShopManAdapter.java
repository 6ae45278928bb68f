/*
 * Lists a shop's staff, one JSON object per row, with an avatar, name, a go button and a five-star
 * rating. The adapter passes each position's object to the holder's bind. bind loads the avatar
 * through Glide, sets the name, and turns the "star" string into red and gray star images plus a
 * rating label. A tap on the row and a tap on the go button call separate listener methods with
 * the row's layout position, so setListener must be called before rows can be tapped. JSON errors
 * while binding are logged and leave the row partly filled.
 */
package com.zenvono.carapp.shop.shopDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopManAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONArray men;
    private ShopManClickListener listener;

    /**
     * Each object of men is one row.
     */
    public ShopManAdapter(Context context, JSONArray men) {
        this.context = context;
        this.men = men;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ShopManViewHolder)holder, position);
    }

    @Override public int getItemCount() {
        // One row per array element; an empty array shows no rows.
        return men.length();
    }

    public ShopManViewHolder newViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, since RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_man, parent, false);
        // 创建一个ViewHolder
        ShopManViewHolder holder = new ShopManViewHolder(view);
        return holder;
    }

    /**
     * A position whose element is not a JSON object is logged, and the holder keeps what it showed
     * before.
     */
    public void bindItem(ShopManViewHolder holder, int position) {
        try {
            holder.bind(men.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setListener(ShopManClickListener listener) {
        this.listener = listener;
    }

    /**
     * Row tap and go-button tap report the same position through two methods, so the caller can
     * tell the two actions apart.
     */
    public interface ShopManClickListener {
        void onManClick(int pos);

        void onGoClick(int pos);
    }

    class ShopManViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatar;
        TextView name;
        Button goButton;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        TextView starText;

        /**
         * Last object bound into this holder, replaced on each bind.
         */
        private JSONObject man;

        public ShopManViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.shop_man_img);
            name = view.findViewById(R.id.shop_man_name);
            goButton = view.findViewById(R.id.shop_man_btn_go);
            star1 = view.findViewById(R.id.shop_man_img_one);
            star2 = view.findViewById(R.id.shop_man_img_two);
            star3 = view.findViewById(R.id.shop_man_img_three);
            star4 = view.findViewById(R.id.shop_man_img_four);
            star5 = view.findViewById(R.id.shop_man_img_five);
            starText = view.findViewById(R.id.shop_man_text_star);
            // 给这个对象添加一个子项点击事件
            view.setOnClickListener(new View.OnClickListener() {
                // The position is read at click time, so the index reflects the row's current
                // place in the layout rather than where it was when bound.
                @Override public void onClick(View view) {
                    listener.onManClick(getLayoutPosition());
                }
            });
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    listener.onGoClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONObject man) {
            this.man = man;
            try {
                // An empty "img" skips the avatar load, so a recycled row keeps the avatar of the
                // previous staff member it showed.
                if (!this.man.getString("img").equals("")) {
                    Glide.with(context).load(this.man.getString("img")).into(avatar);
                }
                name.setText(this.man.getString("name"));
                // The rating is matched as text, and each of "0" to "5" colors that many stars red
                // from the left and the rest gray; e.g. "3" gives star1 to star3 red, star4 and
                // star5 gray, and the label "3.0".
                switch (this.man.getString("star")) {
                    case "0":
                        // Every case sets all five star views and the label, so a recycled row
                        // never keeps stars from an earlier rating.
                        starText.setText("0.0");
                        Glide.with(context).load(R.drawable.star_gry).into(star1);
                        Glide.with(context).load(R.drawable.star_gry).into(star2);
                        Glide.with(context).load(R.drawable.star_gry).into(star3);
                        Glide.with(context).load(R.drawable.star_gry).into(star4);
                        Glide.with(context).load(R.drawable.star_gry).into(star5);
                        break;
                    case "1":
                        starText.setText("1.0");
                        Glide.with(context).load(R.drawable.star_red).into(star1);
                        Glide.with(context).load(R.drawable.star_gry).into(star2);
                        Glide.with(context).load(R.drawable.star_gry).into(star3);
                        Glide.with(context).load(R.drawable.star_gry).into(star4);
                        Glide.with(context).load(R.drawable.star_gry).into(star5);
                        break;
                    case "2":
                        starText.setText("2.0");
                        Glide.with(context).load(R.drawable.star_red).into(star1);
                        Glide.with(context).load(R.drawable.star_red).into(star2);
                        Glide.with(context).load(R.drawable.star_gry).into(star3);
                        Glide.with(context).load(R.drawable.star_gry).into(star4);
                        Glide.with(context).load(R.drawable.star_gry).into(star5);
                        break;
                    case "3":
                        starText.setText("3.0");
                        Glide.with(context).load(R.drawable.star_red).into(star1);
                        Glide.with(context).load(R.drawable.star_red).into(star2);
                        Glide.with(context).load(R.drawable.star_red).into(star3);
                        Glide.with(context).load(R.drawable.star_gry).into(star4);
                        Glide.with(context).load(R.drawable.star_gry).into(star5);
                        break;
                    case "4":
                        starText.setText("4.0");
                        Glide.with(context).load(R.drawable.star_red).into(star1);
                        Glide.with(context).load(R.drawable.star_red).into(star2);
                        Glide.with(context).load(R.drawable.star_red).into(star3);
                        Glide.with(context).load(R.drawable.star_red).into(star4);
                        Glide.with(context).load(R.drawable.star_gry).into(star5);
                        break;
                    case "5":
                        starText.setText("5.0");
                        Glide.with(context).load(R.drawable.star_red).into(star1);
                        Glide.with(context).load(R.drawable.star_red).into(star2);
                        Glide.with(context).load(R.drawable.star_red).into(star3);
                        Glide.with(context).load(R.drawable.star_red).into(star4);
                        Glide.with(context).load(R.drawable.star_red).into(star5);
                        break;
                    // Any other value, such as "3.5", "6" or a blank string, is shown like "0":
                    // five gray stars and "0.0".
                    default:
                        starText.setText("0.0");
                        Glide.with(context).load(R.drawable.star_gry).into(star1);
                        Glide.with(context).load(R.drawable.star_gry).into(star2);
                        Glide.with(context).load(R.drawable.star_gry).into(star3);
                        Glide.with(context).load(R.drawable.star_gry).into(star4);
                        Glide.with(context).load(R.drawable.star_gry).into(star5);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
