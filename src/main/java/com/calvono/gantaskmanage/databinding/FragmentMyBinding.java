/*
 * Typed view references of the fragment_my layout, with the static factories that inflate
 * or bind it. No variables are declared.
 */
package com.calvono.gantaskmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.gantaskmanage.R;

/**
 * Abstract base that exposes each fragment_my view with an id as a public final field.
 * FragmentMyBindingImpl supplies the views, and the static methods create a binding or look up an
 * existing one through the data binding library.
 */
public abstract class FragmentMyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final LinearLayout llDealed;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llSupervise;

  @NonNull
  public final LinearLayout llToDeal;

  @NonNull
  public final LinearLayout llUpdateEpCert;

  /**
   * Same name as the field in FragmentAppBinding, but this is a separate view of this layout, held
   * in slot 12 of the Impl's array.
   */
  @NonNull
  public final RecyclerView rvApp;

  @NonNull
  public final TextView tvDealedNum;

  @NonNull
  public final TextView tvDep;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMessageNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSuperviseNum;

  @NonNull
  public final TextView tvTodealNum;

  @NonNull
  public final TextView tvVersion;

  /**
   * Parameters come in alphabetical order, not slot order, so the Impl must pass each array slot
   * in the position shown here. Swapping two slots of the same type would compile and bind the
   * wrong view.
   */
  protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPerson, LinearLayout llDealed, LinearLayout llMessage, LinearLayout llScan,
      LinearLayout llSetting, LinearLayout llSupervise, LinearLayout llToDeal,
      LinearLayout llUpdateEpCert, RecyclerView rvApp, TextView tvDealedNum, TextView tvDep,
      TextView tvLogout, TextView tvMessageNum, TextView tvName, TextView tvSuperviseNum,
      TextView tvTodealNum, TextView tvVersion) {
    // The Impl passes 0 for _localFieldCount because no observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPerson = imgPerson;
    this.llDealed = llDealed;
    this.llMessage = llMessage;
    this.llScan = llScan;
    this.llSetting = llSetting;
    this.llSupervise = llSupervise;
    this.llToDeal = llToDeal;
    this.llUpdateEpCert = llUpdateEpCert;
    this.rvApp = rvApp;
    this.tvDealedNum = tvDealedNum;
    this.tvDep = tvDep;
    this.tvLogout = tvLogout;
    this.tvMessageNum = tvMessageNum;
    this.tvName = tvName;
    this.tvSuperviseNum = tvSuperviseNum;
    this.tvTodealNum = tvTodealNum;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component currently set as the default on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_my, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_my under root, attaching it only when
    // attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_my, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static FragmentMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_my; bind is given that layout id to
    // pick the binding class.
    return (FragmentMyBinding)bind(component, view, R.layout.fragment_my);
  }
}
