/*
 * Binds only the image URL of each Quote, loaded by Glide into the frame item layout; ids and view
 * counts are not shown. The list reference is kept, so adding to that list and then notifying the
 * adapter is what adds cells.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import models.Quote;

/**
 * Frame grid: one frame image per item, taps are caught by the screen's RecyclerItemClickListener.
 * The grid shows quotes; the flag and the page list the screens pass are not needed for that.
 */
public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.Holder> {

    private final Context context;
    private final ArrayList<Quote> quotes;

    /**
     * The adapter reads quotes at bind time, so later additions by the caller show once it is
     * notified.
     */
    public QuoteAdapter(Context context, boolean offline, ArrayList<Quote> quotes, ArrayList<Quote> pageQuotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.new_item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each bind starts a Glide load into the recycled ImageView, which replaces any load still
        // pending for that view.
        Glide.with(context).load(quotes.get(position).getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.frame_image);
        }
    }
}
