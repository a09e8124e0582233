/*
 * Shared Observable that observers watch; publishUpdate sets the changed flag first, because
 * notifyObservers calls no observer while the flag is clear.
 */
package com.lanronex.zenitsu.wallpaper.observables;

import java.util.Observable;

public class DataFetchObservable extends Observable {

    public static DataFetchObservable instance;

    public void publishUpdate() {
        setChanged();
        notifyObservers();
    }

}
