/*
 * Process-wide Observable singleton: updateUICampaigns marks it changed and then notifies every
 * registered observer with the given object, all under the instance's own lock.
 */
package com.vv.monetizationsdk.observer;

import java.util.Observable;

public class UpdateUICampaignsObserver extends Observable {

    private static UpdateUICampaignsObserver instance = new UpdateUICampaignsObserver();

    public static UpdateUICampaignsObserver getInstance() {
        return instance;
    }

    public void updateUICampaigns(Object obj) {
        synchronized (this) {
            setChanged();
            notifyObservers(obj);
        }
    }
}
