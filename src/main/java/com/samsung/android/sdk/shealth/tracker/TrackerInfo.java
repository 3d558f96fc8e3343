package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Same lookup and caching rules as ServiceInfo, without the type accessor.
 */
public final class TrackerInfo {
    private static final String TAG = "TrackerInfo";
    private static final String PACKAGE_NAME = "com.sec.android.app.shealth";
    private String mDisplayName;
    private Drawable mIcon;
    private Context mContext;
    private ServiceInfoImpl mServiceInfoImpl;

    TrackerInfo(Context context, ServiceInfoImpl serviceInfoImpl) {
        // Empty-string default keeps getDisplayName non-null when no lookup has ever succeeded.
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

    public String getDisplayName() {
        PackageManager packageManager = this.mContext != null?this.mContext.getPackageManager():null;
        if(packageManager == null) {
            throw new IllegalArgumentException("context is null. - packageManager is null");
        } else {
            try {
                Resources resources = packageManager.getResourcesForApplication("com.sec.android.app.shealth");
                if(resources == null) {
                    throw new IllegalArgumentException("context is null.");
                }

                // An unknown resource name yields id 0, which makes getString throw
                // NotFoundException and keeps the cached name.
                int _resId = resources.getIdentifier(this.mServiceInfoImpl.displayNameResourceName, "string", "com.sec.android.app.shealth");
                // Stored on success so a later failure returns this value instead of an empty
                // string.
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
                // Icon starts as null; only a successful lookup replaces it, and failures leave
                // the previous drawable.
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
        // Availability is treated as positive-means-available; zero and negative values report
        // false.
        return this.mServiceInfoImpl.availability > 0;
    }
}
