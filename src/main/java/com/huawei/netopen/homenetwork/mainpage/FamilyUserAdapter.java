/*
 * Lists family users by nickname in a RecyclerView, highlighting the row whose nickname matches
 * the local user's and passing taps on the other rows to a listener. The shape of the highlight
 * depends on where that row sits: a rounded bottom for the last row, a rounded top for the first,
 * and a flat blue fill in between. Each view holder saves its layout's original background when
 * created, so rows of other users can get it back.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.common.entity.OntItem;

import java.util.List;

import unnamed.AppResources;

/**
 * Network User Adapter
 *
 */
public class FamilyUserAdapter extends RecyclerView.Adapter<FamilyUserAdapter.FamilyUserViewHolder> {
    private final List<OntItem> ontItems;

    /**
     * Nickname of the local user; compared with each item's nickname to choose the highlighted row
     * and to ignore taps on it.
     */
    private final String localNickName;

    /**
     * Used only to resolve the highlight drawables and colour.
     */
    private final Context context;

    private FamilyUserAdapter.OnItemClickListener listener;

    public FamilyUserAdapter(Context context, List<OntItem> items, String nickName) {
        this.context = context;
        this.ontItems = items;
        this.localNickName = nickName;
    }

    private void notifyItemClick(OntItem item, View view) {
        // Taps on the local user's own row are ignored, as are all taps before a listener is set.
        if (listener != null && !localNickName.equals(item.getNickName())) {
            listener.onItemClick(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyUserViewHolder holder, int position) {
        OntItem item = ontItems.get(position);
        // Calls equals on the item's nickname, so every item needs a non-null nickname.
        if (item.getNickName().equals(localNickName)) {
            // Other users' rows get the holder's original background back, so recycled holders
            // do not keep this highlight.
            if (position == ontItems.size() - 1) {
                // The last-row test comes first: in a one-item list position 0 is also the last
                // position, so that row gets the bottom rounded shape rather than the top one.
                holder.bgLayout.setBackground(context.getDrawable(AppResources.drawable.bottom_round_corner));
            } else if (position != 0) {
                // Rows strictly between the first and last get a flat colour with no rounded
                // corners.
                holder.bgLayout.setBackgroundColor(context.getColor(AppResources.color.list_blue_bg_v3));
            } else {
                holder.bgLayout.setBackground(context.getDrawable(AppResources.drawable.top_round_corner));
            }
        } else {
            holder.bgLayout.setBackground(holder.defaultBg);
        }
        holder.nameText.setText(item.getNickName());
        // Rebinding the listener each time keeps a recycled row from reporting the item it showed
        // before.
        holder.userLayout.setOnClickListener(view -> notifyItemClick(item, view));
    }

    @Override
    @NonNull
    public FamilyUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.family_user_item_view, parent, false);
        return new FamilyUserViewHolder(view);
    }

    public void setListener(FamilyUserAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ontItems.size();
    }

    /**
     * Interface of user item click function
     */
    public interface OnItemClickListener {
        void onItemClick(OntItem item);
    }

    protected static class FamilyUserViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;

        private final LinearLayout bgLayout;

        private final LinearLayout userLayout;

        /**
         * Taken from the freshly inflated layout, before any bind has changed it.
         */
        private final Drawable defaultBg;

        public FamilyUserViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(AppResources.id.family_user_name);
            bgLayout = itemView.findViewById(AppResources.id.ll_bg);
            defaultBg = bgLayout.getBackground();
            userLayout = itemView.findViewById(AppResources.id.ll_family_user);
        }
    }
}
