/*
 * Process-wide singleton holding the ordered list of saved locations, the index of the one being
 * shown, and the listeners told about that location. Mutators save the list through
 * SharedPreferencesManager, which must be initialized first or getInstance throws, and then notify
 * listeners. moveNext and movePrevious only move the shown index, without saving or changing any
 * isCurrent flag. Selection lives in two places, the isCurrent flag on each Location and
 * currentIndex; selectLocation and setLocations align them, while addLocation and navigation can
 * move the index alone.
 */
package com.callator.firetv.utils;

import com.callator.firetv.model.Location;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocationManager {

    private static LocationManager instance = null;
    /**
     * A HashSet, so a listener registered twice is notified once, and notification order is
     * unspecified.
     */
    private Set<LocationChangeListener> listeners = new HashSet<>();
    private List<Location> locations = new ArrayList<>();
    /**
     * Index of the location shown to listeners; it can differ from the entry flagged isCurrent.
     */
    private int currentIndex = 0;

    private LocationManager() {

    }

    /**
     * Only creation is synchronized; the list and listener set are mutated without locking.
     */
    public static synchronized LocationManager getInstance() {

        if (instance == null) {
            instance = new LocationManager();
        }

        return instance;
    }

    /**
     * Returns the first entry flagged current, or -1 when none is flagged.
     */
    private int findSelectedIndex() {

        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i).isCurrent()) {
                return i;
            }
        }

        return -1;
    }

    private void notifyListeners() {

        final int count = locations.size();
        // With no locations there is nothing to show, and listeners are not told.
        if (count == 0) {
            return;
        }
        // The modulo keeps the read in range, e.g. index 3 with 3 entries shows entry 0.
        final Location location = locations.get(currentIndex % count);

        for (LocationChangeListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    public void removeLocation(Location location) {
        // indexOf and remove use equals, so an equal but different instance is removed too.
        int index = locations.indexOf(location);
        if (index != -1) {
            locations.remove(location);
            // An earlier entry removed shifts the shown one down, e.g. showing 2 and removing 0
            // gives 1, so the same location stays shown.
            if (currentIndex > index) {
                currentIndex--;
            }
            // Clamp into 0..size-1; removing the shown last entry moves to the new last, and an
            // empty list leaves 0.
            currentIndex = Math.min(currentIndex, locations.size() - 1);
            currentIndex = Math.max(currentIndex, 0);
            // If the removed location was the current one, the first remaining one, if any,
            // becomes current.
            if (findSelectedIndex() == -1 && !locations.isEmpty()) {
                locations.get(0).setCurrent(true);
            }
            SharedPreferencesManager.getInstance().saveLocations(locations);
            notifyListeners();
        }
    }

    public void addLocation(Location location, boolean setCurrentLocation) {

        // Entries equal to one already held are not added again.
        if (!locations.contains(location)) {
            locations.add(location);
            currentIndex = locations.indexOf(location);
            // When the location is to become current, selectLocation saves and notifies instead,
            // so that work is not done twice.
            if (!setCurrentLocation) {
                SharedPreferencesManager.getInstance().saveLocations(locations);
                notifyListeners();
            }
        }

        // Runs even when the location was already in the list, just moving the current flag to it.
        if (setCurrentLocation) {
            selectLocation(location);
        }
    }

    public void addListener(LocationChangeListener listener) {
        // add returns false for a listener already registered, so only new listeners are told the
        // shown location right away, and only when there is one.
        if (listener != null && listeners.add(listener)) {
            if (locations.size() > 0) {
                listener.onLocationChanged(locations.get(currentIndex));
            }
        }
    }

    public void setLocations(List<Location> locations) {
        // The list is kept by reference and not saved here; getLocations hands back this same
        // list.
        this.locations = locations;
        // The shown index follows the entry flagged as current, or the first when none is.
        this.currentIndex = Math.max(findSelectedIndex(), 0);
        notifyListeners();
    }

    public List<Location> getLocations() {
        return locations;
    }

    public void selectLocation(Location location) {
        // The first flagged entry is cleared before the new one is flagged, then the index follows
        // the new selection.
        int index = findSelectedIndex();
        int newIndex = locations.indexOf(location);
        if (index != -1) {
            locations.get(index).setCurrent(false);
        }
        locations.get(newIndex).setCurrent(true);
        SharedPreferencesManager.getInstance().saveLocations(locations);
        currentIndex = newIndex;
        notifyListeners();
    }

    public void removeListener(LocationChangeListener listener) {

        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public int getLocationCount() {
        return locations.size();
    }

    public void moveNext() {

        final int count = locations.size();

        if (count > 1) {
            // Adding count keeps the sum non-negative before the modulo: with 3 entries, next from
            // 2 gives 0 and previous from 0 gives 2; with fewer than two nothing moves.
            currentIndex = (currentIndex + count + 1) % count;
            notifyListeners();
        }
    }

    public void movePrevious() {

        final int count = locations.size();

        if (count > 1) {
            currentIndex = (currentIndex + count - 1) % count;
            notifyListeners();
        }
    }

    public interface LocationChangeListener {

        void onLocationChanged(Location location);
    }
}
