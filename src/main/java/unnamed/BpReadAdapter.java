/*
 * Shows a fixed array of strings in a RecyclerView, one TextView row per entry. RecyclerView asks
 * getItemCount for the row count, builds rows through onCreateViewHolder, and fills each row with
 * onBindViewHolder, which reads the array at that row's position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.R;

public class BpReadAdapter extends RecyclerView.Adapter<BpReadAdapter.ItemViewHolder> {

    private final String[] items;

    public BpReadAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.textView.setText(items[position]);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_bp_read must be a TextView for this cast to hold, and passing false
        // leaves attaching the row to RecyclerView.
        TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bp_read, parent, false);

        return new ItemViewHolder(textView);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public ItemViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }

    }
}
