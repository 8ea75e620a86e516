/*
 * Turns a list of TripDetail into rows of the item_history layout. Each bind reads one trip and
 * fills three text views: the date as given, and the pickup and drop stops as one "time type" line
 * per stop.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.history.DropPoint;
import app.history.PickupPoint;
import app.history.TripDetail;

import com.galvevel.junyr.R;

import java.util.List;

/**
 * One row a trip: its date, then its pickup and drop stops with their time and type.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.TripHolder> {

    private final Context context;
    /**
     * The caller's list is kept as passed, not copied, so getItemCount and each bind read its
     * current contents.
     */
    private final List<TripDetail> trips;

    public HistoryAdapter(Context context, List<TripDetail> trips) {
        this.context = context;
        this.trips = trips;
    }

    @NonNull
    @Override
    public TripHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params resolve against it.
        return new TripHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TripHolder holder, int position) {
        TripDetail trip = trips.get(position);
        holder.date.setText(trip.getDate());
        StringBuilder pickups = new StringBuilder();
        // A null stop list leaves the text empty instead of throwing; the drop list below is
        // guarded the same way.
        if (trip.getPickupPoints() != null) {
            for (PickupPoint stop : trip.getPickupPoints()) {
                pickups.append(stop.getTime()).append(" ").append(stop.getType()).append("\n");
            }
        }
        StringBuilder drops = new StringBuilder();
        if (trip.getDropPoints() != null) {
            for (DropPoint stop : trip.getDropPoints()) {
                drops.append(stop.getTime()).append(" ").append(stop.getType()).append("\n");
            }
        }
        // trim drops the final newline, so two stops give "07:40:00 Pickup\n08:05:00 Drop", and no
        // stops give an empty string.
        holder.pickup.setText(pickups.toString().trim());
        holder.drop.setText(drops.toString().trim());
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    static class TripHolder extends RecyclerView.ViewHolder {
        final TextView date, pickup, drop;

        TripHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date_tv);
            pickup = view.findViewById(R.id.pickup_tv);
            drop = view.findViewById(R.id.drop_tv);
        }
    }
}
