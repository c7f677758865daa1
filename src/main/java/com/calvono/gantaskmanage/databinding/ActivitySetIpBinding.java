/*
 * Typed view references of the activity_set_ip layout, with the static factories that
 * inflate or bind it. No variables are declared.
 */
package com.calvono.gantaskmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvono.gantaskmanage.R;

public abstract class ActivitySetIpBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtIp;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvPostive;

  @NonNull
  public final TextView tvTitle;

  protected ActivitySetIpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtIp, TextView tvBack, TextView tvPostive, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtIp = edtIp;
    this.tvBack = tvBack;
    this.tvPostive = tvPostive;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivitySetIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_set_ip, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySetIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetIpBinding>inflateInternal(inflater, R.layout.activity_set_ip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_set_ip, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySetIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetIpBinding>inflateInternal(inflater, R.layout.activity_set_ip, null, false, component);
  }

  public static ActivitySetIpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySetIpBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySetIpBinding)bind(component, view, R.layout.activity_set_ip);
  }
}
