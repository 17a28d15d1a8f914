/*
 * Restores match alarms after the device boots, since scheduled alarms are cleared on reboot. It
 * reads the alert list AlarmReceiver keeps through PrefUtils, turns each entry's start stamp into
 * a calendar time and calls setAlarm for entries starting now or later.
 */
package com.belnebex.cricketbuzz.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnebex.cricketbuzz.objects.NotificationData;
import com.belnebex.cricketbuzz.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BootReceiver extends BroadcastReceiver {
	public BootReceiver() {
	}

	private Calendar mCalendar;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Re-schedule the stored match alarms after a reboot
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

			Type type = new TypeToken<List<NotificationData>>() {
			}.getType();
			ArrayList<NotificationData> notificationDatas = new ArrayList<>();
			if (!PrefUtils.getNotificationListInfo(context).equals("")) {
				notificationDatas = new Gson().fromJson(
						PrefUtils.getNotificationListInfo(context), type);
				// Entries whose start has passed are skipped but stay in the stored list.
				for (int i = 0; i < notificationDatas.size(); i++) {
					Calendar calendar = Calendar.getInstance();
					TimeZone tz = TimeZone.getDefault();
					calendar.add(Calendar.MILLISECOND,
							tz.getOffset(calendar.getTimeInMillis()));
					// The start stamp is stored in seconds, so a stamp of 1,000 becomes 1,000,000
					// ms.
					Date currenTimeZone = new Date(Long
							.parseLong(notificationDatas.get(i)
									.getStarttm_stamp()) * 1000);
					Calendar cal = Calendar.getInstance();
					cal.setTime(currenTimeZone);

					int mHour = cal.get(Calendar.HOUR_OF_DAY);
					int mMinute = cal.get(Calendar.MINUTE);

					int Year = cal.get(Calendar.YEAR);
					int Month = cal.get(Calendar.MONTH);
					int Day = cal.get(Calendar.DAY_OF_MONTH);

					// Copies date, hour and minute with seconds zeroed; milliseconds keep the
					// current clock's value, so a 19:30:45 start becomes 19:30:00 plus up to 999
					// ms.
					mCalendar = Calendar.getInstance();
					mCalendar.set(Calendar.MONTH, Month);
					mCalendar.set(Calendar.YEAR, Year);
					mCalendar.set(Calendar.DAY_OF_MONTH, Day);

					mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
					mCalendar.set(Calendar.MINUTE, mMinute);
					mCalendar.set(Calendar.SECOND, 0);
					if (mCalendar.getTimeInMillis() >= System
							.currentTimeMillis()) {
						AlarmReceiver alarmReceiver = new AlarmReceiver();

						// The match id becomes the request code, replacing any pending alarm for
						// that match.
						alarmReceiver.setAlarm(context, mCalendar,
								Integer.parseInt(notificationDatas.get(i)
										.getMatchId()),
								Integer.parseInt(notificationDatas.get(i)
										.getSeriesId()),
								Long.parseLong(notificationDatas.get(i)
										.getStarttm_stamp()), 1);
					}
				}
			}


		}
	}
}
