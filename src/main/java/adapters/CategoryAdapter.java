/*
 * Binds each Category of the given list to a grid cell, showing its name and loading its image
 * with Glide. A tap starts New_Frame_Activity1 with that category's id and name plus the catType
 * string this adapter was built with, so every cell of one adapter passes the same type. The list
 * is stored by reference, so a caller that changes it must notify the adapter itself.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity.New_Frame_Activity1;
import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import models.Category;

/**
 * Category grid: image and name. A tap opens the frames of that category.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    private final Context context;
    private final ArrayList<Category> categories;
    /**
     * Passed unchanged as the "cattype" extra of every tap; the adapter reads it nowhere else.
     */
    private final String catType;

    public CategoryAdapter(Context context, ArrayList<Category> categories, String catType) {
        this.context = context;
        this.categories = categories;
        this.catType = catType;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.new_item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Category category = categories.get(position);
        holder.name.setText(category.getName());
        Glide.with(context).load(category.getImage()).into(holder.image);
        // The listener is set again at every bind, so a recycled cell opens the category it shows
        // now, not one it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, New_Frame_Activity1.class);
                intent.putExtra("catid", category.getId());
                intent.putExtra("cattype", catType);
                intent.putExtra("catName", category.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions: the same cell index gives the same id, whatever category sits
        // there.
        return position;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.cat_image);
            name = view.findViewById(R.id.cat_name);
        }
    }
}
