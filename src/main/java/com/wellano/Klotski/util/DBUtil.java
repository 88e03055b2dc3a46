/*
 * Stores and reads watch history and collected items through a greenDAO DaoSession, with
 * HistoryInfo and CollectInfo rows filled from the framework's video beans. Both tables use the
 * link as the duplicate key: a second history insert for the same link is skipped, while a second
 * collect updates the existing row's flag. Read methods return null on any failure instead of
 * throwing. Write methods return without doing anything when the session or input is null, and
 * they log any exception instead of passing it on.
 */
package com.wellano.Klotski.util;

import android.util.Log;

import com.wellano.Klotski.Entity.dao.CollectInfoDao;
import com.wellano.Klotski.Entity.dao.DaoSession;
import com.wellano.Klotski.Entity.dao.HistoryInfoDao;
import com.wellano.Klotski.dto.CollectInfo;
import com.wellano.Klotski.dto.HistoryInfo;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.Date;
import java.util.List;

public class DBUtil {
    private static final String TAG = "TAG";


////////////////////////////////////////历史记录/////////////////////////////////////////


    /**
     * 历史记录，按修改时间降序
     *
     * @param daoSession
     * @return
     */
    public static List<HistoryInfo> findAllHistory(DaoSession daoSession) {
        // Sorted newest first by Modfiy. Any error, including a null session raising
        // NullPointerException, is printed and null is returned, so callers must handle null as
        // well as an empty list.
        try {
            return daoSession.queryBuilder(HistoryInfo.class).orderDesc(HistoryInfoDao.Properties.Modfiy)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //增
    public static void addHistory(DaoSession daoSession, VideoExtBean bean, int pos) {
        if (daoSession == null || bean == null) {
            return;
        }
        try {
            // Duplicate check by link: if any row already has this link, nothing is written and
            // its Modfiy is not refreshed, so watching an item again keeps its old place in
            // findAllHistory's order.
            List<HistoryInfo> historyInfos = daoSession.queryBuilder(HistoryInfo.class)
                    .where(HistoryInfoDao.Properties.Link.eq(bean.getLink()))
                    .list();
            if (historyInfos.size() > 0) {
                Log.d(TAG, "addHistory: 历史数据已存在");
                return;
            }

            //实体层
            HistoryInfo historyInfo = new HistoryInfo();
            historyInfo.setPos(pos);

            historyInfo.setLink(bean.getLink());
            historyInfo.setTitle(bean.getTitle());
            historyInfo.setViews(bean.getUpVote());
            historyInfo.setVideoId(bean.getVideoId());
            historyInfo.setCoverImage(bean.getCoverImage());
            historyInfo.setModfiy(new Date());

            // insert returns the new row id; a value of 0 or less is only logged as a failure, and
            // exceptions are caught below.
            long rowId = daoSession.insert(historyInfo);
            if (rowId > 0) {
                Log.d(TAG, "addHistory: 历史数据插入成功");
            } else {
                Log.d(TAG, "addHistory: 历史数据插入失败");
            }
        } catch (Exception e) {
            Log.e(TAG, "addHistory: " + e);
        }
    }

    //增
    public static void addHistory(DaoSession daoSession, VideoInfoBean bean, int pos) {
        if (daoSession == null || bean == null) {
            return;
        }
        try {
            List<HistoryInfo> historyInfos = daoSession.queryBuilder(HistoryInfo.class)
                    .where(HistoryInfoDao.Properties.Link.eq(bean.getLink()))
                    .list();
            if (historyInfos.size() > 0) {
                Log.d(TAG, "addHistory: 历史数据已存在");
                return;
            }

            //实体层
            HistoryInfo historyInfo = new HistoryInfo();
            historyInfo.setPos(pos);

            historyInfo.setLink(bean.getLink());
            historyInfo.setTitle(bean.getTitle());
            historyInfo.setViews(bean.getUpVote());
            historyInfo.setVideoId(bean.getVideoId());
            historyInfo.setCoverImage(bean.getCoverImage());
            historyInfo.setModfiy(new Date());

            long rowId = daoSession.insert(historyInfo);
            if (rowId > 0) {
                Log.d(TAG, "addHistory: 历史数据插入成功");
            } else {
                Log.d(TAG, "addHistory: 历史数据插入失败");
            }
        } catch (Exception e) {
            Log.e(TAG, "addHistory: " + e);
        }
    }

    //删
    public static void deleteHistory(DaoSession daoSession, Long id) {
        if (daoSession == null || id == null) {
            return;
        }
        try {
            // Deletes by primary key directly in the database; with
            // executeDeleteWithoutDetachingEntities, HistoryInfo objects already cached in the
            // session are not detached.
            daoSession.queryBuilder(HistoryInfo.class)
                    .where(HistoryInfoDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            Log.e(TAG, "deleteHistory: " + e);
        }
    }


////////////////////////////////////////收藏/////////////////////////////////////////

    /**
     * "收藏"
     */

    public static List<CollectInfo> getAllCollect(DaoSession daoSession) {
        try {
            // Only rows whose Flag is true count as collected; a row switched off by addCollect
            // with flag false stays in the table but is filtered out here.
            return daoSession.queryBuilder(CollectInfo.class).where(CollectInfoDao.Properties.Flag.eq(true))
                    .orderDesc(CollectInfoDao.Properties.Modfiy)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //增
    public static void addCollect(DaoSession daoSession, VideoInfoBean bean, boolean flag, int pos) {
        if (bean == null || daoSession == null) {
            return;
        }
        try {
            //实体层
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setPos(pos);
            collectInfo.setFlag(flag);
            collectInfo.setLink(bean.getLink());
            collectInfo.setTitle(bean.getTitle());
            collectInfo.setViews(bean.getUpVote());
            collectInfo.setVideoId(bean.getVideoId());
            collectInfo.setCategoryId(bean.getCategoryId());

            collectInfo.setCoverImage(bean.getCoverImage());
            collectInfo.setModfiy(new Date());
            List<CollectInfo> existingCollects = daoSession.queryBuilder(CollectInfo.class)
                    .where(CollectInfoDao.Properties.Link.eq(bean.getLink()))
                    .list();

            // An existing row only gets its flag changed: pos, title, cover and Modfiy keep their
            // old values, so collecting an item again does not move it to the top of
            // getAllCollect. If several rows share the link, only the first one returned is
            // updated.
            if (existingCollects.size() > 0) {
                Log.d(TAG, "addCollect: 收藏数据已存在");
                CollectInfo existingCollect = existingCollects.get(0);
                existingCollect.setFlag(flag);
                daoSession.update(existingCollect);
                return;
            }
            long rowId = daoSession.insert(collectInfo);
            if (rowId > 0) {
                Log.d(TAG, "addCollect: 收藏数据插入成功");
            } else {
                Log.d(TAG, "addCollect: 收藏数据插入失败");
            }
        } catch (Exception e) {
            Log.e(TAG, "addCollect: " + e);
        }
    }

    //删
    public static void deleteCollect(DaoSession daoSession, String link) {
        if (link == null || daoSession == null) {
            return;
        }
        try {
            // Removes every collect row with this link, flagged or not, unlike addCollect with
            // flag false, which keeps the row.
            daoSession.queryBuilder(CollectInfo.class)
                    .where(CollectInfoDao.Properties.Link.eq(link)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            Log.e(TAG, "deleteCollect: " + e);
        }
    }
}
