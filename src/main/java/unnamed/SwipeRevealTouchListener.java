/*
 * Adds swipe-left-to-reveal back panels to ListView rows. inflateItem builds each row as a back
 * panel container under a sliding item_slider, and setupSwipe installs this object as the list's
 * touch, scroll and long-click listener. On touch down it closes open rows and picks the touched
 * one. Moves drag that row's slider left once the movement is clearly horizontal. On touch up the
 * slider settles either open, at minus the back panel width, or back at 0. The slider's tag holds
 * its resting offset, and a long press toggles a row without dragging.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtatia.android.R;

public class SwipeRevealTouchListener implements View.OnTouchListener {
    /**
     * Platform short animation time, used for every open and close animation this instance starts.
     */
    private final long animDuration;
    private final ListView listView;
    private final int touchSlop;
    /**
     * Sixteen times the platform minimum, so a row opens without a long drag only on a fast flick;
     * for example, a scaled minimum of 50 px/s becomes 800 px/s.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    /**
     * True once the current gesture has moved horizontally past touchSlop; only then do moves
     * shift the row, and only then can touch up open it.
     */
    private boolean swiping;
    /**
     * True while the list is being dragged to scroll; a touch down during that time starts no
     * swipe.
     */
    private boolean scrolling;
    private SwipeablePredicate swipeFilter;
    /**
     * item_slider of the row under the current gesture; null when the touched row is not
     * swipeable.
     */
    private View swipeView;
    /**
     * Divider of the touched row, shown on touch down and hidden when the row settles closed.
     */
    private View dividerView;
    /**
     * back_panel_container of the last touched row; its width is the open offset, and
     * revealBackPanel reads it too.
     */
    private View backPanel;
    private int swipePosition;
    /**
     * Set by a long click so the following touch up leaves the row where the long click put it.
     */
    private boolean longPressed;

    /**
     * Resting offset read from the slider's tag on touch down; moves are applied relative to it.
     */
    private float initialTranslation;

    /**
     * Starts at 1 so onTouch reads the list width; it keeps re-reading while the width is below 2,
     * for example while the list still measures 0.
     */
    private int viewWidth = 1;

    public SwipeRevealTouchListener(ListView listView) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animDuration = listView.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.listView = listView;
    }


    /**
     * Puts a row back to closed at once, without animation: back panel disabled, slider at 0 with
     * a tag of 0, divider gone. The row must contain all three views, since nothing here checks
     * for null.
     */
    public static void resetItemView(View parent){
        parent.findViewById(R.id.back_panel_container).setEnabled(false);

        View slider = parent.findViewById(R.id.item_slider);
        slider.setTranslationX(0);
        slider.setTag(Integer.valueOf(0));
        parent.findViewById(R.id.item_divider).setVisibility(View.GONE);
    }

    /**
     * Rows without back_panel_container, that is rows not built by inflateItem, are left alone.
     */
    public static void animateItemClose(View parent) {
        View backPanelContainer = parent.findViewById(R.id.back_panel_container);
        if (backPanelContainer != null) {
            backPanelContainer.setEnabled(false);
        } else {
            return;
        }

        View slider = parent.findViewById(R.id.item_slider);

        // The int cast treats an offset under one pixel as closed. The tag is set to 0 when the
        // close starts, so a touch during the animation already reads 0.
        if ((int) slider.getTranslationX() != 0) {
            View divider = parent.findViewById(R.id.item_divider);
            Resources r = parent.getContext().getResources();
            int animDuration = r.getInteger(android.R.integer.config_shortAnimTime);

            slider.setTag(Integer.valueOf(0));
            slider.animate()
                    .translationX(0)
                    .setDuration(animDuration)
                    .setListener(new AnimatorListenerAdapter() {
                        // The divider is hidden only once the slide has finished.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            divider.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Accepts a row or the slider itself, since findViewById also matches the view it is called
     * on. Because the offset is cut to int, a closing row still counts as open until it is within
     * a pixel of 0.
     */
    private static boolean isItemOpen(View view) {

        if (view == null) {
            return false;
        }

        View slider = view.findViewById(R.id.item_slider);

        return slider != null && (int) slider.getTranslationX() != 0;
    }

    /**
     * A long press toggles the row: an open row starts closing and a closed row slides open.
     * Returning true consumes the long click; for non-swipeable rows it returns false, so the list
     * handles them normally.
     */
    private boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (!swipeFilter.isSwipeable(position)) {
            return false;
        }
        longPressed = true;
        if (isItemOpen(view)) {
            animateItemClose(view);
        } else {
            revealBackPanel(view);
        }
        return true;
    }

    /**
     * Only SCROLL_STATE_TOUCH_SCROLL counts as scrolling, so during a fling or when the list is
     * idle the next touch can start a swipe.
     */
    private AbsListView.OnScrollListener createScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollIdle(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }

    /**
     * Builds the row layout this listener expects. The back panel goes into back_panel_container,
     * which starts disabled, and the item goes in at index 0 of item_slider. Each item gets its
     * own drawable made from the parent's background, so the parent must have a background with a
     * constant state.
     */
    public static View inflateItem(Context context, int listItem, int backPanelLayout, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.list_item_with_back_panel, parent, false);

        ViewGroup vg = (ViewGroup) v.findViewById(R.id.back_panel_container);
        vg.setEnabled(false);
        View backPanel = layoutInflater.inflate(backPanelLayout, vg, false);
        vg.addView(backPanel);

        ViewGroup vp = (ViewGroup) v.findViewById(R.id.item_slider);
        View itemView = layoutInflater.inflate(listItem, vp, false);
        itemView.setBackground(parent.getBackground().getConstantState().newDrawable());
        vp.addView(itemView, 0);
        return v;
    }

    /**
     * Must be called before the first touch, because onTouch and the long-click handler call the
     * predicate without a null check. It replaces any touch, scroll and long-click listeners
     * already set on the list.
     */
    public void setupSwipe(final SwipeablePredicate swipePredicate) {
        this.swipeFilter = swipePredicate;
        listView.setOnTouchListener(this);
        listView.setOnScrollListener(createScrollListener());
        listView.setOnItemLongClickListener((parent, view, position, id) -> onItemLongClick(parent, view, position, id));
    }

    public void setScrollIdle(boolean idle) {
        scrolling = !idle;
    }

    /**
     * The container is enabled before the open check, so a row that is already open stays enabled
     * and is not animated again.
     */
    public void revealBackPanel(View parent) {
        View backPanelContainer = parent.findViewById(R.id.back_panel_container);
        if (backPanelContainer != null) {
            backPanelContainer.setEnabled(true);
        } else {
            return;
        }

        final View slider = parent.findViewById(R.id.item_slider);
        if ((int) slider.getTranslationX() != 0) {
            return;
        }
        // The offset is minus the width of the backPanel field, the container from the last touch
        // down, not the one inside parent, so a touch must have reached a row first. For example,
        // a 240 px panel moves the slider to -240 and stores -240 as its tag.
        int width = -this.backPanel.getWidth();
        slider.setTag(width);
        slider.animate()
                .translationX(width)
                .setDuration(animDuration);

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Each touch down first starts closing every visible row, so opening one row
                // closes the others.
                if (!scrolling) {
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        View parent = listView.getChildAt(i);
                        animateItemClose(parent);
                    }
                    Rect rect = new Rect();
                    int childCount = listView.getChildCount();
                    int[] listViewCoords = new int[2];
                    // Hit rects are in list coordinates, so the raw screen point is shifted by the
                    // list's screen position; for example, a list at (0, 200) and a touch at (50,
                    // 450) gives (50, 250).
                    listView.getLocationOnScreen(listViewCoords);
                    int x = (int) event.getRawX() - listViewCoords[0];
                    int y = (int) event.getRawY() - listViewCoords[1];
                    View child;
                    for (int i = 0; i < childCount; i++) {
                        child = listView.getChildAt(i);
                        child.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            swipeView = child.findViewById(R.id.item_slider);
                            backPanel = child.findViewById(R.id.back_panel_container);
                            dividerView = child.findViewById(R.id.item_divider);
                            if (dividerView != null) {
                                dividerView.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }

                    if (swipeView != null) {
                        // The close animations above have only just started, so a row that was
                        // open still reports open here. That touch is consumed to close it, and
                        // with no tracker the following moves are ignored.
                        if (isItemOpen(swipeView)) {
                            if (velocityTracker != null) {
                                velocityTracker.recycle();
                                velocityTracker = null;
                            }
                            swipeView.setTag(0);
                            return true;
                        } else {
                            Object t = swipeView.getTag();
                            if (t != null) {
                                initialTranslation = (int) t;
                            } else {
                                initialTranslation = 0;
                            }
                            downX = event.getRawX();
                            downY = event.getRawY();
                            swipePosition = listView.getPositionForView(swipeView);
                            // A non-swipeable row gets no tracker, so the list handles this
                            // gesture alone.
                            if (swipeFilter.isSwipeable(swipePosition)) {
                                velocityTracker = VelocityTracker.obtain();
                                velocityTracker.addMovement(event);
                            } else {
                                swipeView = null;
                            }
                        }
                    }
                }
                // Touch down on a closed row is not consumed, so the list still gets it for
                // clicks, long presses and scrolling.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                // Touch up after a touch down on an open row is consumed while the row has not
                // finished closing, so the tap that closes a row does not also click it.
                if (isItemOpen(swipeView) && velocityTracker == null) {
                    return true;
                } else {
                    // A long click has already toggled the row; the flag is cleared and the
                    // settling step is skipped.
                    if (longPressed) {
                        longPressed = false;
                        break;
                    }
                    if (velocityTracker != null) {
                        float deltaX = event.getRawX() - downX;
                        velocityTracker.addMovement(event);
                        // Velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocityX = velocityTracker.getXVelocity();
                        float absVelocityX = Math.abs(velocityX);
                        float absVelocityY = Math.abs(velocityTracker.getYVelocity());

                        // Opens on a left drag longer than the back panel, for example panel 200
                        // and deltaX -230 from 0. It also opens on a left fling between the two
                        // velocity limits that is faster horizontally than vertically, for example
                        // vx -1200 px/s and vy 300 against a minimum of 800. Both need swiping;
                        // the last term requires velocity and drag to point the same way.
                        boolean swipe = deltaX < 0 && Math.abs(deltaX + initialTranslation) > this.backPanel.getWidth() && swiping
                                || minFlingVelocity <= absVelocityX
                                && absVelocityX <= maxFlingVelocity
                                && absVelocityY < absVelocityX
                                && swiping
                                && deltaX < 0
                                && velocityX < 0 == deltaX < 0;

                        // The tag keeps the open offset for the next touch. setListener(null)
                        // removes a close listener that an earlier close left on the slider's
                        // animator, which would otherwise hide the divider when this open ends.
                        if (swipe && swipePosition != AdapterView.INVALID_POSITION) {
                            swipeView.setTag(-this.backPanel.getWidth());
                            swipeView.animate()
                                    .translationX(-this.backPanel.getWidth())
                                    .setDuration(animDuration)
                                    .setListener(null);
                            this.backPanel.setEnabled(true);

                        } else {
                            // Anything short of a swipe, including a drag to the right, slides the
                            // row back to 0.
                            swipeView.setTag(0);
                            swipeView.animate()
                                    .translationX(0)
                                    .setDuration(animDuration)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            dividerView.setVisibility(View.GONE);
                                        }
                                    });
                            this.backPanel.setEnabled(false);
                        }
                        // Clears the gesture's state so the next touch down starts fresh.
                        velocityTracker.recycle();
                        velocityTracker = null;
                        downX = 0;
                        downY = 0;
                        swipeView = null;
                        swipePosition = AdapterView.INVALID_POSITION;
                        swiping = false;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // No tracker means the touch down did not land on a swipeable closed row; while
                // the list scrolls, moves belong to the list.
                if (velocityTracker == null || scrolling) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;

                float deltaY = event.getRawY() - downY;
                // Counts as horizontal when past touchSlop and vertical movement is under half the
                // horizontal; for example, with slop 16, dx -30 and dy 10 qualify since 10 < 15,
                // while dy 20 does not.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // Stops parents intercepting the rest of the gesture. The cancel sent straight
                    // to the list's onTouchEvent makes the list drop its own press and scroll
                    // handling, and this listener is not called again because it runs from
                    // dispatchTouchEvent.
                    listView.requestDisallowInterceptTouchEvent(true);

                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent
                            .setAction(MotionEvent.ACTION_CANCEL
                                    | (event.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    // Rows move only to the left of rest: from 0, a drag of +40 stays at 0 and -80
                    // goes to -80. There is no left limit until touch up settles the row.
                    if (deltaX + initialTranslation > 0) {
                        swipeView.setTranslationX(0);
                    }else{
                        swipeView.setTranslationX(initialTranslation + deltaX);
                    }
                    // Moves are consumed while swiping, so the list does not scroll or select.
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // A cancel matters only for a gesture that got a tracker.
                if (velocityTracker == null) {
                    break;
                }

                // A row being dragged animates back closed, alpha included, and its divider is
                // hidden at the end; a row not yet dragged is left as it is.
                if (swipeView != null && swiping) {
                    swipeView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    dividerView.setVisibility(View.GONE);
                                }
                            });
                    backPanel.setEnabled(false);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                // Resets the tag as well, so the next touch down on this row starts from 0.
                swipeView.setTag(0);
                swipeView = null;
                swipePosition = AdapterView.INVALID_POSITION;
                swiping = false;
                break;
            }
        }
        return false;
    }

    /**
     * Decides by adapter position which rows may swipe; it is asked on each touch down and each
     * long click.
     */
    public interface SwipeablePredicate {
        boolean isSwipeable(int position);
    }
}
