/*
 * Copies the views of an inflated layout into the fields of an IntelligentRemindActivity at bind
 * time, and clears those same fields at unbind time. bind uses ButterKnife's findRequiredView to
 * look up each id in the source, then castView to cast the view to the field's declared type. Both
 * calls carry a field label, so a missing id or a wrong view type fails with a message naming the
 * field. unbind sets the same 28 fields back to null.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.TimeAxisListView;

/**
 * The fields are package-private and this binder is in the activity's package, so it assigns them
 * directly without reflection; the type bound lets it accept any subclass of the activity.
 */
public class IntelligentRemindActivity$$ViewBinder<T extends IntelligentRemindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for the ids; one local view variable is reused for
   * every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups follow the activity's field order, and the first id that is missing stops binding,
    // so every field after it stays unset.
    view = finder.findRequiredView(source, R.id.toggle_switch, "field 'toggleSwitch'");
    target.toggleSwitch = finder.castView(view, R.id.toggle_switch, "field 'toggleSwitch'");
    view = finder.findRequiredView(source, R.id.toggle_calendar, "field 'toggleCalendar'");
    target.toggleCalendar = finder.castView(view, R.id.toggle_calendar, "field 'toggleCalendar'");
    view = finder.findRequiredView(source, R.id.toggle_email, "field 'toggleEmail'");
    target.toggleEmail = finder.castView(view, R.id.toggle_email, "field 'toggleEmail'");
    view = finder.findRequiredView(source, R.id.toggle_msg, "field 'toggleMsg'");
    target.toggleMsg = finder.castView(view, R.id.toggle_msg, "field 'toggleMsg'");
    // castView's generic return type is inferred from the assignment target, here
    // TimeAxisListView, so the cast is checked at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toggle_facebook, "field 'toggleFacebook'");
    target.toggleFacebook = finder.castView(view, R.id.toggle_facebook, "field 'toggleFacebook'");
    view = finder.findRequiredView(source, R.id.toggle_wechat, "field 'toggleWechat'");
    target.toggleWechat = finder.castView(view, R.id.toggle_wechat, "field 'toggleWechat'");
    view = finder.findRequiredView(source, R.id.toggle_qq, "field 'toggleQq'");
    target.toggleQq = finder.castView(view, R.id.toggle_qq, "field 'toggleQq'");
    view = finder.findRequiredView(source, R.id.toggle_twitter, "field 'toggleTwitter'");
    target.toggleTwitter = finder.castView(view, R.id.toggle_twitter, "field 'toggleTwitter'");
    view = finder.findRequiredView(source, R.id.toggle_whatsapp, "field 'toggleWhatsapp'");
    target.toggleWhatsapp = finder.castView(view, R.id.toggle_whatsapp, "field 'toggleWhatsapp'");
    view = finder.findRequiredView(source, R.id.toggle_linkedin, "field 'toggleLinkedin'");
    target.toggleLinkedin = finder.castView(view, R.id.toggle_linkedin, "field 'toggleLinkedin'");
    view = finder.findRequiredView(source, R.id.toggle_instagram, "field 'toggleInstagram'");
    target.toggleInstagram = finder.castView(view, R.id.toggle_instagram, "field 'toggleInstagram'");
    view = finder.findRequiredView(source, R.id.toggle_messenger, "field 'toggleMessenger'");
    target.toggleMessenger = finder.castView(view, R.id.toggle_messenger, "field 'toggleMessenger'");
    view = finder.findRequiredView(source, R.id.toggle_skype, "field 'toggleSkype'");
    target.toggleSkype = finder.castView(view, R.id.toggle_skype, "field 'toggleSkype'");
    view = finder.findRequiredView(source, R.id.toggle_line, "field 'toggleLine'");
    target.toggleLine = finder.castView(view, R.id.toggle_line, "field 'toggleLine'");
    view = finder.findRequiredView(source, R.id.toggle_viber, "field 'toggleViber'");
    target.toggleViber = finder.castView(view, R.id.toggle_viber, "field 'toggleViber'");
    view = finder.findRequiredView(source, R.id.toggle_kakaotalk, "field 'toggleKakaotalk'");
    target.toggleKakaotalk = finder.castView(view, R.id.toggle_kakaotalk, "field 'toggleKakaotalk'");
    view = finder.findRequiredView(source, R.id.toggle_VKontakte, "field 'toggleVKontakte'");
    target.toggleVKontakte = finder.castView(view, R.id.toggle_VKontakte, "field 'toggleVKontakte'");
    view = finder.findRequiredView(source, R.id.toggle_Gmail, "field 'toggleGmail'");
    target.toggleGmail = finder.castView(view, R.id.toggle_Gmail, "field 'toggleGmail'");
    view = finder.findRequiredView(source, R.id.toggle_Outlook, "field 'toggleOutlook'");
    target.toggleOutlook = finder.castView(view, R.id.toggle_Outlook, "field 'toggleOutlook'");
    view = finder.findRequiredView(source, R.id.toggle_Snapchat, "field 'toggleSnapchat'");
    target.toggleSnapchat = finder.castView(view, R.id.toggle_Snapchat, "field 'toggleSnapchat'");
    // These three targets are plain platform containers, LinearLayout twice and then ScrollView,
    // rather than the custom toggle rows bound above.
    view = finder.findRequiredView(source, R.id.llNotifed, "field 'llNotifed'");
    target.llNotifed = finder.castView(view, R.id.llNotifed, "field 'llNotifed'");
    view = finder.findRequiredView(source, R.id.toggle_switch_layout, "field 'toggleSwitchLayout'");
    target.toggleSwitchLayout = finder.castView(view, R.id.toggle_switch_layout, "field 'toggleSwitchLayout'");
    view = finder.findRequiredView(source, R.id.my_scrollview, "field 'myScrollview'");
    target.myScrollview = finder.castView(view, R.id.my_scrollview, "field 'myScrollview'");
    // The last three toggles use m-prefixed field names, so their labels differ from their ids;
    // the label is only used in error messages.
    view = finder.findRequiredView(source, R.id.toggle_slack, "field 'mToggleSlack'");
    target.mToggleSlack = finder.castView(view, R.id.toggle_slack, "field 'mToggleSlack'");
    view = finder.findRequiredView(source, R.id.toggle_chat_work, "field 'mToggleChatWork'");
    target.mToggleChatWork = finder.castView(view, R.id.toggle_chat_work, "field 'mToggleChatWork'");
    view = finder.findRequiredView(source, R.id.toggle_telegram, "field 'mToggleTelegram'");
    target.mToggleTelegram = finder.castView(view, R.id.toggle_telegram, "field 'mToggleTelegram'");
    // splitItemView2 is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.splitItemView2, "field 'splitItemView2'");
    target.splitItemView2 = view;
  }

  /**
   * Nulls every field that bind set, so the activity stops holding view references after unbind; a
   * field added to the activity needs a line both here and in bind.
   */
  @Override public void unbind(T target) {
    target.toggleSwitch = null;
    target.toggleCalendar = null;
    target.toggleEmail = null;
    target.toggleMsg = null;
    target.listView = null;
    target.toggleFacebook = null;
    target.toggleWechat = null;
    target.toggleQq = null;
    target.toggleTwitter = null;
    target.toggleWhatsapp = null;
    target.toggleLinkedin = null;
    target.toggleInstagram = null;
    target.toggleMessenger = null;
    target.toggleSkype = null;
    target.toggleLine = null;
    target.toggleViber = null;
    target.toggleKakaotalk = null;
    target.toggleVKontakte = null;
    target.toggleGmail = null;
    target.toggleOutlook = null;
    target.toggleSnapchat = null;
    target.llNotifed = null;
    target.toggleSwitchLayout = null;
    target.myScrollview = null;
    target.mToggleSlack = null;
    target.mToggleChatWork = null;
    target.mToggleTelegram = null;
    target.splitItemView2 = null;
  }
}
