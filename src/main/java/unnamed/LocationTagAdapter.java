/*
 * List adapter offering five location tag types. Each row shows an icon, a label and a checkbox
 * that is ticked only for the selected type. Rows reuse recycled views through a ViewHolder kept
 * in the view tag, and selectedType is read again on every getView call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatia.android.R;

public class LocationTagAdapter extends BaseAdapter {

    /**
     * The same value serves as both the item and the item id, and getView maps each value to its
     * icon and label.
     */
    private final static int[] tagTypes = {1, 2, 3, 4, 5};

    private final LayoutInflater inflater;
    private int selectedType;

    public LocationTagAdapter(Context context, int selectedType) {
        this.inflater = LayoutInflater.from(context);
        this.selectedType = selectedType;
    }

    @Override
    public Integer getItem(int position) {
        return tagTypes[position];
    }

    public int getSelectedType() {
        return selectedType;
    }

    /**
     * Only stores the value. Rows already on screen keep their checkbox state until getView runs
     * again, for example after notifyDataSetChanged.
     */
    public void setSelectedType(int type) {
        selectedType = type;
    }

    @Override
    public int getCount() {
        return tagTypes.length;
    }

    @Override
    public long getItemId(int position) {
        return tagTypes[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.location_tags_list_item, parent, false);

            //initialize the view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.tag_icon);
            viewHolder.label = (TextView) view.findViewById(R.id.tag_name);
            // The typeface is set only when the row is inflated, because recycled rows keep it.
            viewHolder.label.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.tag_checked);

            view.setTag(viewHolder);
        } else {
            view = convertView;
        }

        //fill data
        ViewHolder holder = (ViewHolder) view.getTag();

        // getItem unboxes to the tag type: 1 Home, 2 Work, 3 Vacation, 4 Gym, 5 Doctor.
        switch (getItem(position)) {
            case 1:
                holder.icon.setImageResource(R.drawable.loc_home_gray_24dp);
                holder.label.setText(R.string.Home);
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.loc_office_gray_24dp);
                holder.label.setText(R.string.Work);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.loc_vacation_gray_24dp);
                holder.label.setText(R.string.Vacation);
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.loc_gym_gray_24dp);
                holder.label.setText(R.string.Gym);
                break;
            case 5:
                holder.icon.setImageResource(R.drawable.loc_doctor_gray_24dp);
                holder.label.setText(R.string.Doctor);
        }

        // The checkbox is set on recycled rows too, so a reused row that was ticked is cleared
        // when its type is not selected.
        holder.checkBox.setChecked(getItem(position) == selectedType);

        return view;
    }

    /**
     * Caches the three child views so that findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        public ImageView icon;
        public TextView label;
        public CheckBox checkBox;
    }
}
