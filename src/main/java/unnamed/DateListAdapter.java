/*
 * Supplies DateItem cells for an AdapterView, each a TextView whose width is an equal share of the
 * screen and whose text comes from a swappable formatter. At most one position is selected, and -1
 * means none. setItems clears the selection, and each change to the items, formatter or selection
 * calls notifyDataSetChanged so the cells are redrawn.
 */
package unnamed;

import com.ixtatia.android.utils.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatia.android.R;

import java.util.Collections;
import java.util.List;

public class DateListAdapter extends BaseAdapter {

    public interface ItemFormatter {
        String format(DateItem item);
    }

    private final Context context;
    private final int itemWidth;
    private final int selectedColor;
    private final int unselectedColor;

    private ItemFormatter formatter;
    private List<DateItem> items;

    private int selectedPosition;

    public DateListAdapter(Context context, ItemFormatter formatter, int visibleItems) {
        this.context = context;
        this.formatter = formatter;
        this.items = Collections.emptyList();
        this.selectedPosition = -1;

        // visibleItems must not be zero. Integer division drops the remainder, so 1080 px over 7
        // items gives 154 px each.
        this.itemWidth = Utils.getScreenWidth(context) / visibleItems;

        selectedColor = context.getResources().getColor(R.color.green);
        unselectedColor = context.getResources().getColor(R.color.grey3);
    }

    @Override
    public DateItem getItem(int position) {
        return items.get(position);
    }

    public DateItem getSelectedItem() {
        return selectedPosition != -1 ? getItem(selectedPosition) : null;
    }

    public int getSelectedX() {
        // Left edge of the selected cell: position 3 with 216 px cells gives 648.
        return selectedPosition != -1 ? selectedPosition * itemWidth : 0;
    }

    public boolean selectItem(DateItem dateItem) {
        if (dateItem == null) return false;

        // Scans from the end, so when equal items repeat, the last one is selected.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (dateItem.equals(items.get(i))) {
                setSelectedPosition(i);
                return true;
            }
        }

        return false;
    }

    public void setFormatter(ItemFormatter formatter) {
        this.formatter = formatter;
        notifyDataSetChanged();
    }

    public void setItems(List<DateItem> items) {
        this.items = items;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void selectLastEnabled() {
        int i;
        // If no item is enabled the loop ends at -1, which clears the selection.
        for (i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).enabled) break;
        }

        setSelectedPosition(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.location_dates_item, parent, false);
            // Width is set only on inflation; recycled views keep the width they already have.
            convertView.getLayoutParams().width = itemWidth;
        }

        DateItem dateItem = getItem(position);
        // The layout's root view must be a TextView for this cast.
        TextView dateView = (TextView) convertView;

        dateView.setText(formatter.format(dateItem));
        if (dateItem.enabled) {
            dateView.setTextColor(position == selectedPosition ? selectedColor : unselectedColor);
            dateView.setAlpha(1f);
        }
        else {
            // Disabled items ignore the selection and are always grey at 40% opacity.
            dateView.setTextColor(unselectedColor);
            dateView.setAlpha(0.4f);
        }

        return dateView;
    }

    public void setSelectedPosition(int selectedPosition) {
        // No range check: any value other than -1 must be a valid index, or getSelectedItem throws
        // from List.get.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
