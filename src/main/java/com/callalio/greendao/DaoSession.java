/*
 * Holds one DAO per table, all sharing this session's database and identity scope. The constructor
 * takes the configs DaoMaster registered and clones each one, so the identity cache set up here
 * belongs to this session only. It then builds the DAOs with those configs and registers each DAO
 * under its entity class, so session-wide calls can find the DAO for a given object. The getters
 * return these same instances for the life of the session.
 */
package com.callalio.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import app.model2.ArticleRecord;
import app.model2.IntegerListRecord;
import app.model2.IntegerListSnapshot;
import app.model2.SyncRecord;
import com.callalio.entity.DownloadItem;

/** The app's DAOs on one database: downloads, regions, praised and voted ids. */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadFileEntityDaoConfig;
    private final DaoConfig addressEntityDaoConfig;
    private final DaoConfig userPostPratseEntityDaoConfig;
    private final DaoConfig userPostVoteEntityDaoConfig;
    private final DaoConfig downloadItemDaoConfig;

    private final DownloadFileEntityDao downloadFileEntityDao;
    private final AddressEntityDao addressEntityDao;
    private final UserPostPratseEntityDao userPostPratseEntityDao;
    private final UserPostVoteEntityDao userPostVoteEntityDao;
    private final DownloadItemDao downloadItemDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold every DAO class listed here, as DaoMaster's constructor registers
        // them. A missing entry makes get return null, and clone then throws.
        downloadFileEntityDaoConfig = daoConfigMap.get(DownloadFileEntityDao.class).clone();
        // The DAO takes its identity scope from this config when it is constructed, so this step
        // must come before the DAO is built.
        downloadFileEntityDaoConfig.initIdentityScope(type);
        addressEntityDaoConfig = daoConfigMap.get(AddressEntityDao.class).clone();
        addressEntityDaoConfig.initIdentityScope(type);
        userPostPratseEntityDaoConfig = daoConfigMap.get(UserPostPratseEntityDao.class).clone();
        userPostPratseEntityDaoConfig.initIdentityScope(type);
        userPostVoteEntityDaoConfig = daoConfigMap.get(UserPostVoteEntityDao.class).clone();
        userPostVoteEntityDaoConfig.initIdentityScope(type);
        downloadItemDaoConfig = daoConfigMap.get(DownloadItemDao.class).clone();
        downloadItemDaoConfig.initIdentityScope(type);

        downloadFileEntityDao = new DownloadFileEntityDao(downloadFileEntityDaoConfig, this);
        addressEntityDao = new AddressEntityDao(addressEntityDaoConfig, this);
        userPostPratseEntityDao = new UserPostPratseEntityDao(userPostPratseEntityDaoConfig, this);
        userPostVoteEntityDao = new UserPostVoteEntityDao(userPostVoteEntityDaoConfig, this);
        downloadItemDao = new DownloadItemDao(downloadItemDaoConfig, this);

        // Each entity class maps to exactly one DAO. UserPostVoteEntity is an alias of
        // IntegerListSnapshot, so the vote DAO is found through that class.
        registerDao(ArticleRecord.class, downloadFileEntityDao);
        registerDao(SyncRecord.class, addressEntityDao);
        registerDao(IntegerListRecord.class, userPostPratseEntityDao);
        registerDao(IntegerListSnapshot.class, userPostVoteEntityDao);
        registerDao(DownloadItem.class, downloadItemDao);
    }

    public DownloadFileEntityDao getDownloadFileEntityDao() {
        return downloadFileEntityDao;
    }

    public AddressEntityDao getAddressEntityDao() {
        return addressEntityDao;
    }

    public UserPostPratseEntityDao getUserPostPratseEntityDao() {
        return userPostPratseEntityDao;
    }

    public UserPostVoteEntityDao getUserPostVoteEntityDao() {
        return userPostVoteEntityDao;
    }

    public DownloadItemDao getDownloadItemDao() {
        return downloadItemDao;
    }
}
