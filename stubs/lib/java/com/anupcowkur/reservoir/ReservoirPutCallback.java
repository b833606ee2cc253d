/*
 * A small stand-in for the Reservoir library's put callback (com.anupcowkur.reservoir), written
 * from this app's calls (LoginActivity passes it to Reservoir.putAsync). Both methods are called
 * on the main thread.
 */
package com.anupcowkur.reservoir;

public interface ReservoirPutCallback {
    void onSuccess();

    void onFailure(Exception e);
}
