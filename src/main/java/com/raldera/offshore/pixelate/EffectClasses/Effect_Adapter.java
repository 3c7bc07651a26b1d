/*
 * Binds a list of effect thumbnails and tracks one selected item. Tapping a thumbnail sets the
 * overlay on the static Show_Image_Activity.iv_effect view. Position 0 hides the overlay, and any
 * other position shows image_array[position - 1]. The tap then records the position and rebinds
 * every row so the highlight moves. Each item's selection flag is rewritten from selected_position
 * on every bind rather than kept independently.
 */
package com.raldera.offshore.pixelate.EffectClasses;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldera.offshore.pixelate.Activities.Show_Image_Activity;
import com.raldera.offshore.pixelate.R;

import java.util.ArrayList;

public class Effect_Adapter extends RecyclerView.Adapter<Effect_Adapter.Effect_Viewholder> {

    ArrayList<Effect_Arraylist> effect_arraylist;
    Context context;
    /**
     * Starts at 0 as an int field default, so the first item, the no-overlay entry, is highlighted
     * before any tap.
     */
    int selected_position;

    public Effect_Adapter(Context context, ArrayList<Effect_Arraylist> effect_arraylist) {
        this.context = context;
        this.effect_arraylist = effect_arraylist;
    }

    @Override
    public Effect_Viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_hsccell, viewGroup, false);
        return new Effect_Viewholder(view);
    }

    @Override
    public void onBindViewHolder(final Effect_Viewholder holder, final int position) {

        holder.iv_effect.setImageResource(effect_arraylist.get(position).getEffect());


        // The stored flag is overwritten here on every bind, so after a full rebind only the item
        // at selected_position is marked true.
        if (position == selected_position) {
            effect_arraylist.get(position).setIsselected(true);
        } else {
            effect_arraylist.get(position).setIsselected(false);
        }

        // Selected rows get a white background and others a transparent one. Both branches must
        // set the colour because recycled holders keep the previous row's background.
        if (effect_arraylist.get(position).getIsselected()) {
            holder.ll_effect.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ll_effect.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        // The tag carries the position into the click handler, which reads it back through the
        // view rather than using the captured position; both hold the same value.
        holder.iv_effect.setTag(position);
        holder.iv_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();

                // position 0 means no overlay effect
                if (tag == 0) {
                    Show_Image_Activity.iv_effect.setVisibility(View.GONE);
                } else {
                    Show_Image_Activity.iv_effect.setVisibility(View.VISIBLE);
                    // List position n uses image_array[n - 1], so positions 1 to 62 map to the 62
                    // drawables.
                    Show_Image_Activity.iv_effect.setBackgroundResource(image_array[tag - 1]);
                }

                selected_position = position;
                // Rebinds all items so the previously selected row loses its highlight.
                notifyDataSetChanged();
            }
        });
    }

    int[] image_array = {R.drawable.pixel_effect1, R.drawable.pixel_effect2, R.drawable.pixel_effect3, R.drawable.pixel_effect4, R.drawable.pixel_effect5, R.drawable.pixel_effect6, R.drawable.pixel_effect7, R.drawable.pixel_effect8, R.drawable.pixel_effect9, R.drawable.pixel_effect10, R.drawable.pixel_effect11, R.drawable.pixel_effect12, R.drawable.pixel_effect13, R.drawable.pixel_effect14, R.drawable.pixel_effect15, R.drawable.pixel_effect16, R.drawable.pixel_effect17, R.drawable.pixel_effect18, R.drawable.pixel_effect19, R.drawable.pixel_effect20, R.drawable.pixel_effect21, R.drawable.pixel_effect22, R.drawable.pixel_effect23, R.drawable.pixel_effect24, R.drawable.pixel_effect25, R.drawable.pixel_effect26, R.drawable.pixel_effect27, R.drawable.pixel_effect28, R.drawable.pixel_effect29, R.drawable.pixel_effect30, R.drawable.pixel_effect31, R.drawable.pixel_effect32, R.drawable.pixel_effect33, R.drawable.pixel_effect34, R.drawable.pixel_effect35, R.drawable.pixel_effect36, R.drawable.pixel_effect37, R.drawable.pixel_effect38, R.drawable.pixel_effect39, R.drawable.pixel_effect40, R.drawable.pixel_effect41, R.drawable.pixel_effect42, R.drawable.pixel_effect43, R.drawable.pixel_effect44, R.drawable.pixel_effect45, R.drawable.pixel_effect46, R.drawable.pixel_effect47, R.drawable.pixel_effect48, R.drawable.pixel_effect49, R.drawable.pixel_effect50, R.drawable.pixel_effect51, R.drawable.pixel_effect52, R.drawable.pixel_effect53, R.drawable.pixel_effect54, R.drawable.pixel_effect55, R.drawable.pixel_effect56, R.drawable.pixel_effect57, R.drawable.pixel_effect58, R.drawable.pixel_effect59, R.drawable.pixel_effect60, R.drawable.pixel_effect61, R.drawable.pixel_effect62};

    @Override
    public int getItemCount() {
        return effect_arraylist.size();
    }

    public class Effect_Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_effect;
        LinearLayout ll_effect;

        /**
         * Looks up the thumbnail and its background container in the custom_hsccell layout
         * inflated above.
         */
        public Effect_Viewholder(View itemView) {
            super(itemView);
            iv_effect = itemView.findViewById(R.id.iv_effect);
            ll_effect = itemView.findViewById(R.id.ll_effect);
        }

        @Override
        public void onClick(View view) {
            getAdapterPosition();
        }
    }
}
