/*
 * Works in two phases that must stay in step. The constructor looks up each view by layout id,
 * stores it in the holder's field, and wires the clickable ones through click, which also records
 * them. unbind walks the same fields in the same order and sets them to null. It then strips the
 * recorded listeners and nulls target, after which the binding cannot be used again. A new field
 * or click view needs a line in both places.
 */
package com.ixrator.date.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.donkingliang.labels.LabelsView;
import com.ixrator.date.R;
import com.ixrator.date.ijkplayer.media.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the anchor profile row's views to the holder's fields and sends its ten clickable views to the
 * holder's onClick; unbind clears the fields and the listeners.
 */
public class AnchorAdapter$AnchorViewHolder_ViewBinding<T extends AnchorAdapter.AnchorViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as already cleared.
   */
  protected T target;

  /**
   * Holds each view that click gave a listener, so unbind can remove the listeners without
   * repeating the ids; the four listener-only views at the end of the constructor are reachable
   * only through this list.
   */
  private final List<View> clickViews = new ArrayList<>();

  /**
   * Every lookup is required: a missing id, or a view of another class, ends binding with an
   * exception, and the quoted description names the field or method in that message. The holder
   * must declare every field assigned below and an onClick(View).
   */
  public AnchorAdapter$AnchorViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Field names do not always match ids. For example, tvFans comes from ll_fans_num, tvAttention
    // from ll_attention_num, videoEnter from fl_video_enter, dynamicContent from content and
    // labelsView from labels. Renaming a layout id therefore means editing the id here, not the
    // field.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.tvGrilHobby = finder.findRequiredViewAsType(source, R.id.tvGrilHobby, "field 'tvGrilHobby'", TextView.class);
    target.tvGrilHeight = finder.findRequiredViewAsType(source, R.id.tvGrilHeight, "field 'tvGrilHeight'", TextView.class);
    target.tvGrilJob = finder.findRequiredViewAsType(source, R.id.tvGrilJob, "field 'tvGrilJob'", TextView.class);
    target.tvGrilWeight = finder.findRequiredViewAsType(source, R.id.tvGrilWeight, "field 'tvGrilWeight'", TextView.class);
    target.tvNoMarry = finder.findRequiredViewAsType(source, R.id.tvNoMarry, "field 'tvNoMarry'", TextView.class);
    target.height = finder.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.constellation = finder.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'", TextView.class);
    target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.labelsView = finder.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
    // peopleView, viewLable, dynamicGap and the view* fields are bound as plain View, so any view
    // class in the layout passes.
    target.peopleView = finder.findRequiredViewAsType(source, R.id.people_View, "field 'peopleView'", View.class);
    target.viewLable = finder.findRequiredViewAsType(source, R.id.viewLable, "field 'viewLable'", View.class);
    target.stateLabelsView = finder.findRequiredViewAsType(source, R.id.stateLabels, "field 'stateLabelsView'", LabelsView.class);
    target.goodAtLabelsView = finder.findRequiredViewAsType(source, R.id.goodAtLabels, "field 'goodAtLabelsView'", LabelsView.class);
    target.noVideo = finder.findRequiredViewAsType(source, R.id.noVideo, "field 'noVideo'", ImageView.class);
    target.noVideoTip = finder.findRequiredViewAsType(source, R.id.noVideoTip, "field 'noVideoTip'", TextView.class);
    target.replay = finder.findRequiredViewAsType(source, R.id.replay, "field 'replay'", ImageView.class);
    target.videoContainer = finder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", LinearLayout.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.voice_on = finder.findRequiredViewAsType(source, R.id.voice_on, "field 'voice_on'", ImageView.class);
    // Fields that are also clickable take a different route: click sets the listener on the plain
    // View and returns it, and castView checks the type afterwards. A wrong type is therefore
    // reported after the listener is already set.
    target.flDynamic = finder.castView(click(finder.findRequiredView(source, R.id.fl_dynamic, "field 'flDynamic' and method 'onClick'")), R.id.fl_dynamic, "field 'flDynamic'", FrameLayout.class);
    target.dynamicPhoto = finder.findRequiredViewAsType(source, R.id.dynamic_photo, "field 'dynamicPhoto'", ImageView.class);
    target.dynamicContent = finder.castView(click(finder.findRequiredView(source, R.id.content, "field 'dynamicContent' and method 'onClick'")), R.id.content, "field 'dynamicContent'", TextView.class);
    target.dynamicGap = finder.findRequiredViewAsType(source, R.id.dynamic_gap, "field 'dynamicGap'", View.class);
    target.flChat = finder.findRequiredViewAsType(source, R.id.flChat, "field 'flChat'", FrameLayout.class);
    target.flVideo = finder.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    target.ll_anchor_detail = finder.findRequiredViewAsType(source, R.id.ll_anchor_detail, "field 'll_anchor_detail'", LinearLayout.class);
    target.tvMin = finder.findRequiredViewAsType(source, R.id.tvMin, "field 'tvMin'", TextView.class);
    target.tvMin_d = finder.findRequiredViewAsType(source, R.id.tvMin_d, "field 'tvMin_d'", TextView.class);
    target.ivChatRight = finder.findRequiredViewAsType(source, R.id.ivChatRight, "field 'ivChatRight'", ImageView.class);
    target.viewVideo = finder.findRequiredViewAsType(source, R.id.viewVideo, "field 'viewVideo'", View.class);
    target.viewChat = finder.findRequiredViewAsType(source, R.id.viewChat, "field 'viewChat'", View.class);
    target.viewBottom = finder.findRequiredViewAsType(source, R.id.viewBottom, "field 'viewBottom'", View.class);
    target.video_on = finder.findRequiredViewAsType(source, R.id.video_on, "field 'video_on'", ImageView.class);
    target.phone_on = finder.findRequiredViewAsType(source, R.id.phone_on, "field 'phone_on'", ImageView.class);
    target.identity_on = finder.findRequiredViewAsType(source, R.id.identity_on, "field 'identity_on'", ImageView.class);
    target.ll_label = finder.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
    target.videoEnter = finder.findRequiredViewAsType(source, R.id.fl_video_enter, "field 'videoEnter'", FrameLayout.class);
    target.ll_video_container = finder.findRequiredViewAsType(source, R.id.ll_video_container, "field 'll_video_container'", LinearLayout.class);
    target.scrollContainer = finder.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LinearLayout.class);
    target.llWantPlace = finder.findRequiredViewAsType(source, R.id.llWantPlace, "field 'llWantPlace'", LinearLayout.class);
    // All ten wired views, whether or not they have a field, reach the same onClick, which
    // receives the clicked view.
    target.fl_dynamic_photo = finder.castView(click(finder.findRequiredView(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo' and method 'onClick'")), R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
    target.mAttention = finder.castView(click(finder.findRequiredView(source, R.id.attention, "field 'mAttention' and method 'onClick'")), R.id.attention, "field 'mAttention'", ImageView.class);
    target.imShowMenu = finder.castView(click(finder.findRequiredView(source, R.id.show_menu, "field 'imShowMenu' and method 'onClick'")), R.id.show_menu, "field 'imShowMenu'", ImageView.class);
    target.tvFans = finder.findRequiredViewAsType(source, R.id.ll_fans_num, "field 'tvFans'", TextView.class);
    target.tvWantNumber = finder.findRequiredViewAsType(source, R.id.want_number, "field 'tvWantNumber'", TextView.class);
    target.tvPersonalName = finder.findRequiredViewAsType(source, R.id.tvPersonalName, "field 'tvPersonalName'", TextView.class);
    target.personalSign = finder.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", TextView.class);
    target.appointAddress = finder.findRequiredViewAsType(source, R.id.appoint_address, "field 'appointAddress'", TextView.class);
    target.appointLinear = finder.castView(click(finder.findRequiredView(source, R.id.ll_appoint, "field 'appointLinear' and method 'onClick'")), R.id.ll_appoint, "field 'appointLinear'", LinearLayout.class);
    target.appointDate = finder.findRequiredViewAsType(source, R.id.appoint_date, "field 'appointDate'", TextView.class);
    target.appointKm = finder.findRequiredViewAsType(source, R.id.appoint_km, "field 'appointKm'", TextView.class);
    target.appointContent = finder.findRequiredViewAsType(source, R.id.appoint_content, "field 'appointContent'", TextView.class);
    target.tvAttention = finder.findRequiredViewAsType(source, R.id.ll_attention_num, "field 'tvAttention'", TextView.class);
    target.tvWantPlaceName = finder.findRequiredViewAsType(source, R.id.tvWantPlaceName, "field 'tvWantPlaceName'", TextView.class);
    target.tvWantPlaceAddress = finder.findRequiredViewAsType(source, R.id.tvWantPlaceAddress, "field 'tvWantPlaceAddress'", TextView.class);
    target.placeFl = finder.findRequiredViewAsType(source, R.id.placeFl, "field 'placeFl'", FrameLayout.class);
    target.ivWantPlace = finder.findRequiredViewAsType(source, R.id.ivWantPlace, "field 'ivWantPlace'", ImageView.class);
    // These four views get listeners but no field, so the holder sees them only as the View passed
    // to onClick.
    click(finder.findRequiredView(source, R.id.back, "method 'onClick'"));
    click(finder.findRequiredView(source, R.id.fl_dynamic_iv, "method 'onClick'"));
    click(finder.findRequiredView(source, R.id.fl_dynamic_tv, "method 'onClick'"));
    click(finder.findRequiredView(source, R.id.want_iv, "method 'onClick'"));
  }

  /**
   * Copies target into a local, so the listener keeps the holder bound now; once unbind removes
   * the listener, that holder is no longer called. DebouncingOnClickListener ignores further
   * clicks until a runnable it posts to the view has run.
   */
  private View click(View view) {
    final T target = this.target;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged, so onClick can switch on v.getId() across
        // all ten views.
        target.onClick(v);
      }
    });
    clickViews.add(view);
    // Returning the view lets the constructor chain click into castView in one expression.
    return view;
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops every view reference the holder got from this binding; the order mirrors the
    // constructor, so a missing line is easy to spot.
    target.name = null;
    target.photo = null;
    target.tvGrilHobby = null;
    target.tvGrilHeight = null;
    target.tvGrilJob = null;
    target.tvGrilWeight = null;
    target.tvNoMarry = null;
    target.height = null;
    target.age = null;
    target.constellation = null;
    target.distance = null;
    target.labelsView = null;
    target.peopleView = null;
    target.viewLable = null;
    target.stateLabelsView = null;
    target.goodAtLabelsView = null;
    target.noVideo = null;
    target.noVideoTip = null;
    target.replay = null;
    target.videoContainer = null;
    target.videoView = null;
    target.play = null;
    target.voice_on = null;
    target.flDynamic = null;
    target.dynamicPhoto = null;
    target.dynamicContent = null;
    target.dynamicGap = null;
    target.flChat = null;
    target.flVideo = null;
    target.ll_anchor_detail = null;
    target.tvMin = null;
    target.tvMin_d = null;
    target.ivChatRight = null;
    target.viewVideo = null;
    target.viewChat = null;
    target.viewBottom = null;
    target.video_on = null;
    target.phone_on = null;
    target.identity_on = null;
    target.ll_label = null;
    target.videoEnter = null;
    target.ll_video_container = null;
    target.scrollContainer = null;
    target.llWantPlace = null;
    target.fl_dynamic_photo = null;
    target.mAttention = null;
    target.imShowMenu = null;
    target.tvFans = null;
    target.tvWantNumber = null;
    target.tvPersonalName = null;
    target.personalSign = null;
    target.appointAddress = null;
    target.appointLinear = null;
    target.appointDate = null;
    target.appointKm = null;
    target.appointContent = null;
    target.tvAttention = null;
    target.tvWantPlaceName = null;
    target.tvWantPlaceAddress = null;
    target.placeFl = null;
    target.ivWantPlace = null;

    // Listeners are removed from the views themselves, because the views may outlive this binding
    // and would otherwise still call the old holder.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Clearing the list leaves no view reachable from this binding after unbind.
    clickViews.clear();
    // Nulling target last marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
