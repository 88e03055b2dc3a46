/*
 * Started service that asks the App singleton to show a rating prompt each time it gets a start
 * command; onBind returns null, so clients cannot bind to it.
 */
package com.wellano.Klotski.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wellano.Klotski.App;

public class TestService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        App.getInstance().showRating();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
