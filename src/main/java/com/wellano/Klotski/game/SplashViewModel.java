/*
 * Seeds and loads the level table behind the splash screen, then signals completion through
 * trigger. Both getTrigger (via process) and getData start a new background thread that may insert
 * one GameHRD row per level, copies every stored row into the shared static
 * CommonFuncsUtils.listGameHRD, waits two seconds and then posts true. Observers of trigger can
 * rely on that list being filled when the value arrives.
 */
package com.wellano.Klotski.game;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.wellano.Klotski.App;
import com.wellano.Klotski.utils.AppDatabase;
import com.wellano.Klotski.utils.CommonFuncsUtils;
import com.wellano.Klotski.utils.GameHRD;
import com.wellano.Klotski.utils.GameLevels;

import java.util.ArrayList;

public class SplashViewModel extends AndroidViewModel {
    private Application application;
    /**
     * Observed from outside; the worker threads only ever post true to it, and nothing here sets
     * it back to false.
     */
    public MutableLiveData<Boolean> trigger = new MutableLiveData<>();
    private Boolean initData = false;

    public SplashViewModel(@NonNull Application application) {
        super(application);
        this.application=application;
    }

    /**
     * When isFirstLoad is true the level rows are inserted before loading; otherwise the worker
     * only reloads the list and signals.
     */
    public void getTrigger(Context context,Boolean isFirstLoad) {
        process(context,isFirstLoad);
    }

    private void process(Context context,Boolean isFirstIn) {

        // The database handle is fetched on the calling thread and captured by the worker thread.
        final AppDatabase appDatabase = App.getGameDatabase(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(isFirstIn) {
                    if(GameLevels.chessNameArray!=null) {
                        GameHRD gameHRD;
                        String currentMap;
                        for (int i = 0; i < GameLevels.chessNameArray.length; i++) {
                            gameHRD=new GameHRD();
                            String hName = application.getApplicationContext().getString(GameLevels.chessNameArray[i]);
                            // The row id is the level's array index, so stored rows follow the
                            // order of chessNameArray.
                            gameHRD.sethId(i);
                            gameHRD.sethName(hName);
                            // Only level 0 starts unlocked; every later index starts locked.
                            gameHRD.sethLocked(i != 0);

                            // The board is serialised column by column with a comma after each
                            // cell, so cells 1, 0, 2 give "1,0,2,", trailing comma included.
                            currentMap = "";
                            for (int j = 0; j < GameBoard.COLUMNS; j++) {
                                for (int k = 0; k < GameBoard.ROWS; k++) {
                                    currentMap += GameLevels.chessboardArray[i][j][k] + ",";
                                }
                            }
                            gameHRD.sethMap(currentMap);
                            gameHRD.sethCurrentMap(currentMap);//初始都是初始地图，而不是当前地图
                            appDatabase.gameHRDDao().insertGame(gameHRD);
                        }
                    }
                }
                if(trigger==null){
                    trigger=new MutableLiveData<>();
                }

                // Read after any inserts above, so freshly seeded levels are part of the list.
                CommonFuncsUtils.listGameHRD = new ArrayList<>(appDatabase.gameHRDDao().getAll());

                try {
                    // A fixed two-second delay comes before signalling; an interrupt only prints
                    // the stack trace, and true is still posted.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // postValue is used instead of setValue because this runs off the main thread.
                trigger.postValue(true);
            }
        }).start();
    }

    /**
     * Behaves like process with isFirstIn false: reloads the list, waits two seconds and posts
     * true.
     */
    public void getData(Context context){
        final AppDatabase appDatabase = App.getGameDatabase(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                if(trigger==null){
                    trigger=new MutableLiveData<>();
                }
                CommonFuncsUtils.listGameHRD = new ArrayList<>(appDatabase.gameHRDDao().getAll());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                trigger.postValue(true);

            }
        }).start();
    }
}
