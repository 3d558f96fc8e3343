package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Reads name and icon from the S Health package's resources by resource name, so results depend on
 * that app being installed.
 */
final class ServiceInfo {
    private static final String TAG = "ServiceInfo";
    private static final String PACKAGE_NAME = "com.sec.android.app.shealth";
    private String mDisplayName;
    private Drawable mIcon;
    private Context mContext;
    private ServiceInfoImpl mServiceInfoImpl;

    ServiceInfo(Context context, ServiceInfoImpl serviceInfoImpl) {
        // Starts as an empty string so getDisplayName returns "" rather than null if the first
        // lookup fails.
        this.mDisplayName = "";
        if(context == null) {
            throw new IllegalArgumentException("context is null.");
        }

        this.mContext = context;
        this.mServiceInfoImpl = serviceInfoImpl;
    }

    public String getId() {
        return this.mServiceInfoImpl.serviceId;
    }

    public Type getType() {
        return this.mServiceInfoImpl.type;
    }

    public String getDisplayName() {
        // Only reached with a non-null context because the constructor rejects null, but
        // getPackageManager may still return null.
        PackageManager packageManager = this.mContext != null?this.mContext.getPackageManager():null;
        if(packageManager == null) {
            throw new IllegalArgumentException("context is null. - packageManager is null");
        } else {
            try {
                Resources resources = packageManager.getResourcesForApplication("com.sec.android.app.shealth");
                if(resources == null) {
                    throw new IllegalArgumentException("context is null.");
                }

                // getIdentifier returns 0 when the name is unknown; getString(0) then throws
                // Resources.NotFoundException, caught below.
                int _resId = resources.getIdentifier(this.mServiceInfoImpl.displayNameResourceName, "string", "com.sec.android.app.shealth");
                // Cached so a later failed lookup, such as after the S Health app is removed,
                // still returns the last resolved name.
                this.mDisplayName = resources.getString(_resId);
            } catch (PackageManager.NameNotFoundException e) {
                // keep the last known value
            } catch (Resources.NotFoundException e) {
                // keep the last known value
            }

            return this.mDisplayName;
        }
    }

    public Drawable getIcon() {
        PackageManager packageManager = this.mContext != null?this.mContext.getPackageManager():null;
        if(packageManager == null) {
            throw new IllegalArgumentException("context is null. - packageManager is null");
        } else {
            try {
                Resources resources = packageManager.getResourcesForApplication("com.sec.android.app.shealth");
                if(resources == null) {
                    throw new IllegalArgumentException("context is null.");
                }

                int _resId = resources.getIdentifier(this.mServiceInfoImpl.iconResourceName, "drawable", "com.sec.android.app.shealth");
                // Unlike the name, mIcon has no initial value, so this returns null until a lookup
                // succeeds once.
                this.mIcon = resources.getDrawable(_resId);
            } catch (PackageManager.NameNotFoundException e) {
                // keep the last known value
            } catch (Resources.NotFoundException e) {
                // keep the last known value
            }

            return this.mIcon;
        }
    }

    public boolean isAvailable() {
        // Any positive availability counts as available; zero or negative does not.
        return this.mServiceInfoImpl.availability > 0;
    }

    public static enum Type {
        GOAL,
        TRACKER,
        PROGRAM,
        APP;
    }
}
