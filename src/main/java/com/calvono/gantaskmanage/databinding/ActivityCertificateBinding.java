/*
 * Holds typed references to three TextViews of the activity_certificate layout, plus a bindable
 * CertificateViewModel, and provides static factories. Inflate overloads without a component pass
 * DataBindingUtil's default component down to ViewDataBinding.inflateInternal, and bind attaches
 * to a view that is already inflated. The model is read through getModel and written through
 * setModel, which a concrete subclass implements.
 */
package com.calvono.gantaskmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.activity.CertificateViewModel;

public abstract class ActivityCertificateBinding extends ViewDataBinding {
  /**
   * Final view references, assigned once in the constructor.
   */
  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadCer;

  /**
   * Shared with the subclass; getModel reads it directly, so it stays null until something assigns
   * it.
   */
  @Bindable
  protected CertificateViewModel mModel;

  /**
   * Called by the concrete subclass with views already found in the inflated layout.
   */
  protected ActivityCertificateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvGetCode, TextView tvTitle, TextView tvUploadCer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGetCode = tvGetCode;
    this.tvTitle = tvTitle;
    this.tvUploadCer = tvUploadCer;
  }

  /**
   * Implemented by the concrete subclass; passing null clears the model.
   */
  public abstract void setModel(@Nullable CertificateViewModel model);

  @Nullable
  public CertificateViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true, the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_certificate, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every layout-based overload ends here, with the layout id fixed to activity_certificate.
    return ViewDataBinding.<ActivityCertificateBinding>inflateInternal(inflater, R.layout.activity_certificate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_certificate, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCertificateBinding>inflateInternal(inflater, R.layout.activity_certificate, null, false, component);
  }

  public static ActivityCertificateBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCertificateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.activity_certificate.
    return (ActivityCertificateBinding)bind(component, view, R.layout.activity_certificate);
  }
}
