/*
 * Cursor-backed adapter that turns each note row into a swipeable view, with an icon and text in
 * front and delete and edit buttons behind. newView builds the combined view once and caches its
 * children in a ViewHolder; bindView reads a NoteItem from the cursor row, fills the holder and
 * stores the item where the shared click listeners can find it. Type 0 rows show a preset text
 * resource and cannot be swiped, while type 1 rows show the note's own text.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.ixtatia.android.R;

/**
 * 类描述：note列表页面适配器
 */
public class NoteListAdapter extends CursorAdapter implements SwipeViewHelper.SwipeableAdapter {
    /**
     * Created once and applied to every row's text view in newView.
     */
    private final Typeface typeface;
    /**
     * May be null; the click handlers then skip the callback, but edit still closes the swipe
     * panel.
     */
    private final NoteActionListener listener;
    /**
     * One listener per adapter serves every row; the clicked button's tag tells which note it
     * belongs to.
     */
    private final View.OnClickListener deleteClickListener = this::onDeleteClick;
    private final View.OnClickListener editClickListener = this::onEditClick;

    /**
     * NoteListAdapter 构造方法
     *
     * @param context  context
     * @param listener listener
     */
    public NoteListAdapter(final Context context, final NoteActionListener listener) {
        // Starts without a cursor and with flags 0, so rows appear only once a cursor is supplied,
        // and no automatic requery or content observer is set up.
        super(context, null, 0);
        this.listener = listener;
        this.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    /**
     * 删除note
     *
     * @param view view
     */
    private void onDeleteClick(final View view) {
        if (listener != null) {
            // The delete button's tag is the NoteItem itself, set in bindView.
            listener.onDelete((NoteItem) view.getTag());
        }
    }

    /**
     * 编辑note
     *
     * @param view view
     */
    private void onEditClick(final View view) {
        if (listener != null) {
            listener.onEdit(((NoteTag) view.getTag()).item);
        }
        // The tag's view is the whole row stored in newView, so the panel of the tapped row is the
        // one closed.
        SwipeViewHelper.closeSwipeView(((NoteTag) view.getTag()).view);
    }

    /**
     * 类型不为0的条目可滑动
     *
     * @param position position
     * @return boolean
     */
    @Override
    public boolean isSwipeEnabled(final int position) {
        final Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        // Type 0 rows are the preset notes whose text bindView resolves from resources; every
        // other type can be swiped.
        return com.ixtatia.android.provider.NoteCursorHelper.fromCursor(cursor).type.intValue() != 0;
    }

    /**
     * 绑定note view
     *
     * @param view   view
     * @param ctx    ctx
     * @param cursor cursor
     */
    @Override
    public void bindView(final View view, final Context ctx, final Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        final NoteItem item = com.ixtatia.android.provider.NoteCursorHelper.fromCursor(cursor);

        // Worked case: iconId 4 or 11 gives the tired icon, while 5 or any unlisted id gives the
        // custom one.
        holder.icon.setImageResource(getIconResource(item.iconId));
        switch (item.type) {
            case 1:
                holder.text.setText(item.text);
                break;
            case 0:
                // Preset notes show a string resource chosen by noteId rather than stored text.
                holder.text.setText(getNoteTextResource(item.noteId));
                break;
        }

        // Both tags are refreshed on every bind because rows are recycled across cursor positions;
        // a stale tag would act on the wrong note.
        holder.deleteButton.setTag(item);
        ((NoteTag) holder.editButton.getTag()).item = item;

        SwipeViewHelper.prepareSwipeView(view);
    }

    /**
     * note text
     *
     * @param view view
     * @return string
     */
    public String getNoteText(final View view) {
        // Returns the text on screen, so for a type 0 row it is the resolved resource string.
        return ((ViewHolder) view.getTag()).text.getText().toString();
    }

    /**
     * new view
     *
     * @param ctx    ctx
     * @param cursor cursor
     * @param parent parent
     * @return view
     */
    @Override
    public View newView(final Context ctx, final Cursor cursor, final ViewGroup parent) {
        // The front layout and back panel are combined into one swipeable view, and every lookup
        // below searches that combined view.
        final View view = SwipeViewHelper.createSwipeView(ctx,
                R.layout.notes_list_item,
                R.layout.edit_note_back_panel, parent);

        final ViewHolder holder = new ViewHolder();
        holder.icon = view.findViewById(R.id.note_item_icon);
        holder.text = view.findViewById(R.id.note_item_text);
        holder.text.setTypeface(typeface);
        holder.deleteButton = view.findViewById(R.id.delete_note_btn);
        holder.deleteButton.setOnClickListener(deleteClickListener);
        holder.editButton = view.findViewById(R.id.edit_note_btn);
        holder.editButton.setOnClickListener(editClickListener);

        // The edit tag keeps the row view fixed from here, while its item is filled in by
        // bindView.
        NoteTag tag = new NoteTag();
        tag.view = view;
        holder.editButton.setTag(tag);
        view.setTag(holder);
        return view;
    }

    public int getIconResource(final int noteId) {
        switch (noteId) {
            case 1: {
                return R.drawable.ic_taken_medications_note;
            }
            case 2: {
                return R.drawable.ic_hectic_day_note;
            }
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
                return R.drawable.ic_feeling_great_note;
            }
            case 4:
            case 11: {
                return R.drawable.ic_feeling_tired_note;
            }
            case 5:
            default:
                return R.drawable.ic_custom_note;
        }
    }

    /**
     * Ids 5, 0, negatives and any other unlisted value fall to the empty-note string; for example,
     * noteId 8 gives BeforeExercise.
     */
    public int getNoteTextResource(final int noteId) {
        switch (noteId) {
            case 1: {
                return R.string.TakenMedicationsNote;
            }
            case 2: {
                return R.string.HecticDayNote;
            }
            case 3: {
                return R.string.FeelingGreatNote;
            }
            case 4: {
                return R.string.FeelingTiredNote;
            }
            case 6: {
                return R.string.ImOnGoodStreak;
            }
            case 7: {
                return R.string.StickingToMyDiet;
            }
            case 8: {
                return R.string.BeforeExercise;
            }
            case 9: {
                return R.string.AfterExercise;
            }
            case 10: {
                return R.string.HaveBeenKeepingWellHydrated;
            }
            case 11: {
                return R.string.WentOffTrack;
            }
            case 5:
            default:
                return R.string.empty_note;
        }
    }


    /**
     * note说明view
     */
    private static class ViewHolder {
        /**
         * note icon
         */
        ImageView icon;
        /**
         * note text
         */
        TextView text;
        /**
         * delete button
         */
        View deleteButton;
        /**
         * edit button
         */
        View editButton;
    }

    /**
     * note tag
     */
    private static class NoteTag {
        /**
         * item
         */
        private NoteItem item;
        /**
         * view
         */
        private View view;
    }

    /**
     * note action listener
     */
    public interface NoteActionListener {
        /**
         * 删除 note
         *
         * @param note note
         */
        void onDelete(final NoteItem note);

        /**
         * 编辑note
         *
         * @param note note
         */
        void onEdit(final NoteItem note);
    }
}
