/*
 * Shows a dialog for adding a new location or editing a saved one, chosen by ARG_ACTION (1 edit, 0
 * add), with the location in ARG_LOCATION. Editing shows the details at once. Adding first runs
 * StationLoader as loader 0, and handleLoadResult then shows either the details or an error
 * dialog. The LoadingCallbacks methods showLoading and hideLoading swap spinner and content. The
 * buttons apply the choice through LocationManager, send a UserInteractionEvent for adds and
 * removals, dismiss the dialog and notify the LocationDialogListener if one was set.
 */
package com.callator.firetv.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.callator.firetv.R;
import com.callator.firetv.clog.UserInteractionEvent;
import com.callator.firetv.loader.DataCacheAsyncTaskLoader;
import com.callator.firetv.loader.StationLoader;
import com.callator.firetv.model.Location;
import com.callator.firetv.utils.ClientLogManager;
import com.callator.firetv.utils.ErrorHandler;
import com.callator.firetv.utils.LocationManager;

import java.util.Calendar;

public class LocationDialogFragment extends DialogFragment implements
        LoaderManager.LoaderCallbacks, DataCacheAsyncTaskLoader.LoadingCallbacks {

    public static final String TAG = LocationDialogFragment.class.getSimpleName();

    private View loadingSpinner;
    private View contentView;

    /**
     * Told after a button changes the locations; never told on cancel.
     */
    private LocationDialogListener listener;

    /**
     * Reuses loader 0 when it already exists, otherwise creates it with this fragment as
     * callbacks. The cast holds because onCreateLoader only ever builds a StationLoader.
     */
    private void loadStation(Location location) {
        Loader loader = getLoaderManager().getLoader(0);
        if (loader == null) {
            loader = getLoaderManager().initLoader(0, null, this);
        }
        ((StationLoader) loader).setLocation(location);
    }

    private void addLocation(Location location, boolean setAsDefault) {
        logInteraction("user.interaction.settings.location.add");
        LocationManager.getInstance().addLocation(location, setAsDefault);
    }


    /**
     * Needs contentView, so it can run only after onCreateDialog has inflated it.
     */
    private void showLocationDetails(Location location) {
        TextView cityNameText;
        TextView territoryNameText;
        TextView countryNameText;
        TextView zipNameText;
        TextView stationNameText;

        // Each text field is set only when Location.isUsable accepts the value; otherwise the
        // layout's own text stays. Latitude and longitude are always written.
        if (Location.isUsable(location.getCityName())) {
            cityNameText = (TextView) contentView.findViewById(R.id.location_city_name);
            cityNameText.setText(location.getCityName());
        }

        if (Location.isUsable(location.getTerritory())) {
            territoryNameText = (TextView) contentView.findViewById(R.id.location_territory_name);
            territoryNameText.setText(location.getTerritory());
        }

        if (Location.isUsable(location.getCountry())) {
            countryNameText = (TextView) contentView.findViewById(R.id.location_country_name);
            countryNameText.setText(location.getCountry());
        }

        if (Location.isUsable(location.getZip())) {
            zipNameText = (TextView) contentView.findViewById(R.id.location_zip_code);
            zipNameText.setText(location.getZip());
        }

        if (Location.isUsable(location.getStationName())) {
            stationNameText = (TextView) contentView.findViewById(R.id.location_station_name);
            stationNameText.setText(location.getStationName());
        }

        TextView latitudeNameText = (TextView) contentView.findViewById(R.id.location_latitude_name);
        TextView longitudeNameText = (TextView) contentView.findViewById(R.id.location_longitude_name);
        latitudeNameText.setText(String.valueOf(location.getLatitude()));
        longitudeNameText.setText( String.valueOf(location.getLongitude()));
    }

    private void removeLocation(Location location) {
        logInteraction("user.interaction.settings.location.remove");
        LocationManager.getInstance().removeLocation(location);
    }

    private void setDefaultLocation(Location location) {
        LocationManager.getInstance().selectLocation(location);
    }


    public void handleLoadResult(Loader<Location> loader, Location data) {

        StationLoader stationLoader = (StationLoader) loader;
        // Results are ignored until the loader reports isLoaded. An error recorded in the shared
        // ErrorHandler is shown instead of the details.
        if (stationLoader.isLoaded()) {
            if (ErrorHandler.getInstance().hasError()) {
                ErrorHandler.getInstance().showErrorDialog(getActivity(), stationLoader);
            } else {
                showLocationDetails(data);
            }
        }
    }

    public void setListener(LocationDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the event through the application context with page name User Preferences and bus
     * domain Location Management. It needs the fragment to be attached, because getActivity is
     * dereferenced first.
     */
    void logInteraction(String userActionType) {
        Context appContext = getActivity().getApplicationContext();
        UserInteractionEvent event = new UserInteractionEvent(userActionType);
        event.addPageName("User Preferences");
        event.addBusDomain("Location Management");
        event.setTimestamp(Calendar.getInstance().getTimeInMillis());
        ClientLogManager.getInstance().sendEvent(appContext, event);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Action 1 edits an existing location, 0 adds a new one
        final int action = args.getInt("ARG_ACTION");
        final Location location = (Location) args.getParcelable("ARG_LOCATION");
        // Read once when the dialog is built; it decides whether the neutral button exists.
        int count = LocationManager.getInstance().getLocationCount();
        // The spinner layout is the outer container, and the location content is inserted as its
        // first child so the two can be swapped in place.
        ViewGroup dialogContainer = (ViewGroup) getActivity().getLayoutInflater().inflate( R.layout.layout_loading, null );
        loadingSpinner = dialogContainer.findViewById( R.id.loading_spinner );
        contentView = getActivity().getLayoutInflater().inflate( R.layout.fragment_dialog_location, null);
        dialogContainer.addView(contentView, 0);
        int title = action == 1 ? R.string.edit_location : R.string.add_location;
        int neutralButton = action == 1 ? R.string.delete : R.string.add_only;
        int negativeButton = action == 1 ? R.string.set_as_default : R.string.add_as_default;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setView(dialogContainer)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (action == 1) {
                            setDefaultLocation(location);
                        } else {
                            addLocation(location, true);
                        }

                        dialog.dismiss();
                        if (listener != null) {
                            listener.onLocationChosen();
                        }
                    }
                });
        // When editing with only one saved location, Delete is not offered, so the last location
        // can't be removed here. When adding with none saved, only Add as default is offered, so
        // the first location always becomes the default.
        if ((action == 1 && count > 1) || (action == 0 && count > 0)) {
            builder.setNeutralButton(neutralButton, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            if (action == 1) {
                                removeLocation(location);
                            } else {
                                addLocation(location, false);
                            }
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onLocationChosen();
                            }
                        }
                    }
            );
        }

        AlertDialog dlg = builder.create();
        // The negative button takes focus on show, so the default-making action is what a D-pad
        // select hits first.
        dlg.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button defaultButton = alertDialog.getButton( AlertDialog.BUTTON_NEGATIVE );
                defaultButton.requestFocus();
            }
        } );

        // Edit shows the passed location as it is. Add resolves its station through the loader and
        // shows the details from the result.
        if (action == 1) {
            showLocationDetails(location);
        } else {
            loadStation(location);
        }
        return dlg;
    }

    @Override
    public Loader<Location> onCreateLoader(int id, Bundle args) {
        // id and args are ignored, so loader 0 is always a StationLoader built with this fragment.
        return new StationLoader(getActivity(), this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoadResult(loader, (Location) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void showLoading() {
        // INVISIBLE rather than GONE keeps the content's space, so the dialog does not resize
        // while the spinner shows.
        loadingSpinner.setVisibility( View.VISIBLE );
        contentView.setVisibility( View.INVISIBLE );
    }

    @Override
    public void hideLoading() {
        loadingSpinner.setVisibility( View.INVISIBLE );
        contentView.setVisibility( View.VISIBLE );
    }

    /**
     * Called after a location is added, removed or made the default from this dialog.
     */
    public static interface LocationDialogListener {
        public void onLocationChosen();
    }
}
