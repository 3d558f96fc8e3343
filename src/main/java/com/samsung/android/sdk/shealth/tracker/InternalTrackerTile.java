package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * Fluent wrapper: every setter forwards to the held PrivateTrackerTile and returns this so calls
 * can be chained.
 */
public final class InternalTrackerTile {
    /**
     * These length limits are declared here but no shown method checks them; any enforcement
     * happens in PrivateTrackerTile.
     */
    private static final int MAX_TITLE_LENGTH = 15;
    private static final int MAX_CONTENT_VALUE_LENGTH = 7;
    private static final int MAX_CONTENT_UNIT_LENGTH = 5;
    private static final int MAX_BUTTON_TITLE_LENGTH = 14;
    public static final int TRACKER_TILE_TYPE_1 = 0;
    public static final int TRACKER_TILE_TYPE_2 = 1;
    public static final int TRACKER_TILE_TYPE_3 = 2;
    /**
     * The fourth type constant is 98, not 3, so type values are not a contiguous range.
     */
    public static final int TRACKER_TILE_TYPE_99 = 98;
    public static final int INTENT_TYPE_ACTIVITY = 0;
    public static final int INTENT_TYPE_SERVICE = 1;
    protected PrivateTrackerTile mPrivateTrackerTile;

    /**
     * Private no-argument path builds a bare PrivateTrackerTile with no context, shortcut or
     * partner app.
     */
    private InternalTrackerTile() {
        this.mPrivateTrackerTile = new PrivateTrackerTile();
    }

    public InternalTrackerTile(Context context, String shortcutId, String partnerApp, int type) {
        this.mPrivateTrackerTile = new PrivateTrackerTile(context, shortcutId, partnerApp, type);
    }

    PrivateTrackerTile getPrivateTrackerTile() {
        return this.mPrivateTrackerTile;
    }

    public InternalTrackerTile setIcon(int resourceId) {
        this.mPrivateTrackerTile.setIcon(resourceId);
        return this;
    }

    public InternalTrackerTile setTitle(int resId) {
        this.mPrivateTrackerTile.setTitle(resId);
        return this;
    }

    public InternalTrackerTile setDate(Date date) {
        this.mPrivateTrackerTile.setDate(date);
        return this;
    }

    public InternalTrackerTile setContentValue(String value) {
        this.mPrivateTrackerTile.setContentValue(value);
        return this;
    }

    public InternalTrackerTile setContentUnit(String value) {
        this.mPrivateTrackerTile.setContentUnit(value);
        return this;
    }

    public InternalTrackerTile setContentColor(int value) {
        this.mPrivateTrackerTile.setContentColor(value);
        return this;
    }

    /**
     * intentType is expected to be INTENT_TYPE_ACTIVITY or INTENT_TYPE_SERVICE.
     */
    public InternalTrackerTile setContentIntent(int intentType, Intent intent) {
        this.mPrivateTrackerTile.setContentIntent(intentType, intent);
        return this;
    }

    public InternalTrackerTile setButtonIntent(CharSequence title, int intentType, Intent intent) {
        this.mPrivateTrackerTile.setButtonIntent(title, intentType, intent);
        return this;
    }
}
