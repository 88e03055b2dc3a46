package com.wellano.Klotski.utils;

import java.util.List;

/** * define the database operations * {@link GameHRD} class defined operations*/
public interface GameHRDDao {
    /**
     * Persists a new game row; a row with the same hrd_id is replaced, not duplicated.
     */
    void insertGame(GameHRD hrd);
    void updateGame(GameHRD hrd);
    List<GameHRD> getAll();
}
