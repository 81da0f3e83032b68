package com.efitpro.second.ui.services;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener; the system binds it once the user grants notification access.
 */
public class IntelligentNotificationService extends NotificationListenerService {
}
