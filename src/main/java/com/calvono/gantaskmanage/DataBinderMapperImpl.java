/*
 * Maps this app's twelve data-bound layouts to their generated binding classes for the data
 * binding runtime. A layout resource id is first turned into a local index from 1 to 12. The root
 * view's tag is then checked against the expected "layout/<name>_0" string, and only after that is
 * the matching binding constructed. Reverse lookups turn a tag into a layout id and a BR id into
 * its variable name, using static tables built once at class load. Layouts from libraries are
 * resolved by the mappers returned from collectDependencies rather than here.
 */
package com.calvono.gantaskmanage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvono.gantaskmanage.databinding.ActivityBindPhoneBindingImpl;
import com.calvono.gantaskmanage.databinding.ActivityCertificateBindingImpl;
import com.calvono.gantaskmanage.databinding.ActivityChangePasswordBindingImpl;
import com.calvono.gantaskmanage.databinding.ActivityChangePinCodeBindingImpl;
import com.calvono.gantaskmanage.databinding.ActivityFeedbackBindingImpl;
import com.calvono.gantaskmanage.databinding.ActivityLoginBindingImpl;
import com.calvono.gantaskmanage.databinding.ActivityPhoneLoginBindingImpl;
import com.calvono.gantaskmanage.databinding.ActivitySetIpBindingImpl;
import com.calvono.gantaskmanage.databinding.ActivitySplashBindingImpl;
import com.calvono.gantaskmanage.databinding.FragmentAppBindingImpl;
import com.calvono.gantaskmanage.databinding.FragmentMyBindingImpl;
import com.calvono.gantaskmanage.databinding.FragmentTaskBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout id this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYBINDPHONE = 1;

  private static final int LAYOUT_ACTIVITYCERTIFICATE = 2;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 3;

  private static final int LAYOUT_ACTIVITYCHANGEPINCODE = 4;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYPHONELOGIN = 7;

  private static final int LAYOUT_ACTIVITYSETIP = 8;

  private static final int LAYOUT_ACTIVITYSPLASH = 9;

  private static final int LAYOUT_FRAGMENTAPP = 10;

  private static final int LAYOUT_FRAGMENTMY = 11;

  private static final int LAYOUT_FRAGMENTTASK = 12;

  /**
   * Filled once by the static block below; keys are R.layout ids and values are the local indexes
   * that getDataBinder switches on.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.activity_bind_phone, LAYOUT_ACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.activity_certificate, LAYOUT_ACTIVITYCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.activity_change_pin_code, LAYOUT_ACTIVITYCHANGEPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.activity_phone_login, LAYOUT_ACTIVITYPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.activity_set_ip, LAYOUT_ACTIVITYSETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.fragment_app, LAYOUT_FRAGMENTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvono.gantaskmanage.R.layout.fragment_task, LAYOUT_FRAGMENTTASK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: passing R.layout.fragment_my yields 11, the tag must equal "layout/fragment_my_0",
    // and a FragmentMyBindingImpl is returned; an id not in the table yields 0 and falls through
    // to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag on the root view is treated as a hard error, not a null result, because the
      // tag is the only proof that the view came from the expected binding layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag of its own layout; any other tag throws
      // IllegalArgumentException naming the layout and the tag that was received, so a view
      // inflated from a different layout is never bound with the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBINDPHONE: {
          if("layout/activity_bind_phone_0".equals(tag)) {
            return new ActivityBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCERTIFICATE: {
          if("layout/activity_certificate_0".equals(tag)) {
            return new ActivityCertificateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPINCODE: {
          if("layout/activity_change_pin_code_0".equals(tag)) {
            return new ActivityChangePinCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_pin_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONELOGIN: {
          if("layout/activity_phone_login_0".equals(tag)) {
            return new ActivityPhoneLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETIP: {
          if("layout/activity_set_ip_0".equals(tag)) {
            return new ActivitySetIpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_ip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPP: {
          if("layout/fragment_app_0".equals(tag)) {
            return new FragmentAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASK: {
          if("layout/fragment_task_0".equals(tag)) {
            return new FragmentTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root overload; null or empty input returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case exists here, so for a known layout id this method throws when the first view has
      // no tag and otherwise returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag or one not in InnerLayoutIdLookup; otherwise it returns the
    // R.layout id, e.g. "layout/activity_login_0" gives R.layout.activity_login.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids other than 0, 1 and 2, so an unknown BR id maps to null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three library mappers added below; layouts and BR ids defined in
    // those libraries are resolved by them, not by this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name copy of the BR constants; keys and strings must stay in step with BR.java, because
   * convertBrIdToString reads only this table.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId; each key is the same "layout/<name>_0" string that
   * getDataBinder checks, so adding a layout means updating this map, the switch and
   * INTERNAL_LAYOUT_ID_LOOKUP together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_bind_phone_0", com.calvono.gantaskmanage.R.layout.activity_bind_phone);
      sKeys.put("layout/activity_certificate_0", com.calvono.gantaskmanage.R.layout.activity_certificate);
      sKeys.put("layout/activity_change_password_0", com.calvono.gantaskmanage.R.layout.activity_change_password);
      sKeys.put("layout/activity_change_pin_code_0", com.calvono.gantaskmanage.R.layout.activity_change_pin_code);
      sKeys.put("layout/activity_feedback_0", com.calvono.gantaskmanage.R.layout.activity_feedback);
      sKeys.put("layout/activity_login_0", com.calvono.gantaskmanage.R.layout.activity_login);
      sKeys.put("layout/activity_phone_login_0", com.calvono.gantaskmanage.R.layout.activity_phone_login);
      sKeys.put("layout/activity_set_ip_0", com.calvono.gantaskmanage.R.layout.activity_set_ip);
      sKeys.put("layout/activity_splash_0", com.calvono.gantaskmanage.R.layout.activity_splash);
      sKeys.put("layout/fragment_app_0", com.calvono.gantaskmanage.R.layout.fragment_app);
      sKeys.put("layout/fragment_my_0", com.calvono.gantaskmanage.R.layout.fragment_my);
      sKeys.put("layout/fragment_task_0", com.calvono.gantaskmanage.R.layout.fragment_task);
    }
  }
}
