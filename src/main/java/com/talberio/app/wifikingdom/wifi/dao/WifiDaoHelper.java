package com.talberio.app.wifikingdom.wifi.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The database wifi.db with its table WifiConfig.
 */
public class WifiDaoHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "wifi.db";
	private static final int DATABASE_VERSION = 1;

	private static WifiDaoHelper instance;

	private Dao<WifiConfig, String> wifiConfigDao;

	private WifiDaoHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The shared helper; a new one is opened once the last one was closed.
	 */
	public static synchronized WifiDaoHelper getInstance(Context context) {
		if (instance == null || !instance.isOpen()) {
			instance = new WifiDaoHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, WifiConfig.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	/**
	 * The DAO of the WifiConfig table, keyed by SSID.
	 */
	public synchronized Dao<WifiConfig, String> getDao() throws SQLException {
		if (wifiConfigDao == null) {
			wifiConfigDao = getDao(WifiConfig.class);
		}
		return wifiConfigDao;
	}

	@Override
	public void close() {
		super.close();
		wifiConfigDao = null;
	}
}
