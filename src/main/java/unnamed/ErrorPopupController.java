/*
 * Shows an error for a TextView as an icon on its right plus a popup anchored below it. setError
 * or applyError store the text and swap in the icon. The popup is shown only while the view is
 * focused and has a window token; otherwise a pending flag waits for showPendingPopup, or
 * onFocusChanged shows it later. setDrawables records the view's other compound drawables so
 * applyError keeps them, and the right drawable's size feeds the popup offsets. The popup window
 * is built once and reused until the error is cleared.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtatia.android.R;

public class ErrorPopupController
{
    /**
     * The anchor view; its size, padding, focus and window token drive every placement decision
     * below.
     */
    private final TextView textView;
    /**
     * Loaded once and reused for every error; setError gives it bounds before each use.
     */
    final Drawable errorIcon;
    private final View popupView;
    /**
     * Null until the first showPopup, and reset to null when the error is cleared.
     */
    private ErrorPopupWindow popup;
    /**
     * Set when a show is requested before the view has a window token; showPendingPopup consumes
     * it.
     */
    private boolean pendingShow;
    /**
     * Current error text; null means no error, and most show and hide paths check it first.
     */
    private CharSequence text;
    /**
     * Cached sizes of the recorded compound drawables, so the offsets can be computed without
     * querying the drawables.
     */
    static class ErrorDrawables {
        Drawable leftDrawable, rightDrawable, topDrawable, bottomDrawable;
        int leftWidth, leftHeight, rightWidth, rightHeight;
        int topWidth, topHeight, bottomWidth, bottomHeight;
        /**
         * Scratch rectangle that setDrawables reuses to read each drawable's bounds.
         */
        final Rect bounds = new Rect();
        /**
         * Read only by setDrawables: at zero, clearing drops the whole record; otherwise its
         * fields are reset in place.
         */
        int refCount;
    }
    private ErrorDrawables drawables;

    public ErrorPopupController(TextView view) {
        textView = view;
        errorIcon = textView.getResources().getDrawable(R.drawable.error);
        LayoutInflater inflater = (LayoutInflater)
                textView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root's layout params are not applied; the popup sets its size
        // explicitly.
        popupView = inflater.inflate(R.layout.error_popup, null);
    }

    /**
     * Wraps the message at the text view's width minus the message padding and fits the popup to
     * the widest line. For example, a 300 px view with 10+10 padding wraps at 280 px. If the
     * widest line is 150.4 px, the popup is ceil(150.4)+20 = 171 px wide. Its height is the layout
     * height plus the vertical padding plus 50.
     */
    private void resizePopup(@NonNull final PopupWindow popup, CharSequence message, @NonNull final TextView errorMessage)
    {
        int refWidth;
        int paddingLeft = errorMessage.getPaddingLeft() + errorMessage.getPaddingRight();
        int paddingTop = errorMessage.getPaddingTop() + errorMessage.getPaddingBottom();
        refWidth = textView.getWidth() - paddingLeft;
        // A view narrower than its padding, such as one not yet laid out with width 0, gives a
        // negative wrap width, so 200 px is used instead.
        if (refWidth < 0)
            refWidth = 200;

        StaticLayout layout = new StaticLayout(message, errorMessage.getPaint(), refWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

        float width = 0;
        // Lines can be shorter than the wrap width, so the widest actual line gives a tighter
        // popup.
        for (int i = 0; i < layout.getLineCount(); i++) {
            width = Math.max(width, layout.getLineWidth(i));
        }
        int actualWidth = (int) Math.ceil(width) + paddingLeft;
        int actualHeight = layout.getHeight() + paddingTop + 50;
        popup.setWidth(actualWidth);
        popup.setHeight(actualHeight);
    }

    /**
     * Places the popup's right edge near the view's right padding, moved left by half the right
     * drawable's width and right by 15 dp. For example, with view width 400, popup width 171,
     * right padding 8, a 24 px icon and density 2: 400-171-8-12+30 = 239. The popup must be
     * non-null and already sized.
     */
    private int getHorizontalOffset() {
        float scale = textView.getResources().getDisplayMetrics().density;
        return textView.getWidth() - popup.getWidth()
                - textView.getPaddingRight()
                - (drawables != null ? drawables.rightWidth : 0) / 2
                + (int) (15 * scale + 0.5f);
    }

    /**
     * showAsDropDown measures y from the view's bottom. The icon is centred in the content height,
     * and the result is the icon's bottom minus the view height minus 2. For example, with a 100
     * px view, compound padding of 10 top and 10 bottom, and a 24 px icon: 10+(80-24)/2+24-100-2 =
     * -40. The popup top then sits 2 px above the icon's lower edge.
     */
    private int getVerticalOffset() {
        int height = textView.getBottom() - textView.getTop()
                - textView.getCompoundPaddingBottom() - textView.getCompoundPaddingTop();

        return textView.getCompoundPaddingTop() + (height - (drawables != null ? drawables.rightHeight : 0)) / 2
                + (drawables != null ? drawables.rightHeight : 0)
                - textView.getHeight() - 2;
    }

    /*
     * Dismiss the popup window.
     */
    private void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Clearing the flag stops a later showPendingPopup from reopening a popup that was just
        // hidden.
        pendingShow = false;
    }

    /**
     * Serves as the touch interceptor. Any touch closes the popup but keeps the window and the
     * text, and returning false lets the event continue as usual.
     */
    private boolean onPopupTouch(View view, MotionEvent event) {
        if (popup != null) {
            popup.dismiss();
        }
        return false;
    }

    /**
     * Records the compound drawables of the text view and their sizes.
     * null may be passed if no Drawable is to be displayed for a particular position.
     *
     * @param left The Drawable to place to the left of the text in the View.
     * @param top The Drawable to place above the text in the View.
     * @param right The Drawable to place to the right of the text in the View.
     * @param bottom The Drawable to place below the text in the View.
     */
    public void setDrawables(final Drawable left, final Drawable top, final Drawable right, final Drawable bottom) {
        // Only records the drawables and their sizes; nothing here calls setCompoundDrawables. The
        // left, top and bottom ones are applied on the next applyError, and the right one only
        // supplies its size to the offsets.
        final ErrorDrawables dr;

        // This local boolean shadows the field, which is reached through this.drawables in this
        // method.
        final boolean drawables = left != null || top != null || right != null || bottom != null;
        if (!drawables) {
            // Clearing drawables... can we free the data structure?
            if (this.drawables != null) {
                if (this.drawables.refCount == 0) {
                    // We can free it
                    this.drawables = null;
                } else {
                    // Callbacks are detached so the removed drawables stop invalidating the text
                    // view, and the sizes are zeroed so the offsets ignore them.
                    if (this.drawables.leftDrawable != null) {
                        this.drawables.leftDrawable.setCallback(null);
                    }
                    this.drawables.leftDrawable = null;
                    if (this.drawables.topDrawable != null) {
                        this.drawables.topDrawable.setCallback(null);
                    }
                    this.drawables.topDrawable = null;
                    if (this.drawables.rightDrawable != null) {
                        this.drawables.rightDrawable.setCallback(null);
                    }
                    this.drawables.rightDrawable = null;
                    if (this.drawables.bottomDrawable != null) {
                        this.drawables.bottomDrawable.setCallback(null);
                    }
                    this.drawables.bottomDrawable = null;
                    this.drawables.leftHeight = 0;
                    this.drawables.leftWidth = 0;
                    this.drawables.topHeight = 0;
                    this.drawables.topWidth = 0;
                    this.drawables.rightHeight = 0;
                    this.drawables.rightWidth = 0;
                    this.drawables.bottomHeight = 0;
                    this.drawables.bottomWidth = 0;
                }
            }
        } else {
            if (this.drawables == null) {
                this.drawables = new ErrorDrawables();
            }
            dr = this.drawables;

            // Save initial values
            final Drawable prevLeft = dr.leftDrawable;
            final Drawable prevRight = dr.rightDrawable;
            final Drawable prevTop = dr.topDrawable;
            final Drawable prevBottom = dr.bottomDrawable;

            // A replaced drawable loses its callback, while one passed again keeps it; each new
            // drawable gets the text view as its callback below.
            if (prevLeft != left && prevLeft != null) {
                prevLeft.setCallback(null);
            }
            dr.leftDrawable = left;

            if (prevTop != top && prevTop != null) {
                prevTop.setCallback(null);
            }
            dr.topDrawable = top;


            if (prevRight != right && prevRight != null) {
                prevRight.setCallback(null);
            }
            dr.rightDrawable = right;

            if (prevBottom != bottom && prevBottom != null) {
                prevBottom.setCallback(null);
            }
            dr.bottomDrawable = bottom;

            // One rectangle serves all four reads, so each width and height is copied out before
            // the next copyBounds.
            final Rect compoundRect = dr.bounds;
            final int[] state = textView.getDrawableState();

            if (left != null) {
                left.setState(state);
                // copyBounds reads bounds already set on the drawable; a drawable whose bounds
                // were never set records 0 by 0.
                left.copyBounds(compoundRect);
                left.setCallback(textView);

                dr.leftWidth = compoundRect.width();
                dr.leftHeight = compoundRect.height();
            } else {
                dr.leftHeight = 0;
                dr.leftWidth = 0;
            }

            if (right != null) {
                right.setState(state);
                right.copyBounds(compoundRect);
                right.setCallback(textView);

                dr.rightWidth = compoundRect.width();
                dr.rightHeight = compoundRect.height();

            } else {
                dr.rightHeight = 0;
                dr.rightWidth = 0;
            }

            if (top != null) {
                top.setState(state);
                top.copyBounds(compoundRect);
                top.setCallback(textView);
                dr.topHeight = compoundRect.height();
                dr.topWidth = compoundRect.width();
            } else {
                dr.topWidth = 0;
                dr.topHeight = 0;
            }

            if (bottom != null) {
                bottom.setState(state);
                bottom.copyBounds(compoundRect);
                bottom.setCallback(textView);
                dr.bottomHeight = compoundRect.height();
                dr.bottomWidth = compoundRect.width();
            } else {
                dr.bottomWidth = 0;
                dr.bottomHeight = 0;
            }
        }
    }

    public void setError(CharSequence error)
    {

        // Turns the text into a String or SpannedString, so later edits to the caller's text do
        // not change the stored error.
        CharSequence current = TextUtils.stringOrSpannedString(error);

        if (error == null) {
            applyError(null, null);
        } else {
            Drawable dr = errorIcon;
            if (dr != null) {
                // Compound drawables are drawn at their current bounds, so the icon gets its
                // intrinsic size first.
                dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            }
            applyError(current, dr);
        }
    }

    /**
     * Stores the error text, shows the given icon as the right compound drawable
     * and shows or removes the popup.
     *
     * @param error the error text, or null to clear the error
     * @param dr the icon shown to the right of the text
     */
    public void applyError(CharSequence error, Drawable dr) {
        text = error;

        // Keeps the recorded left, top and bottom drawables; only the right slot takes dr, which
        // is null when clearing.
        ErrorDrawables dl = drawables;
        if (dl != null) {
            textView.setCompoundDrawables(dl.leftDrawable, dl.topDrawable, dr, dl.bottomDrawable);
        } else {
            textView.setCompoundDrawables(null, null, dr, null);
        }

        if (text == null) {
            if (popup != null) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                // Dropping the window means the next error builds a fresh popup.
                popup = null;
            }
        } else {
            // An unfocused view keeps the text, and the popup appears only when onFocusChanged
            // reports focus.
            if (textView.isFocused()) {
                showPopup();
            }
        }
    }

    /**
     * Moves a popup to newly computed offsets and keeps its current size; does nothing before the
     * first show.
     */
    public void updatePopup() {
        if (popup != null) {
            popup.update(textView, getHorizontalOffset(), getVerticalOffset(),
                    popup.getWidth(), popup.getHeight());
        }
    }

    /**
     * Show or update the popup window.
     */
    private void showPopup()
    {
        // Without a window token the popup cannot be attached, so the request is saved for
        // showPendingPopup.
        if (textView.getWindowToken() == null)
        {
            pendingShow = true;
            return;
        }

        if (popup == null)
        {
            // The initial size is scaled by density and rounded; at density 2 the height is 100
            // px. resizePopup replaces both values before showing.
            float scale = textView.getResources().getDisplayMetrics().density;
            float defaultWidth = textView.getResources().getDimension(R.dimen.error_popup_default_width);
            int width = (int) ((defaultWidth) * scale + 0.5f);
            int height = (int) ((50) * scale + 0.5f);
            popup = new ErrorPopupWindow(popupView, width, height);
            // Not focusable, so keyboard input keeps going to the text view while the popup is up.
            popup.setFocusable(false);
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(false);
            popup.setTouchInterceptor(this::onPopupTouch);
        }

        TextView tv = (TextView) popup.getContentView().findViewById(R.id.error_message);
        // isAboveAnchor reflects the last placement; if the new placement flips, the update
        // override corrects the background.
        popup.updateBackground(popup.isAboveAnchor());
        // Sizing must come before the offsets are computed, because getHorizontalOffset uses the
        // popup width.
        resizePopup(popup, text, tv);
        tv.setText(text);

        popup.showAsDropDown(textView, getHorizontalOffset(), getVerticalOffset());
    }

    /**
     * Shows pending popup if needed.
     * The error can be set before the TextView is attached to window.
     * In this case we save a pending request and execute it when TextView is attached to window
     */
    public void showPendingPopup()
    {
        // The text must still be set, so an error cleared in the meantime is not shown.
        if (pendingShow && text != null)
        {
            showPopup();
            pendingShow = false;
        }
    }

    public void hideError()
    {
        // Only hides the popup; the text stays, so the next focus gain shows it again.
        if (text != null)
        {
            dismissPopup();
        }
    }

    public void onFocusChanged(boolean focused)
    {
        if (focused)
        {
            if (text != null)
            {
                showPopup();
            }
        }
        else if (text != null)
        {
            dismissPopup();
        }
    }

    public void setErrorQuiet(CharSequence text) throws IllegalArgumentException
    {
        // Stores the text without touching the icon, the popup or the pending flag; it appears on
        // the next focus gain.
        this.text = TextUtils.stringOrSpannedString(text);
    }

    /**
     * Popup that holds its message view and picks one of two backgrounds depending on whether it
     * sits above the anchor.
     */
    private class ErrorPopupWindow extends PopupWindow
    {
        private final TextView messageView;
        private boolean aboveAnchor = false;
        ErrorPopupWindow(View contentView, int width, int height)
        {
            super(contentView, width, height);
            messageView = (TextView) contentView.findViewById(R.id.error_message);
        }

        void updateBackground(boolean aboveAnchor)
        {
            this.aboveAnchor = aboveAnchor;
            if (aboveAnchor)
            {
                messageView.setBackground(textView.getResources().getDrawable(R.drawable.error_field_reverted));
            }
            else
            {
                messageView.setBackground(textView.getResources().getDrawable(R.drawable.error_field));
            }
        }

        @Override
        public void update(int x, int y, int width, int height, boolean force)
        {
            super.update(x, y, width, height, force);
            // After each update the placement is read again, and the background is replaced only
            // when it flipped.
            boolean newAboveAnchor = isAboveAnchor();
            if (newAboveAnchor != aboveAnchor)
            {
                updateBackground(newAboveAnchor);
            }
        }
    }
}
