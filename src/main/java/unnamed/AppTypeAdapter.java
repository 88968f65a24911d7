/*
 * Renders a list of app type keys as tabs in a RecyclerView, turning known keys into localized
 * labels and highlighting the row at selectedIndex with the theme color and a visible bottom line.
 * Callers supply data through setTypes or move the highlight through setSelectedIndex, and both
 * rebind every row. A tap only forwards the row index to the OnTypeClickListener; the adapter
 * never changes its own selection, so the highlight moves only when the caller then calls
 * setSelectedIndex.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class AppTypeAdapter extends RecyclerView.Adapter<AppTypeAdapter.AppTypeViewHolder> {

    private final Context context;

    /**
     * Never null: it starts as an empty list and setTypes replaces null with an empty list, so
     * getItemCount and get never see null.
     */
    private List<String> types;

    /**
     * Row position drawn as selected; 0 by default, so the first tab is highlighted until told
     * otherwise. It is not checked against the list size, and an index outside it highlights no
     * row.
     */
    private int selectedIndex;

    private OnTypeClickListener listener;

    public AppTypeAdapter(Context context) {
        this.context = context;
        this.types = Collections.emptyList();
        this.selectedIndex = 0;
    }

    @NonNull
    @Override
    public AppTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        int viewId = AppResources3.layout.item_app_type;
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(viewId, viewGroup, false);
        return new AppTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppTypeViewHolder appsViewHolder, int i) {
        String typeName = types.get(i);
        String typeLabel = getTypeLabel(getTypeLabel(typeName));
        appsViewHolder.nameText.setText(typeLabel);
        if (selectedIndex == i) {
            appsViewHolder.nameText.setTextColor(
                    context.getColor(AppResources3.ColorIds.theme_color_v3));
            appsViewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            appsViewHolder.nameText.setTextColor(
                    context.getColor(AppResources3.ColorIds.text_black_v3));
            // GONE removes the underline from layout for unselected rows; because rows are
            // recycled, both branches set color and visibility, or a reused row would keep the
            // previous row's highlight.
            appsViewHolder.bottomLine.setVisibility(View.GONE);
        }
        // The lambda captures the bind-time position i; it stays current because every data or
        // selection change goes through notifyDataSetChanged, which rebinds all rows.
        appsViewHolder.typeLayout.setOnClickListener(view -> onItemClicked(i, view));
    }

    /**
     * Unknown keys fall through the switch unchanged, so "music" comes back as "music", while the
     * seven known keys map to string resources.
     */
    private String getTypeLabel(String typeName) {
        String typeLabel = typeName;
        switch (typeName) {
            case "game":
                typeLabel = context.getString(AppResources3.StringIds.control_game);
                break;
            case "appstore":
                typeLabel = context.getString(AppResources3.StringIds.appstore);
                break;
            case "education":
                typeLabel = context.getString(AppResources3.StringIds.control_education);
                break;
            case "payment":
                typeLabel = context.getString(AppResources3.StringIds.control_pay);
                break;
            case "social":
                typeLabel = context.getString(AppResources3.StringIds.control_socializing);
                break;
            case "video":
                typeLabel = context.getString(AppResources3.StringIds.control_video);
                break;
            case "office":
                typeLabel = context.getString(AppResources3.StringIds.control_office);
                break;
        }
        return typeLabel;
    }
    private void onItemClicked(int index, View view) {
        listener.onTypeClick(index);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public void setTypes(List<String> types, int selectedIndex) {
        this.types = (types == null) ? Collections.emptyList() : types;
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    protected static class AppTypeViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout typeLayout;

        private final TextView nameText;

        private final View bottomLine;

        public AppTypeViewHolder(@NonNull View view) {
            super(view);
            this.typeLayout = (LinearLayout) view.findViewById(AppResources3.IdResources.type_layout);
            this.nameText = (TextView) view.findViewById(AppResources3.IdResources.app_name);
            this.bottomLine = view.findViewById(AppResources3.IdResources.bottom_line);
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(int index);
    }
}
