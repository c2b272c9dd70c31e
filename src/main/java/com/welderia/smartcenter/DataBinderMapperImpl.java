/*
 * Connects Android data binding layouts to their binding classes, and connects bindable-variable
 * ids to their names. The static table INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout resource id
 * into a small local constant. getDataBinder switches on that constant, checks the root view's tag
 * and builds the matching binding class. getLayoutId does the reverse step, from a tag string back
 * to an R.layout id, through InnerLayoutIdLookup. convertBrIdToString maps BR ids to names through
 * InnerBrLookup, and collectDependencies adds the androidx base-adapters mapper. All tables are
 * static, are filled once in static initializers and are only read afterwards.
 */
package com.welderia.smartcenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.databinding.FragmentOnboardingBindingImpl;
import com.welderia.smartcenter.databinding.FragmentPrivacyPolicyBindingImpl;
import com.welderia.smartcenter.databinding.FragmentProfileBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteControlHomeBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteControlHomeButtonsBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteControlHomeDpadArrowsBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteControlHomeDpadBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteControlInfoDialogBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteControlNumbersPageBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteFirstPageBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteKeyboardBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteMicrophoneBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteSecondPageBindingImpl;
import com.welderia.smartcenter.databinding.FragmentRemoteTapBindingImpl;
import com.welderia.smartcenter.databinding.FragmentTvPowerBindingImpl;
import com.welderia.smartcenter.databinding.LayoutFragmentVideoBindingImpl;
import com.welderia.smartcenter.databinding.RemoteDpadKeyUiBindingImpl;
import com.welderia.smartcenter.databinding.RemoteKeySmallUiBindingImpl;
import com.welderia.smartcenter.databinding.RemoteKeyUiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants run from 1 to 19 and none is 0. SparseIntArray.get returns 0 for an absent
   * key, so a result of 0 can only mean the layout id is not one of this module's layouts.
   */
  private static final int LAYOUT_FRAGMENTONBOARDING = 1;

  private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 2;

  private static final int LAYOUT_FRAGMENTPROFILE = 3;

  private static final int LAYOUT_FRAGMENTREMOTECONTROLHOME = 4;

  private static final int LAYOUT_FRAGMENTREMOTECONTROLHOMEBUTTONS = 5;

  private static final int LAYOUT_FRAGMENTREMOTECONTROLHOMEDPAD = 6;

  private static final int LAYOUT_FRAGMENTREMOTECONTROLHOMEDPADARROWS = 7;

  private static final int LAYOUT_FRAGMENTREMOTECONTROLINFODIALOG = 8;

  private static final int LAYOUT_FRAGMENTREMOTECONTROLNUMBERSPAGE = 9;

  private static final int LAYOUT_FRAGMENTREMOTEFIRSTPAGE = 10;

  private static final int LAYOUT_FRAGMENTREMOTEKEYBOARD = 11;

  private static final int LAYOUT_FRAGMENTREMOTEMICROPHONE = 12;

  private static final int LAYOUT_FRAGMENTREMOTESECONDPAGE = 13;

  private static final int LAYOUT_FRAGMENTREMOTETAP = 14;

  private static final int LAYOUT_FRAGMENTTVPOWER = 15;

  private static final int LAYOUT_LAYOUTFRAGMENTVIDEO = 16;

  private static final int LAYOUT_REMOTEDPADKEYUI = 17;

  private static final int LAYOUT_REMOTEKEYSMALLUI = 18;

  private static final int LAYOUT_REMOTEKEYUI = 19;

  /**
   * The initial capacity of 19 equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Keys are R.layout resource ids and values are the local constants. Every value written here
    // needs a matching case in getDataBinder's switch, or that layout falls through and gets null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_control_home, LAYOUT_FRAGMENTREMOTECONTROLHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_control_home_buttons, LAYOUT_FRAGMENTREMOTECONTROLHOMEBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_control_home_dpad, LAYOUT_FRAGMENTREMOTECONTROLHOMEDPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_control_home_dpad_arrows, LAYOUT_FRAGMENTREMOTECONTROLHOMEDPADARROWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_control_info_dialog, LAYOUT_FRAGMENTREMOTECONTROLINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_control_numbers_page, LAYOUT_FRAGMENTREMOTECONTROLNUMBERSPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_first_page, LAYOUT_FRAGMENTREMOTEFIRSTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_keyboard, LAYOUT_FRAGMENTREMOTEKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_microphone, LAYOUT_FRAGMENTREMOTEMICROPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_second_page, LAYOUT_FRAGMENTREMOTESECONDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_tap, LAYOUT_FRAGMENTREMOTETAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tv_power, LAYOUT_FRAGMENTTVPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fragment_video, LAYOUT_LAYOUTFRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_dpad_key_ui, LAYOUT_REMOTEDPADKEYUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_key_small_ui, LAYOUT_REMOTEKEYSMALLUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_key_ui, LAYOUT_REMOTEKEYUI);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts reach the tag check, so an untagged view from an unrelated layout gets
    // null here rather than an exception.
    if(localizedLayoutId > 0) {
      // The tag comes from the root view only. It is compared with a string literal's equals, so a
      // tag that is not a String never matches and reaches the IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails here with a plain RuntimeException,
        // before any case-specific check runs.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTONBOARDING: {
          // Only the exact "_0" tag is accepted. Any other value, such as
          // "layout/fragment_onboarding_1", throws, and the message includes the tag that was
          // received.
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new FragmentOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
          if ("layout/fragment_privacy_policy_0".equals(tag)) {
            return new FragmentPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTECONTROLHOME: {
          // Each remaining case follows the same pattern: an exact tag match builds the binding,
          // and anything else throws with the layout name in the message.
          if ("layout/fragment_remote_control_home_0".equals(tag)) {
            return new FragmentRemoteControlHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_control_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTECONTROLHOMEBUTTONS: {
          if ("layout/fragment_remote_control_home_buttons_0".equals(tag)) {
            return new FragmentRemoteControlHomeButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_control_home_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTECONTROLHOMEDPAD: {
          if ("layout/fragment_remote_control_home_dpad_0".equals(tag)) {
            return new FragmentRemoteControlHomeDpadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_control_home_dpad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTECONTROLHOMEDPADARROWS: {
          if ("layout/fragment_remote_control_home_dpad_arrows_0".equals(tag)) {
            return new FragmentRemoteControlHomeDpadArrowsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_control_home_dpad_arrows is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTECONTROLINFODIALOG: {
          if ("layout/fragment_remote_control_info_dialog_0".equals(tag)) {
            return new FragmentRemoteControlInfoDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_control_info_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTECONTROLNUMBERSPAGE: {
          if ("layout/fragment_remote_control_numbers_page_0".equals(tag)) {
            return new FragmentRemoteControlNumbersPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_control_numbers_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTEFIRSTPAGE: {
          if ("layout/fragment_remote_first_page_0".equals(tag)) {
            return new FragmentRemoteFirstPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_first_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTEKEYBOARD: {
          if ("layout/fragment_remote_keyboard_0".equals(tag)) {
            return new FragmentRemoteKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTEMICROPHONE: {
          if ("layout/fragment_remote_microphone_0".equals(tag)) {
            return new FragmentRemoteMicrophoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_microphone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTESECONDPAGE: {
          if ("layout/fragment_remote_second_page_0".equals(tag)) {
            return new FragmentRemoteSecondPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_second_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTETAP: {
          if ("layout/fragment_remote_tap_0".equals(tag)) {
            return new FragmentRemoteTapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_tap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTVPOWER: {
          if ("layout/fragment_tv_power_0".equals(tag)) {
            return new FragmentTvPowerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tv_power is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAGMENTVIDEO: {
          // The tag is the layout's file name with a "layout/" prefix and a "_0" suffix, so
          // layout_fragment_video expects "layout/layout_fragment_video_0".
          if ("layout/layout_fragment_video_0".equals(tag)) {
            return new LayoutFragmentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_REMOTEDPADKEYUI: {
          if ("layout/remote_dpad_key_ui_0".equals(tag)) {
            return new RemoteDpadKeyUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remote_dpad_key_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_REMOTEKEYSMALLUI: {
          if ("layout/remote_key_small_ui_0".equals(tag)) {
            return new RemoteKeySmallUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remote_key_small_ui is invalid. Received: " + tag);
        }
        // Constant 19 is the last case. Every value 1 through 19 from the lookup table has a case,
        // so a positive lookup result always returns a binding or throws inside the switch.
        case  LAYOUT_REMOTEKEYUI: {
          if ("layout/remote_key_ui_0".equals(tag)) {
            return new RemoteKeyUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remote_key_ui is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, meaning the layout id is not in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and a missing tag on a known layout still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tagged first view the method always
      // ends in the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0 instead of querying the HashMap, keeping the "0 means unknown"
      // convention.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer from the map, which becomes 0. A known tag is unboxed to
    // its resource id.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder for the BR id-to-name table. Java initializes a nested class on its first use,
   * so the table is built only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 3 matches the three BR constants.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Ids and names must stay identical to the constants in BR. If a BR value changed without
      // this entry changing, convertBrIdToString would return the wrong name or null.
      sKeys.put(0, "_all");
      sKeys.put(1, "privacyViewModel");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout map used only by getLayoutId. Like InnerBrLookup, it is
   * initialized on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 19 matches the entry count. The map is never modified after the static
     * block.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Each key must equal the tag literal tested for the same layout in getDataBinder. Otherwise
      // getLayoutId could accept a tag for which getDataBinder throws, or the reverse.
      sKeys.put("layout/fragment_onboarding_0", com.welderia.smartcenter.R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_privacy_policy_0", com.welderia.smartcenter.R.layout.fragment_privacy_policy);
      sKeys.put("layout/fragment_profile_0", com.welderia.smartcenter.R.layout.fragment_profile);
      sKeys.put("layout/fragment_remote_control_home_0", com.welderia.smartcenter.R.layout.fragment_remote_control_home);
      sKeys.put("layout/fragment_remote_control_home_buttons_0", com.welderia.smartcenter.R.layout.fragment_remote_control_home_buttons);
      sKeys.put("layout/fragment_remote_control_home_dpad_0", com.welderia.smartcenter.R.layout.fragment_remote_control_home_dpad);
      sKeys.put("layout/fragment_remote_control_home_dpad_arrows_0", com.welderia.smartcenter.R.layout.fragment_remote_control_home_dpad_arrows);
      sKeys.put("layout/fragment_remote_control_info_dialog_0", com.welderia.smartcenter.R.layout.fragment_remote_control_info_dialog);
      sKeys.put("layout/fragment_remote_control_numbers_page_0", com.welderia.smartcenter.R.layout.fragment_remote_control_numbers_page);
      sKeys.put("layout/fragment_remote_first_page_0", com.welderia.smartcenter.R.layout.fragment_remote_first_page);
      sKeys.put("layout/fragment_remote_keyboard_0", com.welderia.smartcenter.R.layout.fragment_remote_keyboard);
      sKeys.put("layout/fragment_remote_microphone_0", com.welderia.smartcenter.R.layout.fragment_remote_microphone);
      sKeys.put("layout/fragment_remote_second_page_0", com.welderia.smartcenter.R.layout.fragment_remote_second_page);
      sKeys.put("layout/fragment_remote_tap_0", com.welderia.smartcenter.R.layout.fragment_remote_tap);
      sKeys.put("layout/fragment_tv_power_0", com.welderia.smartcenter.R.layout.fragment_tv_power);
      sKeys.put("layout/layout_fragment_video_0", com.welderia.smartcenter.R.layout.layout_fragment_video);
      sKeys.put("layout/remote_dpad_key_ui_0", com.welderia.smartcenter.R.layout.remote_dpad_key_ui);
      sKeys.put("layout/remote_key_small_ui_0", com.welderia.smartcenter.R.layout.remote_key_small_ui);
      sKeys.put("layout/remote_key_ui_0", com.welderia.smartcenter.R.layout.remote_key_ui);
    }
  }
}
