/*
 * Binds a list of HouseSelectionModel entries to RecyclerView rows. onCreateViewHolder inflates
 * one house_selection_item per row and caches its four views in a ViewHolder, so finding views
 * happens once per row and not on every bind. onBindViewHolder then fills those cached views from
 * the model at the row's position. The list passed in is kept as the same object and is not
 * copied.
 */
package net.zentavan.fumigation.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.zentavan.fumigation.Models.HouseSelectionModel;
import net.zentavan.fumigation.R;

/**
 * Shows each property type's image, title, price and description in a row.
 */
public class HouseSelectionAdapter extends RecyclerView.Adapter<HouseSelectionAdapter.ViewHolder> {

    private List<HouseSelectionModel> houseSelectionModelList;
    private Context context;

    public HouseSelectionAdapter(List<HouseSelectionModel> houseSelectionModelList, Context context) {
        this.houseSelectionModelList = houseSelectionModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so that the layout's width and height params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.house_selection_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HouseSelectionModel model = houseSelectionModelList.get(position);
        // getImage holds a drawable resource id, which is why it goes through setImageResource.
        // The price is shown exactly as the model's text, with no formatting applied here.
        holder.image.setImageResource(model.getImage());
        holder.title.setText(model.getTitle());
        holder.price.setText(model.getPrice());
        holder.description.setText(model.getDescription());
    }

    @Override
    public int getItemCount() {
        return houseSelectionModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title, price, description;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
            description = itemView.findViewById(R.id.description);
        }
    }
}
