/*
 * Exposes the two edit fields of the support_fragment layout as non-null CustomEditText references
 * and inflates that layout through ViewDataBinding.inflateInternal. The short inflate overload
 * supplies the default binding component to the long one. The protected constructor stores the
 * views that SupportFragmentBindingImpl hands over, message body first, then subject.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.CustomEditText;

public abstract class SupportFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CustomEditText etSupportMessageBody;

    @NonNull
    public final CustomEditText etSupportSubject;

    protected SupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomEditText etSupportMessageBody, CustomEditText etSupportSubject) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSupportMessageBody = etSupportMessageBody;
        this.etSupportSubject = etSupportSubject;
    }

    @NonNull
    public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root must be non-null here, so the layout always gets its layout parameters from a
        // parent and is added to it only when attachToRoot is true.
        return (SupportFragmentBinding)ViewDataBinding.<SupportFragmentBinding>inflateInternal(inflater, R.layout.support_fragment, root, attachToRoot, component);
    }

}
