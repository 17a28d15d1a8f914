/*
 * Screen that lists popular cricket players and offers player-name suggestions as the user types.
 * On start it checks connectivity and, if online, runs GetMatchData to fetch the popular-player
 * JSON and fill the RecyclerView through BrowsePlayerListAdapter. A TextWatcher on the
 * AutoCompleteTextView starts GetSearchData when the text reaches two characters; its results
 * replace the suggestion list and adapter. Picking a suggestion opens PlayerDetailActivity with
 * that player's ids. Both tasks fetch through the static HttpUtility calls and parse the reply on
 * the UI thread in onPostExecute.
 */
package com.belnebex.cricketbuzz.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.BannerAdView1;
import com.belnebex.cricketbuzz.adapter.BrowsePlayerListAdapter;
import com.belnebex.cricketbuzz.adapter.SearchPlayerAdpater;
import com.belnebex.cricketbuzz.objects.BrowsePlayerData;
import com.belnebex.cricketbuzz.objects.SerarchPlayerData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.SimpleDividerItemDecoration;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowsePlayerActivity extends AppCompatActivity {

	Toolbar toolbar;
	ProgressBar progressBar;
	LinearLayout lout_main, loutNoData, lout_searchview;
	TextView tvNoData, tvTeamName;

	LinearLayoutManager mLayoutManager;

	RecyclerView listLiveMatch;
	/**
	 * Set once in init and re-checked before each search request.
	 */
	Boolean isInternetPresent = false;
	// ConnectionDetector class
	ConnectionDetector cd;
	AutoCompleteTextView etBrowseSearch;

	AdView adView;
	SearchPlayerAdpater adapter;
	/**
	 * List behind the current suggestion adapter; the item-click handler indexes it by the clicked
	 * position, so the two must be replaced together.
	 */
	ArrayList<SerarchPlayerData> serarchPlayerDatas;

	String fromStation;
	/**
	 * Rows for the popular list, rebuilt from empty at the start of each task run.
	 */
	ArrayList<BrowsePlayerData> squadsDataArrayList;
	BrowsePlayerListAdapter squadsListAdapter;
	Handler second;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_team);
		init();

	}

	public void init() {
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Finds the toolbar TextView whose text equals the activity title and gives it the asset
		// font at size 16. Only the first match is styled, because of the break.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			View view = toolbar.getChildAt(i);
			if (view instanceof TextView) {
				TextView tv = (TextView) view;
				Typeface titleFont = Typeface.createFromAsset(getAssets(),
						getResources().getString(R.string.font_regular));
				if (tv.getText().equals(getTitle())) {
					tv.setTypeface(titleFont);
					tv.setTextSize(16);
					break;
				}
			}
		}
		// Set after the styling loop, so the loop matched against the activity's title as it was
		// before this call.
		getSupportActionBar().setTitle("Browse Player");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Going back returns RESULT_OK with the extra "refresh" set to "0" instead of
				// relying on the default back behaviour.
				Intent intent = new Intent();

				intent.putExtra("refresh", "" + 0);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		tvNoData = (TextView) findViewById(R.id.tvNoData);
		lout_main = (LinearLayout) findViewById(R.id.lout_main);
		loutNoData = (LinearLayout) findViewById(R.id.loutNoData);
		lout_searchview = (LinearLayout) findViewById(R.id.lout_searchview);
		lout_searchview.setVisibility(View.VISIBLE);

		listLiveMatch = (RecyclerView) findViewById(R.id.listLiveMatch);
		tvTeamName = (TextView) findViewById(R.id.tvTeamName);
		mLayoutManager = new LinearLayoutManager(getApplicationContext());
		listLiveMatch
				.addItemDecoration(new SimpleDividerItemDecoration(
						getApplicationContext()));
		listLiveMatch.setLayoutManager(mLayoutManager);

		// Without a connection only a toast is shown; the list is not fetched again later.
		if (isInternetPresent) {
			getData();
		} else {
			// Internet connection is not present
			// Ask user to connect to Internet
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.no_data),
					Toast.LENGTH_SHORT).show();
		}

		etBrowseSearch = (AutoCompleteTextView) findViewById(R.id.etBrowseSearch);
		setAutoCompleteTextview();

		FrameLayout frm_bannerad = (FrameLayout) findViewById(R.id.frm_bannerad);
		// Built with the banner frame and this activity; the instance is not kept in a field.
		BannerAdView1 bannerAdView = new BannerAdView1(frm_bannerad,
				BrowsePlayerActivity.this);

	}

	public void setAutoCompleteTextview() {

		etBrowseSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A request is made only when the text length becomes exactly 2. Typing a third
				// character or more starts no new request, but going back to two characters starts
				// another.
				if (s.toString().length() == 2) {
					isInternetPresent = cd.isConnectingToInternet();
					if (isInternetPresent) {
						getDataSearch(s.toString());
					} else {
						// Internet connection is not present
						// Ask user to connect to Internet
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.no_data),
								Toast.LENGTH_SHORT).show();
					}

				}
			}

		});

		etBrowseSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View arg1, int index,
					long arg3) {
				// The text is cleared before opening the detail screen. With two characters gone,
				// the watcher sees length 0 and makes no request.
				etBrowseSearch.setText("");
				Intent i = new Intent(getApplicationContext(), PlayerDetailActivity.class);
				// The player's team id is sent under the "seriesId" key and the full name under
				// "seriesName"; PlayerDetailActivity reads these keys.
				i.putExtra("seriesId",
						"" + serarchPlayerDatas.get(index).getTeamId());
				i.putExtra("playerId", ""
						+ serarchPlayerDatas.get(index).getId());
				i.putExtra("seriesName",
						serarchPlayerDatas.get(index).getFullName());

				startActivity(i);

			}
		});
	}

	private void getData() {
		progressBar.setVisibility(View.VISIBLE);
		String url = "http://m.cricbuzz.com/android/profiles/popular/json";
		getMatchData = new GetMatchData();
		getMatchData.execute(url);
	}

	private void getDataSearch(String search) {
		// The typed text is percent-encoded into the query, e.g. "ab" stays "ab" and " a" becomes
		// "%20a".
		String url = "http://m.cricbuzz.com/android/profiles/search?json=1&ipstrng=" + Uri.encode(search);
		Log.e("player", "" + url);
		new GetSearchData().execute(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the popular-list task is cancelled, when the screen is destroyed; search tasks are
		// left running. A cancelled AsyncTask does not deliver onPostExecute.
		if (getMatchData != null) {
			if (getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
				getMatchData.cancel(true);
			}
		}
	}

	/**
	 * Kept so onDestroy can cancel the popular-list request if it is still pending or running.
	 */
	GetMatchData getMatchData = null;

	// AsyncTask For getting all data from server

	private class GetMatchData extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			// Replaces the shared row list on the worker thread; onPostExecute fills this new
			// list.
			squadsDataArrayList = new ArrayList<BrowsePlayerData>();
			StringBuilder response = new StringBuilder();
			try {
				// The three static HttpUtility calls run in order: send, read all lines,
				// disconnect. Lines are joined with no separator, so a multi-line body becomes one
				// string.
				String urlStr = params[0].toString();
				HttpUtility.sendGetRequest(urlStr);
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {

				String[] result = HttpUtility.readMultipleLinesRespone();
				for (String line : result) {
					response.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			HttpUtility.disconnect();
			return response.toString();
		}

		protected void onPostExecute(String res) {
			progressBar.setVisibility(View.GONE);
			try {
				// An empty body, such as one left by a failed request, shows the no-data panel and
				// hides the main layout.
				if (res.length() < 1) {// if result is empty
					lout_main.setVisibility(View.GONE);
					loutNoData.setVisibility(View.VISIBLE);
					tvNoData.setText(getResources().getString(
							R.string.no_data_available));
				} else {

					JSONObject json_data = new JSONObject(res); // convert
																// string to
																// json object
					Iterator<String> iterator = json_data.keys(); // get key
					// Keys are copied out first, then each key's value is read as a JSON array. A
					// value that is not an array throws JSONException, and the adapter is then
					// never set.
					ArrayList<String> keyValue = new ArrayList<>();

					while (iterator.hasNext()) {
						String key = iterator.next();
						keyValue.add(key);

					}

					for (int i = 0; i < keyValue.size(); i++) {
						JSONArray jsonArray = json_data.getJSONArray(""
								+ keyValue.get(i).toString());

						// The "popular" array uses the fields fullName, teamName and teamId. Any
						// other key's array uses name, team_name and team_id. For example,
						// {"popular":[{"id":"1","fullName":"A","teamName":"T","teamId":"9"}]}
						// gives one row with team "T".
						if (keyValue.get(i).toString().equals("popular")) {
							if (jsonArray.length() > 0) {
								for (int j = 0; j < jsonArray.length(); j++) {
									BrowsePlayerData squadData = new BrowsePlayerData();
									JSONObject squadJsonObject = jsonArray
											.getJSONObject(j);

									squadData.setId(squadJsonObject
											.getString("id"));
									squadData.setFullName(squadJsonObject
											.getString("fullName"));
									squadData.setTeam(squadJsonObject
											.getString("teamName"));
									squadData.setTeamId(squadJsonObject
											.getString("teamId"));

									squadsDataArrayList.add(squadData);
								}
							}
						} else {
							if (jsonArray.length() > 0) {
								for (int j = 0; j < jsonArray.length(); j++) {
									BrowsePlayerData squadData = new BrowsePlayerData();
									JSONObject squadJsonObject = jsonArray
											.getJSONObject(j);

									squadData.setId(squadJsonObject
											.getString("id"));
									squadData.setFullName(squadJsonObject
											.getString("name"));
									squadData.setTeam(squadJsonObject
											.getString("team_name"));
									squadData.setTeamId(squadJsonObject
											.getString("team_id"));

									squadsDataArrayList.add(squadData);
								}
							}
						}
					}

					// A new adapter is built over the whole list each run, so rows from every key
					// appear together in key order.
					squadsListAdapter = new BrowsePlayerListAdapter(
							BrowsePlayerActivity.this, squadsDataArrayList);
					listLiveMatch.setAdapter(squadsListAdapter);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private class GetSearchData extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			// The search task also resets the shared popular-row list, even though it never adds
			// rows to it.
			squadsDataArrayList = new ArrayList<BrowsePlayerData>();
			StringBuilder response = new StringBuilder();
			try {
				String urlStr = params[0].toString();
				HttpUtility.sendGetRequest(urlStr);
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {

				String[] result = HttpUtility.readMultipleLinesRespone();
				for (String line : result) {
					response.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			HttpUtility.disconnect();
			return response.toString();
		}

		protected void onPostExecute(String res) {

			try {

				// An empty or non-JSON body throws JSONException here; it is only logged, so the
				// previous suggestions stay in place.
				JSONObject json_data = new JSONObject(res); // convert
															// string to
															// json object
				if (json_data.has("responseResults")) {
					JSONArray jsonArray = json_data
							.getJSONArray("responseResults");
					// The suggestion adapter and its list are replaced only when results exist. With
					// no results the previous adapter stays attached.
					if (jsonArray.length() > 0) {
						serarchPlayerDatas = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject squadJsonObject = jsonArray
									.getJSONObject(i);
							SerarchPlayerData serarchPlayerData = new SerarchPlayerData();
							serarchPlayerData.setFullName(squadJsonObject
									.getString("fullName"));
							serarchPlayerData.setId(squadJsonObject
									.getString("id"));
							serarchPlayerData.setTeam(squadJsonObject
									.getString("teamName"));
							serarchPlayerData.setTeamId(squadJsonObject
									.getString("teamId"));

							serarchPlayerDatas.add(serarchPlayerData);
						}

						// Suggestions use the layout_custom_edit row with text1 as its text view;
						// the new adapter replaces whatever the field held before.
						adapter = new SearchPlayerAdpater(
								getApplicationContext(),
								R.layout.layout_custom_edit, R.id.text1,
								serarchPlayerDatas);
						etBrowseSearch.setAdapter(adapter);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
