/*
 * Lists the saved locations and the location search results as rows of focusable items, and each
 * item opens LocationDialogFragment on center. An editor action on the search field restarts
 * loader 0 with the trimmed text. SearchLoader then fetches and parses the matches, and
 * onLoadFinished puts them in the results list or shows the error dialog. When the dialog reports
 * a choice, the saved list is rebuilt from LocationManager. Action 1 marks saved locations and
 * action 0 marks search results, both in the item text and in the dialog arguments.
 */
package com.callator.firetv.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callator.firetv.R;
import com.callator.firetv.loader.DataCacheAsyncTaskLoader;
import com.callator.firetv.model.Location;
import com.callator.firetv.utils.AppConfigManager;
import com.callator.firetv.utils.ClientLogManager;
import com.callator.firetv.utils.ErrorHandler;
import com.callator.firetv.utils.LocationManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User preferences: the unit switch, the saved locations and the location search. Center on a
 * saved location edits it, on a search result adds it, both in LocationDialogFragment.
 */
public class SettingsFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<Location>>, LocationDialogFragment.LocationDialogListener {

    private static final String ARG_QUERY = "ARG_QUERY";

    private ViewGroup savedLocations;
    private ViewGroup searchResults;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        savedLocations = (ViewGroup) view.findViewById(R.id.saved_locations);
        searchResults = (ViewGroup) view.findViewById(R.id.search_results);

        TextView searchField = (TextView) view.findViewById(R.id.search_field);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // ENTER calls this on key down and key up; the search runs once.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    Bundle args = new Bundle();
                    args.putString(ARG_QUERY, v.getText().toString().trim());
                    // restartLoader rather than initLoader, so each new query replaces the
                    // previous load and its result.
                    getLoaderManager().restartLoader(0, args, SettingsFragment.this);
                }
                // Every action is consumed, the ENTER key-up included, so the field does nothing
                // more with it.
                return true;
            }
        });

        // Built once with the view; later changes arrive through onLocationChosen.
        showLocations(savedLocations, LocationManager.getInstance().getLocations(), 1);

        ClientLogManager.getInstance().logPageView(this.getActivity(), "User Preferences");

        return view;
    }

    /**
     * One focusable item a location; center opens the location dialog with the given action.
     */
    private void showLocations(ViewGroup list, List<Location> locations, final int action) {
        // Cleared first, so each call replaces the list instead of appending to it; an empty list
        // of locations leaves it empty.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Each listener keeps its own location, so a click opens the dialog for that item.
        for (final Location location : locations) {
            TextView item = (TextView) inflater.inflate(R.layout.layout_location_item, list, false);
            // For example, saved items (action 1) show the display name, and results (action 0)
            // show the full address.
            item.setText(action == 1 ? location.getDisplayName() : location.getFullAddress());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLocationDialog(action, location);
                }
            });
            list.addView(item);
        }
    }

    private void showLocationDialog(int action, Location location) {
        Bundle args = new Bundle();
        args.putInt("ARG_ACTION", action);
        args.putParcelable("ARG_LOCATION", location);
        LocationDialogFragment dialog = new LocationDialogFragment();
        dialog.setArguments(args);
        dialog.setListener(this);
        dialog.show(getFragmentManager(), LocationDialogFragment.TAG);
    }

    @Override
    public void onLocationChosen() {
        // The dialog can report after the view is gone. The rebuild is then skipped, and the next
        // onCreateView reads the list afresh.
        if (getView() != null) {
            showLocations(savedLocations, LocationManager.getInstance().getLocations(), 1);
        }
    }

    @Override
    public Loader<List<Location>> onCreateLoader(int id, Bundle args) {
        // args always carry a query, because the only start of this loader is the restartLoader
        // call with args from the search field.
        return new SearchLoader(getActivity(), args.getString(ARG_QUERY));
    }

    @Override
    public void onLoadFinished(Loader<List<Location>> loader, List<Location> data) {
        // The error check comes first, so a returned list is not shown while ErrorHandler reports
        // an error.
        if (ErrorHandler.getInstance().hasError()) {
            ErrorHandler.getInstance().showErrorDialog(getActivity(), loader);
        } else if (data != null && getView() != null) {
            // The new results replace any earlier ones.
            showLocations(searchResults, data, 0);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Location>> loader) {

    }

    /**
     * The places whose name or zip match the words.
     */
    static class SearchLoader extends DataCacheAsyncTaskLoader<List<Location>> {

        private final String query;

        SearchLoader(Context context, String query) {
            // No loading callbacks are passed, unlike in WeatherLoader.
            super(context, null);
            this.query = query;
        }

        @Override
        protected List<Location> emptyData() {
            return new ArrayList<>();
        }

        @Override
        protected List<Location> loadData() throws Exception {
            Map<String, String> params = new HashMap<>();
            params.put("query", query);
            // The query goes out as the single query parameter.
            String json = fetch(AppConfigManager.AppUrls.SearchResultsURL, params);
            // Arrays.asList gives a fixed-size list over the parsed array, and an empty JSON array
            // gives an empty list.
            return Arrays.asList(new Gson().fromJson(json, Location[].class));
        }
    }
}
