/*
 * Shows a paged news list that loads more items as the user scrolls to the end. When online, init
 * fetches page 1; when offline, it shows the no-data panel. Its scroll listener appends a null
 * footer row and fetches the next page once the last row is visible. GetMatchData downloads a page
 * and parses news_list into NewsObjData rows. On page 1 it inserts an extra type 2 row at index 1
 * and creates the adapter; on later pages it removes the footer and refreshes the adapter. The
 * scroll listener clears loading before each request, and a page that parses with items sets
 * loading back to true and advances page_no_search.
 */
package com.belnebex.cricketbuzz.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.NewsListAdapter;
import com.belnebex.cricketbuzz.objects.NewsObjData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

    RecyclerView FeaturedMatchList;
    View view;
    ConnectionDetector cd;
    ProgressBar progressBar;
    LinearLayoutManager mLayoutManager;
    ArrayList<NewsObjData> newsDataArrayList = new ArrayList<>();
    NewsListAdapter newsListAdapter;
    /**
     * These are static, so all instances share them. The last call to newInstance, or any onCreate
     * with arguments, decides the type and series for every instance. newInstance also stores them
     * as arguments, so a page restored in a new process sets them again.
     */
    static String seriesNum;
    static String type;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;
    /**
     * Set to the id of the last item of each parsed page.
     */
    String lastid;
    /**
     * Allows one request per scroll to the end. It goes false when a request starts and returns to
     * true only after a page with items has been added.
     */
    private boolean loading = true;
    /**
     * page_no_search is the next page to fetch. It starts at 1 and becomes 2 once page 1 loads.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount, page_no_search = 1;
    Boolean isInternetPresent = false;
    GetMatchData getMatchData = null;

    /**
     * Stores the values both in the shared statics and in the arguments, under the keys "type" and
     * "id".
     */
    public static NewsFragment newInstance(String type1, String seriesNum1) {
        type = type1;
        seriesNum = seriesNum1;
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type1);
        bundle.putString("id", seriesNum1);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            seriesNum = getArguments().getString("id");
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        init();
        return view;
    }

    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        FeaturedMatchList = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        mLayoutManager = new LinearLayoutManager(getActivity());
        FeaturedMatchList.setLayoutManager(mLayoutManager);
        // Starts empty; the adapter that shows this list is created only when page 1 arrives.
        newsDataArrayList = new ArrayList<>();
        // A new view starts its emptied list from the first page again.
        page_no_search = 1;
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);

        if (isInternetPresent) {
            getData(page_no_search);
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }

        FeaturedMatchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //check for scroll down
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // The end is reached when the visible rows reach the last position. For
                        // example, 5 rows visible from position 15 out of 20 items gives 5 + 15 =
                        // 20 ≥ 20, so the next page loads.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            if (page_no_search != -1) {
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    // The loading footer, removed when the page arrives.
                                    newsDataArrayList.add(null);
                                    newsListAdapter.notifyItemInserted(newsDataArrayList.size() - 1);
                                    getData(page_no_search);
                                } else
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    private void getData(int page) {
        String url="";
        // Page 1's spinner is shown by onPreExecute instead.
        if (page==0)
            progressBar.setVisibility(View.VISIBLE);
        // Every branch gives the same news index address ending in page_no_search, so page 3 ends
        // in "/page/3". Neither type nor the page argument changes the result.
        if (page==1)
        {
            if (type.equals("schedule"))
            {
                url="http://mapps.cricbuzz.com/cbzios/news/index/page/"+page_no_search;
            } else if (type.equals("main"))
            {
                url="http://mapps.cricbuzz.com/cbzios/news/index/page/"+page_no_search;
            } else if (type.equals("cat"))
            {
                url="http://mapps.cricbuzz.com/cbzios/news/index/page/"+page_no_search;
            } else if (type.equals("topic"))
            {
                url="http://mapps.cricbuzz.com/cbzios/news/index/page/"+page_no_search;
            }
            else {
                url="http://mapps.cricbuzz.com/cbzios/news/index/page/"+page_no_search;
            }
        } else
            {
            if (type.equals("schedule"))
            {
                url="http://mapps.cricbuzz.com/cbzios/news/index/page/"+page_no_search;
            } else if (type.equals("main"))
            {
                url="http://mapps.cricbuzz.com/cbzios/news/index/page/"+page_no_search;
            } else if (type.equals("cat"))
            {
                url="http://mapps.cricbuzz.com/cbzios/news/index/page/"+page_no_search;
            } else if (type.equals("topic"))
            {
                url="http://mapps.cricbuzz.com/cbzios/news/index/page/"+page_no_search;
            }
            else {
                url="http://mapps.cricbuzz.com/cbzios/news/index/page/"+page_no_search;
            }
        }
        Log.d("TAG", "getData: "+url);
        // Kept in a field so onDestroyView can cancel it.
        getMatchData=new GetMatchData();
        getMatchData.execute(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once cancelled, AsyncTask skips onPostExecute, so the result never touches the widgets
        // of a destroyed view.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page uses the spinner; later pages show the footer row.
            if (page_no_search == 1)
                progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            StringBuilder response = new StringBuilder();
            try {
                String url = "";
                url = params[0].toString();
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] data;
                data = HttpUtility.readMultipleLinesRespone();
                for (String line : data) {
                    response.append(line);
                }
                Log.d("TAG", "doInBackground: "+response);
            } catch (IOException e) {
                e.printStackTrace();
            }

            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            if (page_no_search == 1)
                progressBar.setVisibility(View.GONE);

            try {
                // An empty or non-JSON response throws and is handled by the catch below.
                JSONObject json_data = new JSONObject(res);
                if (json_data.has("news_list")) {
                    JSONArray jsonArray = json_data.getJSONArray("news_list");

                    if (page_no_search != 1) {
                        // Removes the footer added by the scroll listener before the new items.
                        // With 21 rows and the footer at 20, removal leaves size 20, which is the
                        // footer's old position that gets notified.
                        if (newsDataArrayList.get(newsDataArrayList.size() - 1) == null) {
                            newsDataArrayList.remove(newsDataArrayList.size() - 1);
                            newsListAdapter.notifyItemRemoved(newsDataArrayList.size());
                        }
                    }

                    // An empty page changes nothing else: loading stays false and the page number
                    // stays put, so scrolling requests no more pages.
                    if (jsonArray.length() > 0)
                    {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            NewsObjData newsObjData = new NewsObjData();

                            // A missing field throws and ends the page there. Items already
                            // appended stay in the list, but the adapter is not notified.
                            newsObjData.setId(jsonObject.getString("id"));
                            // Type 1 marks news rows; the extra row inserted on page 1 is type 2.
                            newsObjData.setType(1);

                            lastid = jsonObject.getString("id");

                            newsObjData.setHeadline(jsonObject.getString("headline"));
                            newsObjData.setIntro(jsonObject.getString("summary"));

                            newsObjData.setPublishTime(jsonObject.getString("timestamp"));
                            newsObjData.setStoryType(jsonObject.getString("story_type"));
                            newsObjData.setSource(jsonObject.getString("source"));
                            newsObjData.setImageUrl(jsonObject.getString("image"));

                            newsDataArrayList.add(newsObjData);
                        }


                        if (page_no_search == 1) {

                            // Second list slot holds a non-news item
                            NewsObjData newsObjData1 = new NewsObjData();
                            newsObjData1.setType(2);
                            // Index 1 exists because the page had at least one item. With 10 items
                            // the list holds 11 rows: item 0 at 0, this row at 1, and the rest at
                            // 2 to 10.
                            newsDataArrayList.add(1, newsObjData1);

                            // The adapter is created only here, so the scroll listener's footer
                            // insert relies on page 1 having loaded.
                            newsListAdapter = new NewsListAdapter(getActivity(), newsDataArrayList);
                            FeaturedMatchList.setAdapter(newsListAdapter);

                        } else {
                            newsListAdapter.notifyDataSetChanged();
                        }
                        // Allows the next scroll-to-end request, now for the following page.
                        loading = true;
                        page_no_search = page_no_search + 1;
                    }
                }
            } catch (JSONException e) {
                // Parse errors are dropped without logging. The page number stays put and loading
                // stays false. A first page that fails shows the no-data panel.
                e.getMessage();
                if (page_no_search == 1) {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            }
        }
    }
}
