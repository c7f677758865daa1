/*
 * Typed view references of the activity_login layout and its bindable LoginViewModel,
 * with the static factories that inflate or bind the layout.
 */
package com.calvono.gantaskmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.activity.LoginViewModel;

/**
 * Each view arrives already resolved through the constructor and is kept in a final field, so the
 * references stay fixed for the life of the binding. Only the model can change.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPassword;

  /**
   * guideLine and guideLine2 are ConstraintLayout Guidelines. They are bound like the other views
   * even though they only position others.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final ImageView imgAgree;

  @NonNull
  public final ImageView imgLoginBg;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgLogoNew;

  @NonNull
  public final ImageView imgPsw;

  @NonNull
  public final ImageView imgPswVisbile;

  @NonNull
  public final ImageView imgRemember;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvChangeServer;

  @NonNull
  public final TextView tvEnvirment;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvMessageLogin;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvPhoneLogin;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvWechatLogin;

  /**
   * Holds the model that the concrete class stores on setModel. getModel returns it, and it stays
   * null until a model is set.
   */
  @Bindable
  protected LoginViewModel mModel;

  /**
   * A concrete subclass must pass the views in exactly this parameter order. Many parameters share
   * a type (thirteen TextViews, seven ImageViews), so a swap compiles but binds the wrong view.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPassword, Guideline guideLine, Guideline guideLine2, ImageView imgAgree,
      ImageView imgLoginBg, ImageView imgLogo, ImageView imgLogoNew, ImageView imgPsw,
      ImageView imgPswVisbile, ImageView imgRemember, LinearLayout llAccount, LinearLayout llAgree,
      LinearLayout llLogin, LinearLayout llPhone, TextView tvAccountLogin, TextView tvChangeServer,
      TextView tvEnvirment, TextView tvGetCode, TextView tvLogin, TextView tvLogo,
      TextView tvMessageLogin, TextView tvOtherLogin, TextView tvPhoneLogin, TextView tvProtocol,
      TextView tvRegister, TextView tvWechatLogin) {
    // _localFieldCount tells the base class how many observable fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.guideLine = guideLine;
    this.guideLine2 = guideLine2;
    this.imgAgree = imgAgree;
    this.imgLoginBg = imgLoginBg;
    this.imgLogo = imgLogo;
    this.imgLogoNew = imgLogoNew;
    this.imgPsw = imgPsw;
    this.imgPswVisbile = imgPswVisbile;
    this.imgRemember = imgRemember;
    this.llAccount = llAccount;
    this.llAgree = llAgree;
    this.llLogin = llLogin;
    this.llPhone = llPhone;
    this.tvAccountLogin = tvAccountLogin;
    this.tvChangeServer = tvChangeServer;
    this.tvEnvirment = tvEnvirment;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvLogo = tvLogo;
    this.tvMessageLogin = tvMessageLogin;
    this.tvOtherLogin = tvOtherLogin;
    this.tvPhoneLogin = tvPhoneLogin;
    this.tvProtocol = tvProtocol;
    this.tvRegister = tvRegister;
    this.tvWechatLogin = tvWechatLogin;
  }

  /**
   * Declared abstract so the concrete class decides how a new model marks the binding dirty.
   * getModel only reads mModel.
   */
  public abstract void setModel(@Nullable LoginViewModel model);

  @Nullable
  public LoginViewModel getModel() {
    return mModel;
  }

  /**
   * Uses DataBindingUtil's default component. Passing a null root with attachToRoot false gives a
   * view that is not yet attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_login. When attachToRoot is true, the view is
    // added to root before the binding is returned.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout is inflated with a null root and attachToRoot false, so the caller
   * must add the view itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_login layout; otherwise the cast in the
   * overload below fails.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding by this layout id, and the cast holds only because that
    // id is activity_login.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
