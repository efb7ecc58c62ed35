/*
 * Reloads the creation list from disk each time the screen is created, then shows a two-column
 * grid of those files, or the empty text when there are none. The adapter reads
 * CreationStore.creations directly, so a position is an index into that shared list; a tap passes
 * it as "pos" to New_Show_my_Creation, and that index only means something against the same list
 * and order.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;
import com.bumptech.glide.Glide;

import java.io.File;

import creation.CreationStore;
import utils.RecyclerItemClickListener;

/**
 * Grid of the saved creations, newest first. A tap previews one.
 */
public class New_MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_my_creation);
        // Must come before the empty check and the adapter, which both read the list this call
        // replaces.
        CreationStore.load(this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.empty_text).setVisibility(CreationStore.creations.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = findViewById(R.id.creation_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_frame, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView image = holder.itemView.findViewById(R.id.frame_image);
                // Glide.with(image) ties the load to the view; the path is loaded as a File.
                Glide.with(image).load(new File(CreationStore.creations.get(position))).into(image);
            }

            @Override
            public int getItemCount() {
                return CreationStore.creations.size();
            }
        });
        // Taps are resolved by RecyclerItemClickListener, so the item layout needs no click
        // listener of its own.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(New_MyCreationActivity.this, New_Show_my_Creation.class).putExtra("pos", position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }
}
