/*
 * Fires per-match reminders and live-score notifications from alarms, and keeps the alert list
 * stored through PrefUtils in step with them. setAlarm and setRepeatAlarm schedule a broadcast
 * back to this receiver carrying match id, series id and a timestamp, and enable BootReceiver. On
 * each broadcast, onReceive finds the matching stored entry and either posts a fixed reminder and
 * drops the entry, or hands the entry's URL to GetMatchData, which fetches match data in the
 * background and posts the score or, once the match is complete, cancels and drops it.
 */
package com.belnebex.cricketbuzz.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.MainActivity;
import com.belnebex.cricketbuzz.objects.NotificationData;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.PrefUtils;
import com.belnebex.cricketbuzz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver extends WakefulBroadcastReceiver {
	public static int count = 0;
	String currentdate;
	/**
	 * Each schedule or cancel call overwrites these and uses them only within that call, so they
	 * hold just the last manager and pending intent used.
	 */
	AlarmManager mAlarmManager;
	private Calendar mCalendar;
	private int mDay;
	private int mMonth;
	private int mYear;
	private String[] mDateSplit;
	PendingIntent mPendingIntent;
	String enddate;
	Gson gson = new Gson();
	int repeat;

	@Override
	public void onReceive(final Context context, Intent intent) {

		// Get the values passed with the intent.
		int Match_Id = intent.getIntExtra(Constant.MATCH_ID, 0);
		// Missing extras read as 0. These three values are all the probe entry below carries, so
		// finding the stored entry depends on NotificationData's equals matching on them.
		int Series_Id = intent.getIntExtra(Constant.SERIES_ID, 0);
		long TimeStamp = intent.getLongExtra(Constant.TIMESTAMP, 0);

		Type type = new TypeToken<List<NotificationData>>() {
		}.getType();
		ArrayList<NotificationData> notificationDatas = new ArrayList<>();
		// An empty stored string means no alerts are saved and the broadcast is ignored; the
		// stored JSON is read twice, once for this check and once for parsing.
		if (!PrefUtils.getNotificationListInfo(context).equals("")) {
			notificationDatas = new Gson().fromJson(
					PrefUtils.getNotificationListInfo(context), type);
			NotificationData notificationData = new NotificationData();
			notificationData.setMatchId(String.valueOf(Match_Id));
			notificationData.setSeriesId(String.valueOf(Series_Id));
			notificationData.setStarttm_stamp(String.valueOf(TimeStamp));

			if (notificationDatas.contains(notificationData)) {
				if (notificationDatas.indexOf(notificationData) != -1) {
					// An empty ALLOW_NOTIFICATION value is what turns notifying on; any other
					// value sends control to the else branch, which drops the entry without
					// showing anything.
					if (Utils.getFromUserDefaults(context,
							Constant.ALLOW_NOTIFICATION).equals("")) {

						int pos = notificationDatas
								.indexOf(notificationData);
						// An entry without a URL gets a one-off reminder built from its stored
						// series and team names; an entry with a URL is checked against live data
						// in the background instead.
						if (notificationDatas.get(pos).getUrl().equals("")) {
							Intent editIntent = new Intent(context,
									MainActivity.class);
							// Using the match id as request code with FLAG_UPDATE_CURRENT gives
							// one tap intent per match, so a second notification for the same
							// match reuses and refreshes it instead of creating another.
							PendingIntent mClick = PendingIntent.getActivity(
									context, Match_Id, editIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);

							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
									context)
									.setLargeIcon(
											BitmapFactory
													.decodeResource(
															context.getResources(),
															R.drawable.iv_icon_notificartion))
									.setSmallIcon(R.drawable.iv_notification)
									.setContentTitle(
											notificationDatas.get(pos)
													.getSeriesName())
									.setContentText(
											notificationDatas.get(pos)
													.getTeamaName()
													+ " vs "
													+ notificationDatas.get(
															pos)
															.getTeambName())
									.setSound(
											RingtoneManager
													.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
									.setContentIntent(mClick)
									.setAutoCancel(true).setOnlyAlertOnce(true);
							mBuilder.setPriority(Notification.PRIORITY_MAX);

							Notification note = mBuilder.build();
							// Sound and vibration defaults are OR-ed into the built notification
							// only when their preference values are empty, the same convention as
							// the ALLOW_NOTIFICATION check.
							if (Utils.getFromUserDefaults(context,
									Constant.ALLOW_SOUND).equals("")) {
								note.defaults |= Notification.DEFAULT_SOUND;
							}
							if (Utils.getFromUserDefaults(context,
									Constant.ALLOW_VIBRATION).equals("")) {
								note.defaults |= Notification.DEFAULT_VIBRATE;
							}
							NotificationManager nManager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							// Posting under the entry's stored notify id means a repeated post for
							// the same entry replaces the earlier notification instead of
							// stacking.
							nManager.notify(
									notificationDatas.get(pos).getNotifyId(),
									note);

							// Runs before the removal below because cancelAlarm counts the stored
							// list, which must still include this entry for its last-entry test.
							cancelAlarm(context, notificationDatas.get(pos).getNotifyId());

							notificationDatas.remove(pos);
							// The shortened list is written back as JSON, so a later firing or a
							// reboot no longer sees this match.
							PrefUtils.setNotificationListInfo(
									context,
									new Gson()
											.toJson(notificationDatas));

						} else {
							// The entry's Original_Stamp, not the TimeStamp extra, is what
							// GetMatchData compares against the feed's start_time.
							getData(
									notificationDatas.get(pos).getUrl(),
									String.valueOf(Match_Id),
									String.valueOf(Series_Id),
									notificationDatas.get(pos)
											.getOriginal_Stamp(),
									pos,
									context,
									notificationDatas);
						}
					} else {
						// With notifications off the entry is dropped and saved but its alarm
						// stays scheduled; if that alarm fires again, the lookup above finds no
						// entry and the broadcast does nothing.
						int pos = notificationDatas
								.indexOf(notificationData);
						notificationDatas.remove(pos);
						PrefUtils.setNotificationListInfo(
								context,
								new Gson().toJson(notificationDatas));

					}
				}

			}
		} else {
			notificationDatas = new ArrayList<>();
		}

	}

	/**
	 * Schedules a one-time broadcast to this receiver at the wall-clock time held in calendar,
	 * with ID used both as an extra and as the pending intent's request code, so
	 * FLAG_CANCEL_CURRENT replaces any earlier alarm scheduled under the same ID.
	 */
	public void setAlarm(Context context, Calendar calendar, int ID,
			int main_id, long sub_id, int priority) {
		// getting the alarm manager
		mAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// creating a new intent specifying the broadcast receiver
		Intent intent = new Intent(context, AlarmReceiver.class);
		// These extras are exactly what onReceive reads back to rebuild its lookup key.
		intent.putExtra(Constant.MATCH_ID, ID);
		intent.putExtra(Constant.SERIES_ID, main_id);
		intent.putExtra(Constant.TIMESTAMP, sub_id);

		// creating a pending intent using the intent

		mPendingIntent = PendingIntent.getBroadcast(context, ID, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// setting the one-time alarm
		Calendar c = Calendar.getInstance();
		// The target is moved onto the elapsed-realtime clock by adding its distance from now: a
		// target 30 minutes ahead gives diffTime 1,800,000 and a trigger at elapsedRealtime() +
		// 1,800,000. A past target gives a negative diffTime and the alarm is due at once.
		// ELAPSED_REALTIME does not wake a sleeping device, so delivery can wait until it wakes.
		long currentTime = c.getTimeInMillis();
		long diffTime = calendar.getTimeInMillis() - currentTime;
		mAlarmManager.set(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + diffTime, mPendingIntent);
		// Scheduled alarms are cleared on reboot, so BootReceiver is switched on here to restore
		// them; DONT_KILL_APP keeps the running process alive during the change.
		ComponentName receiver = new ComponentName(context, BootReceiver.class);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
	}

	/**
	 * Same as setAlarm, but the broadcast repeats every RepeatTime milliseconds after the first
	 * trigger until cancelled, so onReceive runs again for the same match on each interval.
	 */
	public void setRepeatAlarm(Context context, Calendar calendar, int ID,
			long RepeatTime, int main_id, long sub_id, int priority) {

		// getting the alarm manager
		mAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// creating a new intent specifying the broadcast receiver
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(Constant.MATCH_ID, ID);
		intent.putExtra(Constant.SERIES_ID, main_id);
		intent.putExtra(Constant.TIMESTAMP, sub_id);

		// creating a pending intent using the intent

		mPendingIntent = PendingIntent.getBroadcast(context, ID, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// Logs the target in epoch milliseconds at error level.
		Log.e("calender", "" + calendar.getTimeInMillis());

		// setting the alarm that repeats every RepeatTime milliseconds
		Calendar c = Calendar.getInstance();
		long currentTime = c.getTimeInMillis();
		long diffTime = calendar.getTimeInMillis() - currentTime;
		mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + diffTime, RepeatTime,
				mPendingIntent);
		ComponentName receiver = new ComponentName(context, BootReceiver.class);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);

	}

	/**
	 * The intent here has no extras and flags 0, yet it still matches the scheduled one because
	 * extras are not compared. Callers drop the alert from the stored list after this call; when no
	 * other alert is stored, this also disables BootReceiver, so nothing is rescheduled on the next
	 * boot until setAlarm or setRepeatAlarm runs again.
	 */
	public void cancelAlarm(Context context, int ID) {
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		mPendingIntent = PendingIntent.getBroadcast(context, ID,
				new Intent(context, AlarmReceiver.class), 0);
		mAlarmManager.cancel(mPendingIntent);

		ComponentName receiver = new ComponentName(context, BootReceiver.class);
		PackageManager pm = context.getPackageManager();

		// The stored JSON is parsed into a raw List only to count entries: one entry gives size 1
		// and disables BootReceiver, two or more leave it enabled.
		if (PrefUtils.getNotificationListInfo(context).equals("")
				|| gson.fromJson(PrefUtils.getNotificationListInfo(context), List.class).size() <= 1) {
			pm.setComponentEnabledSetting(receiver,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}

	}

	/**
	 * Starts a new GetMatchData task for each call; the task keeps the list snapshot and position
	 * read by onReceive.
	 */
	private void getData(String url, String match_id, String Series_Id,
			String timestamp, int pos, Context context,
			ArrayList<NotificationData> notificationData) {
		GetMatchData getMatchData = new GetMatchData(match_id, Series_Id,
				timestamp, pos, context, notificationData);
		getMatchData.execute(url);
	}

	/**
	 * Fetches in doInBackground and parses and notifies in onPostExecute on the main thread; the
	 * constructor fields carry the match key and the stored-list snapshot between the two.
	 */
	private class GetMatchData extends AsyncTask<String, Integer, String> {
		String match_id, Series_Id, timestamp;
		int pos;
		Context context;
		ArrayList<NotificationData> notificationDatas;

		public GetMatchData(String match_id, String Series_Id,
				String timestamp, int pos, Context context,
				ArrayList<NotificationData> notificationDatas) {
			this.match_id = match_id;
			this.Series_Id = Series_Id;
			this.timestamp = timestamp;
			this.pos = pos;
			this.context = context;
			this.notificationDatas = notificationDatas;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... values) {

			// readMultipleLinesRespone takes no arguments, so it reads whatever the preceding
			// sendGetRequest opened through HttpUtility; send, read and disconnect must stay in
			// this order. A failure in either step is printed and leaves the response empty or
			// partial.
			StringBuilder response = new StringBuilder();

			try {
				String url = values[0].toString();
				HttpUtility.sendGetRequest(url);
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				String[] data = HttpUtility.readMultipleLinesRespone();
				// Lines are joined with no separator, which JSON parsing does not need.
				for (String line : data) {
					response.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			HttpUtility.disconnect();
			return response.toString();
		}

		@Override
		protected void onPostExecute(String res) {
			try {
				// An empty or malformed body makes this constructor throw JSONException, which the
				// catch at the end swallows, so a failed fetch posts nothing and leaves the stored
				// list unchanged; missing keys read with getString, getJSONArray or getJSONObject
				// end in the same catch.
				JSONObject json_data = new JSONObject(res);
				if (res.length() > 0) {
					JSONArray matcheslist = json_data.getJSONArray("matches");
					if (matcheslist != null) {
						if (matcheslist.length() > 0) {

							for (int k = 0; k < matcheslist.length(); k++) {
								JSONObject matchObject = matcheslist
										.getJSONObject(k);
								// A feed entry counts only when match_id, series_id and start_time
								// all equal the stored strings exactly, so a stamp written in
								// another format does not match.
								if ((matchObject.getString("match_id").equals(
										match_id))
										&& (matchObject.getString("series_id")
												.equals(Series_Id))
										&& (matchObject.getString("start_time")
												.equals(timestamp))) {
									// A complete match gets no notification; its alarm is
									// cancelled by match id and its entry dropped from the list.
									if (matchObject.getString("state").equals(
											"complete")) {
										cancelAlarm(
														context,
														Integer.parseInt(match_id));

										// The entry is dropped from the list stored now, not from the
										// copy read when the alarm fired, which may since have changed.
										NotificationData done = notificationDatas.get(pos);
										notificationDatas = gson.fromJson(PrefUtils.getNotificationListInfo(context),
												new TypeToken<List<NotificationData>>() {
												}.getType());
										notificationDatas.remove(done);
										PrefUtils
												.setNotificationListInfo(
														context,
														new Gson()
																.toJson(notificationDatas));
									} else if (matchObject.getString("state")
											.equals("inprogress")) {
										// inning stays empty below, so the content text comes out
										// as teamName, a hyphen, a space and the score.
										String inning = "", teamName = "", score = "";
										JSONObject batteamObj = matchObject
												.getJSONObject("bat_team");
										if (batteamObj != null) {
											String scorepre = "";
											JSONArray jsonArray = batteamObj
													.getJSONArray("innings");
											if (jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject inningObject = jsonArray
															.getJSONObject(i);
													// The first innings sets both scorepre (runs only)
													// and the full score; later innings build on
													// scorepre, so 150/3 (20.4) then 120/5 (30) yield
													// 150 & 120/5 (30), and a third innings again starts
													// from 150, replacing the second.
													if (score.equals("")) {
														scorepre = inningObject
																.getString("score");
														score = inningObject
																.getString("score")
																+ "/"
																+ inningObject
																		.getString("wkts")
																+ " "
																+ "("
																+ inningObject
																		.getString("overs")
																+ ")";
													} else {
														score = scorepre
																+ " "
																+ "&"
																+ " "
																+ inningObject
																		.getString("score")
																+ "/"
																+ inningObject
																		.getString("wkts")
																+ " "
																+ "("
																+ inningObject
																		.getString("overs")
																+ ")";
													}

												}
											}
											JSONObject team1 = matchObject
													.getJSONObject("team1");
											JSONObject team2 = matchObject
													.getJSONObject("team2");

											// The batting team is team1 when the ids match
											// ignoring case; any other id is taken to be team2.
											if (team1.getString("id")
													.equalsIgnoreCase(
															batteamObj
																	.getString("id"))) {
												teamName = team1
														.getString("name");
											} else {
												teamName = team2
														.getString("name");
											}
										}

										Intent editIntent = new Intent(context,
												MainActivity.class);
										PendingIntent mClick = PendingIntent
												.getActivity(
														context,
														Integer.parseInt(match_id),
														editIntent,
														PendingIntent.FLAG_UPDATE_CURRENT);
										// setOnlyAlertOnce limits sound and vibration to the first
										// post of this notify id, so later score updates only
										// change the text, for example Name- 150 & 120/5 (30).
										NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
												context)
												.setLargeIcon(
														BitmapFactory
																.decodeResource(
																		context.getResources(),
																		R.drawable.iv_icon_notificartion))
												.setSmallIcon(
														R.drawable.iv_notification)
												.setContentTitle(
														matchObject
																.getString("series_name"))
												.setContentText(
														teamName
																+ "-"
																+ inning
																+ " "
																+ score)
												.setContentIntent(mClick)
												.setAutoCancel(true)
												.setOnlyAlertOnce(true);
										mBuilder.setPriority(Notification.PRIORITY_MAX);

										Notification note = mBuilder.build();
										if (Utils.getFromUserDefaults(
												context, Constant.ALLOW_SOUND)
												.equals("")) {
											note.defaults |= Notification.DEFAULT_SOUND;
										}
										if (Utils
												.getFromUserDefaults(
														context,
														Constant.ALLOW_VIBRATION)
												.equals("")) {
											note.defaults |= Notification.DEFAULT_VIBRATE;
										}
										NotificationManager nManager = (NotificationManager) context
												.getSystemService(Context.NOTIFICATION_SERVICE);
										// The entry stays in the stored list and the notification
										// reuses its notify id, so each later firing of a
										// repeating alarm refreshes the same score notification.
										nManager.notify(
														notificationDatas.get(
																pos)
																.getNotifyId(),
														note);
									}
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Hands out ids 1, 2, 3 and so on from a process-wide counter; incrementAndGet keeps
	 * concurrent callers from getting the same id, but the counter starts at 0 again when the
	 * process restarts.
	 */
	public static class NotificationID {
		public static AtomicInteger c = new AtomicInteger(0);

		public static int getID() {
			return c.incrementAndGet();
		}
	}

}
