/*
 * Loads every stored GameHRD row from the app database on a background thread and publishes the
 * list through LiveData for observers to render.
 */
package com.wellano.Klotski.home;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.wellano.Klotski.App;
import com.wellano.Klotski.utils.AppDatabase;
import com.wellano.Klotski.utils.CommonFuncsUtils;
import com.wellano.Klotski.utils.GameHRD;

import java.util.ArrayList;

public class GatewayViewModel extends AndroidViewModel {
    private ArrayList<GameHRD> hrds = new ArrayList<>();


    public MutableLiveData<ArrayList<GameHRD>> hrdList = new MutableLiveData<>();


    public GatewayViewModel(Application application) {
        super(application);
    }

    public void initData(Context context) {
        hrds.clear();
        AppDatabase appDatabase = App.getGameDatabase(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The rows are copied into a new ArrayList that is also stored in the shared
                // static CommonFuncsUtils.listGameHRD, so code reading that field gets the same
                // list object that observers receive.
                CommonFuncsUtils.listGameHRD = new ArrayList<>(appDatabase.gameHRDDao().getAll());
                // postValue is needed because this runs off the main thread, where setValue would
                // throw.
                hrdList.postValue(CommonFuncsUtils.listGameHRD);
            }
        }).start();


    }

    public MutableLiveData<ArrayList<GameHRD>> getData() {
        return hrdList;
    }

}
