/*
 * Runs HikApi.login on the AsyncTask worker thread and hands the resulting HikDeviceInfo to an
 * optional callback on the main thread. Address and credentials are fixed at construction, and the
 * result waits in deviceInfo between the two steps. setListener returns the task so it can be
 * chained before execute.
 */
package com.bridarex.onlinesales.hik;

import android.os.AsyncTask;

public class LoginTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        return this.loginInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        this.notifyResult(aVoid);
    }

    public interface LoginCallback {
        void onLoginResult(HikDeviceInfo hikDeviceInfo);
    }

    private String ip;
    private int port;
    private String username;
    private String password;
    private HikDeviceInfo deviceInfo;
    private LoginCallback listener;

    public LoginTask(String ip, int port, String username, String password) {
        this.ip = ip;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    protected Void loginInBackground(Void... params) {
        deviceInfo = HikApi.login(this.ip, this.port, this.username, this.password);
        return null;
    }

    /**
     * The info arrives even after a failed login, so the receiver must check its login id for a
     * negative value; without a listener nothing is reported.
     */
    protected void notifyResult(Void aVoid) {
        super.onPostExecute(aVoid);
        if (this.listener != null) {
            this.listener.onLoginResult(this.deviceInfo);
        }
    }

    public LoginTask setListener(LoginCallback listener) {
        this.listener = listener;
        return this;
    }
}
