package com.draratix.mediate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

/**
 * Class representing utilities
 */

class HyprUtilities {
    private static HyprUtilities _instance;
    /**
     * Defaults to false, so Assert is a no-op until this is turned on.
     */
    private boolean _canThrowException = false;

    /**
     * Get the instance of HyprUtilities
     */
    static synchronized HyprUtilities getInstance(){
        if(_instance == null){
            _instance = new HyprUtilities();
        }

        return _instance;
    }

    /**
     * get if app is debuggable
     */
    static boolean isAppDebuggable(final Context context) {
        int debug = context.getApplicationInfo().flags;
        // Masks the flags with FLAG_DEBUGGABLE. The &= changes only the local copy.
        return (debug &= ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Throws an exception in canThrowException mode when condition is false
     */
    void Assert(boolean condition, String message) {
        // A failed condition is silently ignored unless throwing has been enabled.
        if ( condition == false && _canThrowException == true ) {
            throw new RuntimeException( message );
        }
    }

    /**
     * Ensure we are on the application's main thread
     */
    void assertMyLooperIsMainLooper() {
        // myLooper() is null on a thread without a looper. equals(null) is false, so that thread
        // also counts as off the main thread.
        if (Looper.getMainLooper().equals( Looper.myLooper() ) == false) {
            Assert( false, "expected myLooper to be mainLooper" );
        }
        return;
    }

    /**
     * get if we can throw an exception
     */
    boolean getCanThrowException(){
        return _canThrowException;
    }

    /**
     * set if we can throw an exception
     */
    void setCanThrowException(boolean canThrowException){
        this._canThrowException = canThrowException;
    }
}
