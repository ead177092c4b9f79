/*
 * Turns the fetched response text into an UpdateInfo, or into an error message, delivered through
 * the callback.
 */
package com.branelor.update;

public interface UpdateChecker {

    void checkUpdate(String result, UpdateCheckCallback callback);

    interface UpdateCheckCallback {

        void onUpdateFound(UpdateInfo useThis);

        void onError(String error);

    }
}
