/*
 * Shows one row of video cards in a leanback RowsFragment. The config videos appear at once, and
 * once loader 0 finishes the row holds the config videos followed by the fetched ones. A click
 * copies the whole row and starts PlayerActivity with that list and the clicked card's index, so
 * playback goes on through the cards after it. A page view is logged each time the view is
 * created.
 */
package com.callator.firetv.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.callator.firetv.PlayerActivity;
import com.callator.firetv.presenter.VideoCardPresenter;
import com.callator.firetv.loader.DataCacheAsyncTaskLoader;
import com.callator.firetv.model.Video;
import com.callator.firetv.model.VideoResponse;
import com.callator.firetv.utils.AppConfigManager;
import com.callator.firetv.utils.ClientLogManager;
import com.callator.firetv.utils.ErrorHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One row of video cards: the videos of the app config, then those of the video API. Center on a
 * card plays it, and the player goes on with the ones after it.
 */
public class VideoFragment extends RowsFragment implements LoaderManager.LoaderCallbacks<List<Video>> {

    /**
     * The row's adapter, shared by the click listener and onLoadFinished, so a click sees whatever
     * the row holds at that moment.
     */
    private ArrayObjectAdapter videoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoAdapter = new ArrayObjectAdapter(new VideoCardPresenter());
        // Config videos are shown before any fetch completes.
        videoAdapter.addAll(0, AppConfigManager.getInstance().getVideos());
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        rowsAdapter.add(new ListRow(videoAdapter));
        setAdapter(rowsAdapter);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Copied into an ArrayList because putParcelableArrayListExtra requires one; the
                // copy is what the player sees, even if the row changes later.
                ArrayList<Video> videos = new ArrayList<>(videoAdapter.unmodifiableList());
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putParcelableArrayListExtra(PlayerActivity.EXTRA_VIDEOS, videos);
                // indexOf returns the first element equal to the item, so with two equal videos in
                // the row, playback starts at the earlier one.
                intent.putExtra(PlayerActivity.EXTRA_INDEX, videos.indexOf(item));
                startActivity(intent);
            }
        });

        // initLoader reuses an existing loader 0 and its last result, and only otherwise calls
        // onCreateLoader.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ClientLogManager.getInstance().logPageView(this.getActivity(), "Video");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Loader<List<Video>> onCreateLoader(int id, Bundle args) {
        return new VideoLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Video>> loader, List<Video> data) {
        if (ErrorHandler.getInstance().hasError()) {
            ErrorHandler.getInstance().showErrorDialog(getActivity(), loader);
        } else if (data != null) {
            List<Video> configVideos = AppConfigManager.getInstance().getVideos();
            // Clearing first keeps a repeated delivery from adding the videos twice. With 2 config
            // videos and 3 fetched ones, positions 0 to 1 hold the config videos and 2 to 4 the
            // fetched ones.
            videoAdapter.clear();
            videoAdapter.addAll(0, configVideos);
            videoAdapter.addAll(configVideos.size(), data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Video>> loader) {

    }

    static class VideoLoader extends DataCacheAsyncTaskLoader<List<Video>> {

        VideoLoader(Context context) {
            // No loading callbacks are passed, so this page shows no spinner while loading.
            super(context, null);
        }

        @Override
        protected List<Video> emptyData() {
            return new ArrayList<>();
        }

        @Override
        protected List<Video> loadData() throws Exception {
            // The video request sends no query parameters.
            String json = fetch(AppConfigManager.AppUrls.VideoApiURL, new HashMap<String, String>());
            VideoResponse response = new Gson().fromJson(json, VideoResponse.class);
            // A reply without a videos field gives an empty list, so the row shows only the config
            // videos.
            return response.videos != null ? response.videos : new ArrayList<Video>();
        }
    }
}
