/*
 * Room implementation of AppDatabase for schema version 2 with one post table: createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, opens and validates that table, then hands
 * it to the configured open helper factory. onOpen stores the handle and starts invalidation
 * tracking for post. clearAllTables empties post in a transaction, and postDao lazily creates one
 * PostDaoImpl shared by all callers.
 */
package com.dralavia.repost.data.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.PostDao;
import unnamed.PostDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  private volatile PostDao postDaoInstance;

  // Builds the SQLite open helper that creates, opens and validates the post table.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version; the two hash strings at the end are what Room compares with the
    // room_master_table row to detect a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns and types here must match validateMigration exactly or opening after a migration
        // throws; every column is NOT NULL, so each insert needs all values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caption` TEXT NOT NULL, `hashTags` TEXT NOT NULL, `link` TEXT NOT NULL, `postId` TEXT NOT NULL, `read` INTEGER NOT NULL, `position_posted` INTEGER NOT NULL, `reposted` INTEGER NOT NULL, `owner_id` TEXT NOT NULL, `profilePicUrl` TEXT NOT NULL, `username` TEXT NOT NULL, `fullname` TEXT NOT NULL, `path` TEXT NOT NULL, `mediaUrl` TEXT NOT NULL, `mediaVideoUrl` TEXT NOT NULL, `pathVideo` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `postType` INTEGER NOT NULL, `state` INTEGER NOT NULL, `sidecar_id` TEXT NOT NULL, `edges` TEXT NOT NULL, `count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the expected identity hash into room_master_table, replacing any earlier row with
        // that id, so later opens can compare against it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"667e45a913b0d9f623f1b4dae79c529d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only post; on a destructive migration Room runs this and then createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `post`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the builder, and the loop is then
        // skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // notify registered database callbacks of the creation
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in the base class before the tracker is initialized and callbacks
        // are notified.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // notify registered database callbacks of the opening
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of post: 23 columns, each NOT NULL, with id at primary-key position 1 and
        // the rest at 0, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsPost = new HashMap<String, TableInfo.Column>(23);
        _columnsPost.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPost.put("caption", new TableInfo.Column("caption", "TEXT", true, 0));
        _columnsPost.put("hashTags", new TableInfo.Column("hashTags", "TEXT", true, 0));
        _columnsPost.put("link", new TableInfo.Column("link", "TEXT", true, 0));
        _columnsPost.put("postId", new TableInfo.Column("postId", "TEXT", true, 0));
        _columnsPost.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
        _columnsPost.put("position_posted", new TableInfo.Column("position_posted", "INTEGER", true, 0));
        _columnsPost.put("reposted", new TableInfo.Column("reposted", "INTEGER", true, 0));
        _columnsPost.put("owner_id", new TableInfo.Column("owner_id", "TEXT", true, 0));
        _columnsPost.put("profilePicUrl", new TableInfo.Column("profilePicUrl", "TEXT", true, 0));
        _columnsPost.put("username", new TableInfo.Column("username", "TEXT", true, 0));
        _columnsPost.put("fullname", new TableInfo.Column("fullname", "TEXT", true, 0));
        _columnsPost.put("path", new TableInfo.Column("path", "TEXT", true, 0));
        _columnsPost.put("mediaUrl", new TableInfo.Column("mediaUrl", "TEXT", true, 0));
        _columnsPost.put("mediaVideoUrl", new TableInfo.Column("mediaVideoUrl", "TEXT", true, 0));
        _columnsPost.put("pathVideo", new TableInfo.Column("pathVideo", "TEXT", true, 0));
        _columnsPost.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
        _columnsPost.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsPost.put("postType", new TableInfo.Column("postType", "INTEGER", true, 0));
        _columnsPost.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsPost.put("sidecar_id", new TableInfo.Column("sidecar_id", "TEXT", true, 0));
        _columnsPost.put("edges", new TableInfo.Column("edges", "TEXT", true, 0));
        _columnsPost.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPost = new TableInfo("post", _columnsPost, _foreignKeysPost, _indicesPost);
        // Reads the real table; any difference in column names, types, nullability or key position
        // makes equals fail.
        final TableInfo _existingPost = TableInfo.read(_db, "post");
        // For example, if a migration left pathVideo nullable, this throws with Expected and Found
        // differing in that column.
        if (! _infoPost.equals(_existingPost)) {
          throw new IllegalStateException("Migration didn't properly handle post(com.dralavia.repost.data.database.model.Post).\n"
                  + " Expected:\n" + _infoPost + "\n"
                  + " Found:\n" + _existingPost);
        }
      }
    }, "667e45a913b0d9f623f1b4dae79c529d", "cca3fcca053c608e2f38211b164f13fc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the helper type is chosen there.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Invalidation tracking for the post table.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only post is tracked, so observers of post are told when it changes.
    return new InvalidationTracker(this, "post");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `post`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if the delete fails: the transaction ends (rolled back unless marked
      // successful), a full WAL checkpoint is taken, and VACUUM runs only when no outer
      // transaction is open, since SQLite rejects VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PostDao postDao() {
    // The volatile field lets the fast path skip the lock once set, and the recheck under the lock
    // ensures one PostDaoImpl.
    if (postDaoInstance != null) {
      return postDaoInstance;
    } else {
      synchronized(this) {
        if(postDaoInstance == null) {
          postDaoInstance = new PostDaoImpl(this);
        }
        return postDaoInstance;
      }
    }
  }
}
