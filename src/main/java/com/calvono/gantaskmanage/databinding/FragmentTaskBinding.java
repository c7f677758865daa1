/*
 * Typed view references of the fragment_task layout, with the static factories that inflate
 * or bind it. No variables are declared.
 */
package com.calvono.gantaskmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.calvono.gantaskmanage.R;

public abstract class FragmentTaskBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgScan;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbDealed;

  @NonNull
  public final RadioButton rbFinished;

  @NonNull
  public final RadioButton rbToDeal;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup rgTop;

  @NonNull
  public final RecyclerView rvTask;

  protected FragmentTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgScan, RadioButton rbAll, RadioButton rbDealed, RadioButton rbFinished,
      RadioButton rbToDeal, SmartRefreshLayout refreshLayout, RadioGroup rgTop,
      RecyclerView rvTask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgScan = imgScan;
    this.rbAll = rbAll;
    this.rbDealed = rbDealed;
    this.rbFinished = rbFinished;
    this.rbToDeal = rbToDeal;
    this.refreshLayout = refreshLayout;
    this.rgTop = rgTop;
    this.rvTask = rvTask;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_task, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskBinding>inflateInternal(inflater, R.layout.fragment_task, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_task, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskBinding>inflateInternal(inflater, R.layout.fragment_task, null, false, component);
  }

  public static FragmentTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTaskBinding)bind(component, view, R.layout.fragment_task);
  }
}
