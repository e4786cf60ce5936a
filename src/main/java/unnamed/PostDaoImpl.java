/*
 * Converts Post objects to rows of the post table and back, using Room's adapter, shared-statement
 * and query classes. Writes bind every field by a fixed index, and reads rebuild each row into a
 * Post whose Owner, MediaItem and Sidecar are set to null only when all of their columns are NULL.
 * The postType and state columns pass through the two mapper fields in both directions, so what a
 * write encodes must decode on read. Each shared UPDATE statement is acquired before its
 * transaction begins and released after the transaction ends. Reactive reads keep one bound query
 * alive for as long as their callable lives.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dralavia.repost.data.database.model.PostState;
import com.dralavia.repost.data.database.model.PostType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Data access for the post table. Each Post is flattened into one row of 23 columns: its own
 * fields first, then the Owner, MediaItem and Sidecar columns. Every write runs inside a
 * transaction on database. The one-shot getters query directly and release their statement in
 * finally. The observe* methods return a Flowable built by RxRoom.createFlowable around a callable
 * that can run more than once.
 */
@SuppressWarnings("unchecked")
public class PostDaoImpl extends PostDao {
  /**
   * Every adapter, shared statement and query in this class is built against or run on this one
   * instance. The transactions that wrap each write are also opened and closed on it.
   */
  private final RoomDatabase database;

  /**
   * Writes all 23 columns and replaces any stored row that conflicts with the new one. insertPost
   * uses it and returns the row id it reports.
   */
  private final EntityInsertionAdapter<Post> insertOrReplaceAdapter;

  /**
   * Fills the same 23 placeholders with the same binding as insertOrReplaceAdapter. A conflicting
   * row makes the insert fail instead of being overwritten.
   */
  private final EntityInsertionAdapter<Post> insertAbortAdapter;

  /**
   * Turns a PostType into the integer kept in the postType column, and turns that integer back
   * into a PostType. toType is used on every write and fromType on every read, so the two must
   * stay inverse, or a row would come back with a different type than was stored.
   */
  private final PostTypeMapper postTypeConverter = new PostTypeMapper();

  /**
   * Turns a PostState into the integer kept in the state column, and back again. The three
   * updatePost* methods take state as a raw int that skips this mapper, so callers must pass
   * numbers that fromState can decode.
   */
  private final PostStateMapper postStateConverter = new PostStateMapper();

  /**
   * Deletes by the id column alone. No other field of the Post passed in is read.
   */
  private final EntityDeletionOrUpdateAdapter<Post> deleteAdapter;

  /**
   * Overwrites every column of the row whose id equals the Post's id, so a null Owner, MediaItem
   * or Sidecar clears the stored values for that group.
   */
  private final EntityDeletionOrUpdateAdapter<Post> updateAdapter;

  /**
   * Changes only the state column of one row and leaves every other column as stored.
   */
  private final SharedSQLiteStatement updateStateStatement;

  /**
   * Changes state and path of one row. pathVideo and all other columns keep their stored values.
   */
  private final SharedSQLiteStatement updateStateAndPathStatement;

  /**
   * Changes state, path and pathVideo of one row in a single UPDATE.
   */
  private final SharedSQLiteStatement updateStateAndPathsStatement;

  /**
   * Sets read from 0 to 1. Rows holding any other read value, such as 2, are left alone.
   */
  private final SharedSQLiteStatement markAllReadStatement;

  /**
   * Creates the four entity adapters and four shared statements once, so each public method reuses
   * the same objects rather than building SQL on every call.
   */
  public PostDaoImpl(RoomDatabase database) {
    this.database = database;
    // The order of the column list fixes the bind indexes below. Indexes 1 to 8 hold Post's own
    // fields, 9 to 12 the Owner, 13 to 20 the MediaItem, and 21 to 23 the Sidecar.
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<Post>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in place of a bound id of 0, so a Post whose id is still 0 does
        // not write 0 into the id column. Any other id is written as given, and OR REPLACE
        // replaces a stored row that conflicts with it.
        return "INSERT OR REPLACE INTO `post`(`id`,`caption`,`hashTags`,`link`,`postId`,`read`,`position_posted`,`reposted`,`owner_id`,`profilePicUrl`,`username`,`fullname`,`path`,`mediaUrl`,`mediaVideoUrl`,`pathVideo`,`width`,`height`,`postType`,`state`,`sidecar_id`,`edges`,`count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        // The id is bound even when it is 0. The nullif in the SQL, not this method, decides what
        // ends up in the column.
        stmt.bindLong(1, value.getId());
        // A null String gets bindNull, because on Android a statement's bindString rejects a null
        // value. The same test guards every String column below.
        if (value.getCaption() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCaption());
        }
        if (value.getHashTags() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHashTags());
        }
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
        if (value.getPostId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostId());
        }
        // read, positionPosted and reposted are primitive numbers and are always bound, so these
        // columns are never NULL after this insert. That keeps each inserted row in exactly one of
        // the reposted = 0 and reposted != 0 reads.
        stmt.bindLong(6, value.getRead());
        stmt.bindLong(7, value.getPositionPosted());
        stmt.bindLong(8, value.getReposted());

        // A null Owner writes NULL into all four owner columns. An Owner whose four fields are all
        // null writes the same NULLs, so both cases read back as a null Owner.
        final Owner _tmpOwner = value.getOwner();
        if (_tmpOwner != null) {
          if (_tmpOwner.getId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpOwner.getId());
          }
          if (_tmpOwner.getProfilePicUrl() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpOwner.getProfilePicUrl());
          }
          if (_tmpOwner.getUsername() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpOwner.getUsername());
          }
          if (_tmpOwner.getFullname() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpOwner.getFullname());
          }
        } else {
          // Indexes 9 to 12 are bound on this path too, so none of them runs with a value left
          // over from an earlier Post on the same reused statement.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }

        // A present MediaItem always writes numbers into columns 17 to 20. Because of that it
        // reads back non-null even when its four Strings are all null. A null MediaItem clears
        // columns 13 to 20.
        final MediaItem _tmpMedia = value.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getPath() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpMedia.getPath());
          }
          if (_tmpMedia.getMediaUrl() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpMedia.getMediaUrl());
          }
          if (_tmpMedia.getMediaVideoUrl() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpMedia.getMediaVideoUrl());
          }
          if (_tmpMedia.getPathVideo() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpMedia.getPathVideo());
          }
          // Width and height are stored as given, with no conversion or range check.
          stmt.bindLong(17, _tmpMedia.getWidth());
          stmt.bindLong(18, _tmpMedia.getHeight());
          // These columns hold the mappers' integers rather than the enum values themselves, so
          // renumbering a mapper changes what rows already on disk decode to.
          stmt.bindLong(19, postTypeConverter.toType(_tmpMedia.getPostType()));
          stmt.bindLong(20, postStateConverter.toState(_tmpMedia.getState()));
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }

        // A present Sidecar always binds count as a number, so it reads back non-null. For
        // example, a Sidecar with null id, null edges and count 0 comes back as Sidecar(null,
        // null, 0).
        final Sidecar _tmpSidecar = value.getSidecar();
        if (_tmpSidecar != null) {
          if (_tmpSidecar.getId() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpSidecar.getId());
          }
          if (_tmpSidecar.getEdges() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpSidecar.getEdges());
          }
          stmt.bindLong(23, _tmpSidecar.getCount());
        } else {
          // All three Sidecar indexes are cleared together. This all-NULL state is what the reads
          // test for when they return a null Sidecar.
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    // Differs from insertOrReplaceAdapter only in its conflict clause. The bind method below must
    // change in step with that one, since both fill the same 23 placeholders.
    this.insertAbortAdapter = new EntityInsertionAdapter<Post>(database) {
      @Override
      public String createQuery() {
        // With OR ABORT, an insert that breaks a uniqueness constraint fails and nothing is
        // written. An id of 0 still passes through nullif and is stored as NULL.
        return "INSERT OR ABORT INTO `post`(`id`,`caption`,`hashTags`,`link`,`postId`,`read`,`position_posted`,`reposted`,`owner_id`,`profilePicUrl`,`username`,`fullname`,`path`,`mediaUrl`,`mediaVideoUrl`,`pathVideo`,`width`,`height`,`postType`,`state`,`sidecar_id`,`edges`,`count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        // Same index layout as the replacing insert: the id first, then the String and number
        // fields of Post up to index 8.
        stmt.bindLong(1, value.getId());
        if (value.getCaption() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCaption());
        }
        if (value.getHashTags() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHashTags());
        }
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
        if (value.getPostId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostId());
        }
        stmt.bindLong(6, value.getRead());
        stmt.bindLong(7, value.getPositionPosted());
        stmt.bindLong(8, value.getReposted());

        // Owner handling matches the replacing insert: a missing Owner and an Owner with all-null
        // fields produce identical rows.
        final Owner _tmpOwner = value.getOwner();
        if (_tmpOwner != null) {
          if (_tmpOwner.getId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpOwner.getId());
          }
          if (_tmpOwner.getProfilePicUrl() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpOwner.getProfilePicUrl());
          }
          if (_tmpOwner.getUsername() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpOwner.getUsername());
          }
          if (_tmpOwner.getFullname() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpOwner.getFullname());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }

        // As in the other insert, a present MediaItem always fills indexes 17 to 20 with numbers,
        // so it is never read back as null.
        final MediaItem _tmpMedia = value.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getPath() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpMedia.getPath());
          }
          if (_tmpMedia.getMediaUrl() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpMedia.getMediaUrl());
          }
          if (_tmpMedia.getMediaVideoUrl() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpMedia.getMediaVideoUrl());
          }
          if (_tmpMedia.getPathVideo() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpMedia.getPathVideo());
          }
          stmt.bindLong(17, _tmpMedia.getWidth());
          stmt.bindLong(18, _tmpMedia.getHeight());
          // The same two mapper fields encode type and state here, so both inserts store identical
          // integers for equal enum values.
          stmt.bindLong(19, postTypeConverter.toType(_tmpMedia.getPostType()));
          stmt.bindLong(20, postStateConverter.toState(_tmpMedia.getState()));
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }

        // A present Sidecar binds count at 23. A missing one clears 21 to 23 so the reads return
        // null for it.
        final Sidecar _tmpSidecar = value.getSidecar();
        if (_tmpSidecar != null) {
          if (_tmpSidecar.getId() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpSidecar.getId());
          }
          if (_tmpSidecar.getEdges() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpSidecar.getEdges());
          }
          stmt.bindLong(23, _tmpSidecar.getCount());
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    // Deletes the row matching the Post's id. A Post built with only the right id is enough, and
    // an id that matches nothing leaves the table unchanged.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Post>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `post` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        // Unlike the inserts there is no nullif here, so an id of 0 is compared as 0 itself.
        stmt.bindLong(1, value.getId());
      }
    };
    // Updates are keyed by the Post's id. Its 24 placeholders are the 23 column values followed by
    // the WHERE argument.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Post>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes an update that breaks a constraint fail, which rolls back the transaction
        // in updatePost. Every column is in the SET list, so a null field on the Post overwrites
        // its stored value with NULL.
        return "UPDATE OR ABORT `post` SET `id` = ?,`caption` = ?,`hashTags` = ?,`link` = ?,`postId` = ?,`read` = ?,`position_posted` = ?,`reposted` = ?,`owner_id` = ?,`profilePicUrl` = ?,`username` = ?,`fullname` = ?,`path` = ?,`mediaUrl` = ?,`mediaVideoUrl` = ?,`pathVideo` = ?,`width` = ?,`height` = ?,`postType` = ?,`state` = ?,`sidecar_id` = ?,`edges` = ?,`count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        // Index 1 is the new id in SET and index 24 is the id in WHERE. Both come from getId(), so
        // an update writes the id the row already has and never moves a row to another id.
        stmt.bindLong(1, value.getId());
        if (value.getCaption() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCaption());
        }
        if (value.getHashTags() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHashTags());
        }
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
        if (value.getPostId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostId());
        }
        stmt.bindLong(6, value.getRead());
        stmt.bindLong(7, value.getPositionPosted());
        stmt.bindLong(8, value.getReposted());

        // Null handling matches the inserts. Updating with a Post whose Owner is null clears
        // owner_id, profilePicUrl, username and fullname in the stored row.
        final Owner _tmpOwner = value.getOwner();
        if (_tmpOwner != null) {
          if (_tmpOwner.getId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpOwner.getId());
          }
          if (_tmpOwner.getProfilePicUrl() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpOwner.getProfilePicUrl());
          }
          if (_tmpOwner.getUsername() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpOwner.getUsername());
          }
          if (_tmpOwner.getFullname() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpOwner.getFullname());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }

        // A MediaItem present on the Post overwrites all eight media columns, including any path
        // set earlier by updatePostPath or updatePostMedia.
        final MediaItem _tmpMedia = value.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getPath() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpMedia.getPath());
          }
          if (_tmpMedia.getMediaUrl() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpMedia.getMediaUrl());
          }
          if (_tmpMedia.getMediaVideoUrl() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpMedia.getMediaVideoUrl());
          }
          if (_tmpMedia.getPathVideo() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpMedia.getPathVideo());
          }
          stmt.bindLong(17, _tmpMedia.getWidth());
          stmt.bindLong(18, _tmpMedia.getHeight());
          // postType and state go through the same mappers as the inserts, so an update and an
          // insert of equal values store equal integers.
          stmt.bindLong(19, postTypeConverter.toType(_tmpMedia.getPostType()));
          stmt.bindLong(20, postStateConverter.toState(_tmpMedia.getState()));
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }

        // A null Sidecar in an update clears columns 21 to 23, and the row then reads back with a
        // null Sidecar.
        final Sidecar _tmpSidecar = value.getSidecar();
        if (_tmpSidecar != null) {
          if (_tmpSidecar.getId() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpSidecar.getId());
          }
          if (_tmpSidecar.getEdges() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpSidecar.getEdges());
          }
          stmt.bindLong(23, _tmpSidecar.getCount());
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // This fills the one placeholder after WHERE. Without it, the WHERE argument would not
        // come from this Post.
        stmt.bindLong(24, value.getId());
      }
    };
    // Each shared statement reuses one compiled UPDATE across calls. acquire hands it out and
    // release gives it back.
    this.updateStateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholder 1 is state and 2 is id, the order in which updatePostState binds them.
        return "UPDATE post SET state = ? WHERE id = ?";
      }
    };
    this.updateStateAndPathStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholder 1 is state, 2 is path and 3 is id.
        return "UPDATE post SET state = ?, path = ? WHERE id = ?";
      }
    };
    this.updateStateAndPathsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholder 1 is state, 2 is path, 3 is pathVideo and 4 is id.
        return "UPDATE post SET state = ?, path = ?, pathVideo = ? WHERE id = ?";
      }
    };
    this.markAllReadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There are no placeholders, so markAllRead binds nothing before executing.
        return "UPDATE post SET read = 1 WHERE read = 0";
      }
    };
  }

  /**
   * Returns the row id that insertAndReturnId reports for the row just written. A failure thrown
   * during the insert skips setTransactionSuccessful, so endTransaction rolls the insert back and
   * no value is returned.
   */
  @Override
  public long insertPost(Post post) {
    database.beginTransaction();
    try {
      long _result = insertOrReplaceAdapter.insertAndReturnId(post);
      // Marked successful only after the insert returns. Moving this line above the insert would
      // commit even when the insert fails.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The count that handle returns is not passed on, so callers get no signal of whether any row
   * matched the id.
   */
  @Override
  public void deletePost(Post post) {
    database.beginTransaction();
    try {
      // Runs inside the transaction, so an exception here leaves it unmarked and endTransaction
      // rolls it back.
      deleteAdapter.handle(post);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the number of rows whose id matched the Post's id, or 0 when none did. A constraint
   * failure under OR ABORT throws instead of returning.
   */
  @Override
  public int updatePost(Post post) {
    int _total = 0;
    database.beginTransaction();
    try {
      // _total starts at 0 and takes the single handle result. It is returned before
      // endTransaction runs in finally, which commits the update.
      _total +=updateAdapter.handle(post);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction begins and released in finally after
   * endTransaction, so it is handed back even when execute throws. state is stored as given, with
   * no mapper, and must be a value postStateConverter.fromState can decode when the row is read.
   */
  @Override
  public void updatePostState(long id, int state) {
    final SupportSQLiteStatement _stmt = updateStateStatement.acquire();
    database.beginTransaction();
    try {
      // Indexes follow the SQL: state first, then id. An id that matches no row changes nothing
      // and raises no error.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, state);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // execute runs the UPDATE without returning a count, so this method cannot report whether a
      // row changed.
      _stmt.execute();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released only after endTransaction, so the statement is not handed to another caller while
      // this transaction is still open.
      updateStateStatement.release(_stmt);
    }
  }

  /**
   * A null path stores NULL, while pathVideo and every other column keep their values. Since state
   * is bound as a number, the row's MediaItem still reads back non-null even when all media
   * Strings are NULL.
   */
  @Override
  public void updatePostPath(long id, int state, String path) {
    final SupportSQLiteStatement _stmt = updateStateAndPathStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, state);
      _argIndex = 2;
      // bindNull is used for a null path because bindString rejects null, as in the adapters.
      if (path == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, path);
      }
      _argIndex = 3;
      // The id goes last, at index 3, matching the single placeholder in WHERE.
      _stmt.bindLong(_argIndex, id);
      _stmt.execute();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStateAndPathStatement.release(_stmt);
    }
  }

  /**
   * Writes state, path and pathVideo for one id together. Either path may be null and is then
   * stored as NULL; all other columns are untouched.
   */
  @Override
  public void updatePostMedia(long id, int state, String path, String pathVideo) {
    final SupportSQLiteStatement _stmt = updateStateAndPathsStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, state);
      _argIndex = 2;
      // A null path clears the path column instead of keeping its old value.
      if (path == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, path);
      }
      _argIndex = 3;
      // pathVideo follows the same null rule as path, independently of it. For example, path set
      // with pathVideo null leaves a row with only an image path.
      if (pathVideo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, pathVideo);
      }
      _argIndex = 4;
      // The id is bound at index 4, after the three SET values.
      _stmt.bindLong(_argIndex, id);
      _stmt.execute();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, in finally, matching the other shared-statement methods.
      updateStateAndPathsStatement.release(_stmt);
    }
  }

  // Marks every unread post as read.
  @Override
  public void markAllRead() {
    // The statement is executed exactly as acquired, inside its own transaction. For example, rows
    // with read 0, 1 and 2 end as 1, 1 and 2, and getUnreadPosts then returns none of them.
    final SupportSQLiteStatement _stmt = markAllReadStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.execute();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markAllReadStatement.release(_stmt);
    }
  }

  /**
   * Emits the rows whose reposted is 0, highest id first, and emits again whenever the post table
   * changes, because RxRoom reruns the callable when a table named in the array is invalidated.
   */
  @Override
  public Flowable<List<Post>> observeNewPosts() {
    final String _sql = "SELECT * FROM post WHERE reposted = 0 ORDER BY id DESC";
    // The query is acquired once, outside the callable, and every rerun shares it. That is why
    // call closes only its cursor and leaves the statement open.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only post is listed, so writes to any other table do not cause a new emission.
    return RxRoom.createFlowable(database, new String[] {"post"}, new Callable<List<Post>>() {
      @Override
      public List<Post> call() {
        // Each run opens a fresh cursor over the current rows. The finally block closes it even
        // when mapping a row throws.
        final Cursor _cursor = database.query(_statement);
        try {
          // Positions are looked up by name because SELECT * returns columns in the table's own
          // order. getColumnIndexOrThrow throws IllegalArgumentException if a name is missing from
          // the result.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
          final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
          final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
          final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
          final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
          final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
          final int _cursorIndexOfOwnerProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
          final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfOwnerFullname = _cursor.getColumnIndexOrThrow("fullname");
          final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfMediaMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
          final int _cursorIndexOfMediaMediaVideoUrl = _cursor.getColumnIndexOrThrow("mediaVideoUrl");
          final int _cursorIndexOfMediaPathVideo = _cursor.getColumnIndexOrThrow("pathVideo");
          final int _cursorIndexOfMediaWidth = _cursor.getColumnIndexOrThrow("width");
          final int _cursorIndexOfMediaHeight = _cursor.getColumnIndexOrThrow("height");
          final int _cursorIndexOfMediaPostType = _cursor.getColumnIndexOrThrow("postType");
          final int _cursorIndexOfMediaState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfSidecarId = _cursor.getColumnIndexOrThrow("sidecar_id");
          final int _cursorIndexOfSidecarEdges = _cursor.getColumnIndexOrThrow("edges");
          final int _cursorIndexOfSidecarCount = _cursor.getColumnIndexOrThrow("count");
          // Sized from getCount, so appending rows does not grow the list. A table with no
          // matching rows gives an empty list, not null.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one and
          // the loop stops after the last row.
          while(_cursor.moveToNext()) {
            final Post _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCaption;
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            final String _tmpHashTags;
            _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpPostId;
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            final long _tmpPositionPosted;
            _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
            final int _tmpReposted;
            _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
            final Owner _tmpOwner;
            // An Owner is built unless all four owner columns are NULL. A row with only username
            // set, for example, yields an Owner whose other three fields are null.
            if (! (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerProfilePicUrl) && _cursor.isNull(_cursorIndexOfOwnerUsername) && _cursor.isNull(_cursorIndexOfOwnerFullname))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfOwnerId);
              final String _tmpProfilePicUrl;
              _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfOwnerProfilePicUrl);
              final String _tmpUsername;
              _tmpUsername = _cursor.getString(_cursorIndexOfOwnerUsername);
              final String _tmpFullname;
              _tmpFullname = _cursor.getString(_cursorIndexOfOwnerFullname);
              _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
            }  else  {
              _tmpOwner = null;
            }
            final MediaItem _tmpMedia;
            // The MediaItem is null only when all eight media columns are NULL. Rows written by
            // the adapters with a present MediaItem always have numbers in width, height, postType
            // and state, so they pass this test.
            if (! (_cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaMediaUrl) && _cursor.isNull(_cursorIndexOfMediaMediaVideoUrl) && _cursor.isNull(_cursorIndexOfMediaPathVideo) && _cursor.isNull(_cursorIndexOfMediaWidth) && _cursor.isNull(_cursorIndexOfMediaHeight) && _cursor.isNull(_cursorIndexOfMediaPostType) && _cursor.isNull(_cursorIndexOfMediaState))) {
              final String _tmpPath;
              _tmpPath = _cursor.getString(_cursorIndexOfMediaPath);
              final String _tmpMediaUrl;
              _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaMediaUrl);
              final String _tmpMediaVideoUrl;
              _tmpMediaVideoUrl = _cursor.getString(_cursorIndexOfMediaMediaVideoUrl);
              final String _tmpPathVideo;
              _tmpPathVideo = _cursor.getString(_cursorIndexOfMediaPathVideo);
              final int _tmpWidth;
              _tmpWidth = _cursor.getInt(_cursorIndexOfMediaWidth);
              final int _tmpHeight;
              _tmpHeight = _cursor.getInt(_cursorIndexOfMediaHeight);
              final PostType _tmpPostType;
              final int _tmp;
              // fromType receives the raw stored integer. Whatever it returns for a number it does
              // not recognise comes from PostTypeMapper, not from this method.
              _tmp = _cursor.getInt(_cursorIndexOfMediaPostType);
              _tmpPostType = postTypeConverter.fromType(_tmp);
              final PostState _tmpState;
              final int _tmp_1;
              // state is decoded by postStateConverter, including values written as raw ints by
              // the updatePost* methods.
              _tmp_1 = _cursor.getInt(_cursorIndexOfMediaState);
              _tmpState = postStateConverter.fromState(_tmp_1);
              _tmpMedia = new MediaItem(_tmpPath,_tmpMediaUrl,_tmpMediaVideoUrl,_tmpPathVideo,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
            }  else  {
              _tmpMedia = null;
            }
            final Sidecar _tmpSidecar;
            // The Sidecar is null only when sidecar_id, edges and count are all NULL. A stored
            // count of 0 alone still produces a Sidecar.
            if (! (_cursor.isNull(_cursorIndexOfSidecarId) && _cursor.isNull(_cursorIndexOfSidecarEdges) && _cursor.isNull(_cursorIndexOfSidecarCount))) {
              final String _tmpId_2;
              _tmpId_2 = _cursor.getString(_cursorIndexOfSidecarId);
              final String _tmpEdges;
              _tmpEdges = _cursor.getString(_cursorIndexOfSidecarEdges);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfSidecarCount);
              _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
            }  else  {
              _tmpSidecar = null;
            }
            // The eleven constructor arguments follow column order, with the Owner, MediaItem and
            // Sidecar each standing for their group of columns.
            _item = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query is released only when this callable is garbage-collected, because the
      // Flowable may call call again at any later time. Releasing it inside call would give back a
      // statement that later runs still use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits rows with a non-zero reposted value, sorted by position_posted from highest to lowest.
   * Together with observeNewPosts, every row with a non-null reposted appears in exactly one of
   * the two lists. The first element carries the value that getLastPositionPosted returns.
   */
  @Override
  public Flowable<List<Post>> observePostedPosts() {
    // Sorted by position_posted rather than by id. Rows with equal position_posted come in
    // whatever order SQLite yields.
    final String _sql = "SELECT * FROM post WHERE reposted != 0 ORDER BY position_posted DESC";
    // Acquired with 0 arguments and shared by every rerun of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(database, new String[] {"post"}, new Callable<List<Post>>() {
      @Override
      public List<Post> call() {
        // Each rerun reads the table fresh, so a post whose reposted changes from 0 to 1 moves out
        // of the observeNewPosts list and into this one on the next emission.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
          final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
          final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
          final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
          final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
          final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
          final int _cursorIndexOfOwnerProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
          final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfOwnerFullname = _cursor.getColumnIndexOrThrow("fullname");
          final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfMediaMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
          final int _cursorIndexOfMediaMediaVideoUrl = _cursor.getColumnIndexOrThrow("mediaVideoUrl");
          final int _cursorIndexOfMediaPathVideo = _cursor.getColumnIndexOrThrow("pathVideo");
          final int _cursorIndexOfMediaWidth = _cursor.getColumnIndexOrThrow("width");
          final int _cursorIndexOfMediaHeight = _cursor.getColumnIndexOrThrow("height");
          final int _cursorIndexOfMediaPostType = _cursor.getColumnIndexOrThrow("postType");
          final int _cursorIndexOfMediaState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfSidecarId = _cursor.getColumnIndexOrThrow("sidecar_id");
          final int _cursorIndexOfSidecarEdges = _cursor.getColumnIndexOrThrow("edges");
          final int _cursorIndexOfSidecarCount = _cursor.getColumnIndexOrThrow("count");
          // An empty result gives an empty list, which is emitted like any other.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Post _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCaption;
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            final String _tmpHashTags;
            _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpPostId;
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            final long _tmpPositionPosted;
            _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
            final int _tmpReposted;
            _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
            final Owner _tmpOwner;
            // Same Owner rule as the other reads: all four owner columns must be NULL for a null
            // Owner.
            if (! (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerProfilePicUrl) && _cursor.isNull(_cursorIndexOfOwnerUsername) && _cursor.isNull(_cursorIndexOfOwnerFullname))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfOwnerId);
              final String _tmpProfilePicUrl;
              _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfOwnerProfilePicUrl);
              final String _tmpUsername;
              _tmpUsername = _cursor.getString(_cursorIndexOfOwnerUsername);
              final String _tmpFullname;
              _tmpFullname = _cursor.getString(_cursorIndexOfOwnerFullname);
              _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
            }  else  {
              _tmpOwner = null;
            }
            final MediaItem _tmpMedia;
            // Same eight-column null test as the other reads. A MediaItem whose only non-null
            // column is state is still built.
            if (! (_cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaMediaUrl) && _cursor.isNull(_cursorIndexOfMediaMediaVideoUrl) && _cursor.isNull(_cursorIndexOfMediaPathVideo) && _cursor.isNull(_cursorIndexOfMediaWidth) && _cursor.isNull(_cursorIndexOfMediaHeight) && _cursor.isNull(_cursorIndexOfMediaPostType) && _cursor.isNull(_cursorIndexOfMediaState))) {
              final String _tmpPath;
              _tmpPath = _cursor.getString(_cursorIndexOfMediaPath);
              final String _tmpMediaUrl;
              _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaMediaUrl);
              final String _tmpMediaVideoUrl;
              _tmpMediaVideoUrl = _cursor.getString(_cursorIndexOfMediaMediaVideoUrl);
              final String _tmpPathVideo;
              _tmpPathVideo = _cursor.getString(_cursorIndexOfMediaPathVideo);
              final int _tmpWidth;
              _tmpWidth = _cursor.getInt(_cursorIndexOfMediaWidth);
              final int _tmpHeight;
              _tmpHeight = _cursor.getInt(_cursorIndexOfMediaHeight);
              final PostType _tmpPostType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfMediaPostType);
              _tmpPostType = postTypeConverter.fromType(_tmp);
              final PostState _tmpState;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfMediaState);
              _tmpState = postStateConverter.fromState(_tmp_1);
              _tmpMedia = new MediaItem(_tmpPath,_tmpMediaUrl,_tmpMediaVideoUrl,_tmpPathVideo,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
            }  else  {
              _tmpMedia = null;
            }
            final Sidecar _tmpSidecar;
            // A Sidecar is built as soon as any one of its three columns is non-NULL.
            if (! (_cursor.isNull(_cursorIndexOfSidecarId) && _cursor.isNull(_cursorIndexOfSidecarEdges) && _cursor.isNull(_cursorIndexOfSidecarCount))) {
              final String _tmpId_2;
              _tmpId_2 = _cursor.getString(_cursorIndexOfSidecarId);
              final String _tmpEdges;
              _tmpEdges = _cursor.getString(_cursorIndexOfSidecarEdges);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfSidecarCount);
              _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
            }  else  {
              _tmpSidecar = null;
            }
            _item = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released at garbage collection, not in call, for the same reason as in observeNewPosts.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the first row whose link matches url under SQL LIKE, or null when none does. LIKE
   * treats % and _ in url as wildcards and, in SQLite, ignores case for ASCII letters. A null url
   * makes the condition NULL, so no row matches. Without ORDER BY, which row LIMIT 1 keeps when
   * several match is up to SQLite.
   */
  @Override
  public Post getPostByUrl(String url) {
    final String _sql = "SELECT * FROM post WHERE link LIKE ? LIMIT 1";
    // Acquired with 1 argument for the single LIKE placeholder, and released in finally once the
    // row is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url is bound as NULL rather than passed to bindString, which rejects null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // All 23 indexes are resolved even though at most one row is read, so a missing column
      // throws before any row is mapped.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
      final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
      final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
      final int _cursorIndexOfOwnerProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
      final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfOwnerFullname = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfMediaMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
      final int _cursorIndexOfMediaMediaVideoUrl = _cursor.getColumnIndexOrThrow("mediaVideoUrl");
      final int _cursorIndexOfMediaPathVideo = _cursor.getColumnIndexOrThrow("pathVideo");
      final int _cursorIndexOfMediaWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfMediaHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfMediaPostType = _cursor.getColumnIndexOrThrow("postType");
      final int _cursorIndexOfMediaState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfSidecarId = _cursor.getColumnIndexOrThrow("sidecar_id");
      final int _cursorIndexOfSidecarEdges = _cursor.getColumnIndexOrThrow("edges");
      final int _cursorIndexOfSidecarCount = _cursor.getColumnIndexOrThrow("count");
      final Post _result;
      // moveToFirst is false on an empty result, which is the only path that sets _result to null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        final String _tmpHashTags;
        _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        final long _tmpPositionPosted;
        _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
        final int _tmpReposted;
        _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
        final Owner _tmpOwner;
        // Embedded objects are rebuilt under the same all-NULL rule as in the list reads, so a
        // single Post read here matches the same Post in a list.
        if (! (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerProfilePicUrl) && _cursor.isNull(_cursorIndexOfOwnerUsername) && _cursor.isNull(_cursorIndexOfOwnerFullname))) {
          final String _tmpId_1;
          _tmpId_1 = _cursor.getString(_cursorIndexOfOwnerId);
          final String _tmpProfilePicUrl;
          _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfOwnerProfilePicUrl);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfOwnerUsername);
          final String _tmpFullname;
          _tmpFullname = _cursor.getString(_cursorIndexOfOwnerFullname);
          _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
        }  else  {
          _tmpOwner = null;
        }
        final MediaItem _tmpMedia;
        if (! (_cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaMediaUrl) && _cursor.isNull(_cursorIndexOfMediaMediaVideoUrl) && _cursor.isNull(_cursorIndexOfMediaPathVideo) && _cursor.isNull(_cursorIndexOfMediaWidth) && _cursor.isNull(_cursorIndexOfMediaHeight) && _cursor.isNull(_cursorIndexOfMediaPostType) && _cursor.isNull(_cursorIndexOfMediaState))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfMediaPath);
          final String _tmpMediaUrl;
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaMediaUrl);
          final String _tmpMediaVideoUrl;
          _tmpMediaVideoUrl = _cursor.getString(_cursorIndexOfMediaMediaVideoUrl);
          final String _tmpPathVideo;
          _tmpPathVideo = _cursor.getString(_cursorIndexOfMediaPathVideo);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfMediaWidth);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfMediaHeight);
          final PostType _tmpPostType;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMediaPostType);
          _tmpPostType = postTypeConverter.fromType(_tmp);
          final PostState _tmpState;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaState);
          _tmpState = postStateConverter.fromState(_tmp_1);
          _tmpMedia = new MediaItem(_tmpPath,_tmpMediaUrl,_tmpMediaVideoUrl,_tmpPathVideo,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
        }  else  {
          _tmpMedia = null;
        }
        final Sidecar _tmpSidecar;
        if (! (_cursor.isNull(_cursorIndexOfSidecarId) && _cursor.isNull(_cursorIndexOfSidecarEdges) && _cursor.isNull(_cursorIndexOfSidecarCount))) {
          final String _tmpId_2;
          _tmpId_2 = _cursor.getString(_cursorIndexOfSidecarId);
          final String _tmpEdges;
          _tmpEdges = _cursor.getString(_cursorIndexOfSidecarEdges);
          final int _tmpCount;
          _tmpCount = _cursor.getInt(_cursorIndexOfSidecarCount);
          _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
        }  else  {
          _tmpSidecar = null;
        }
        _result = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Unlike the observe* methods, this
      // one-shot query gives its statement back right away.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row whose id equals id, or null when no row has it. The id is compared as given;
   * there is no nullif here.
   */
  @Override
  public Post getPostById(long id) {
    final String _sql = "SELECT * FROM post WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long id is bound directly, so no null check is needed.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
      final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
      final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
      final int _cursorIndexOfOwnerProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
      final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfOwnerFullname = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfMediaMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
      final int _cursorIndexOfMediaMediaVideoUrl = _cursor.getColumnIndexOrThrow("mediaVideoUrl");
      final int _cursorIndexOfMediaPathVideo = _cursor.getColumnIndexOrThrow("pathVideo");
      final int _cursorIndexOfMediaWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfMediaHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfMediaPostType = _cursor.getColumnIndexOrThrow("postType");
      final int _cursorIndexOfMediaState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfSidecarId = _cursor.getColumnIndexOrThrow("sidecar_id");
      final int _cursorIndexOfSidecarEdges = _cursor.getColumnIndexOrThrow("edges");
      final int _cursorIndexOfSidecarCount = _cursor.getColumnIndexOrThrow("count");
      final Post _result;
      // Only the first row is read. LIMIT 1 already keeps the result to at most one row.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        final String _tmpHashTags;
        _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        final long _tmpPositionPosted;
        _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
        final int _tmpReposted;
        _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
        final Owner _tmpOwner;
        if (! (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerProfilePicUrl) && _cursor.isNull(_cursorIndexOfOwnerUsername) && _cursor.isNull(_cursorIndexOfOwnerFullname))) {
          final String _tmpId_1;
          _tmpId_1 = _cursor.getString(_cursorIndexOfOwnerId);
          final String _tmpProfilePicUrl;
          _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfOwnerProfilePicUrl);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfOwnerUsername);
          final String _tmpFullname;
          _tmpFullname = _cursor.getString(_cursorIndexOfOwnerFullname);
          _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
        }  else  {
          _tmpOwner = null;
        }
        final MediaItem _tmpMedia;
        if (! (_cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaMediaUrl) && _cursor.isNull(_cursorIndexOfMediaMediaVideoUrl) && _cursor.isNull(_cursorIndexOfMediaPathVideo) && _cursor.isNull(_cursorIndexOfMediaWidth) && _cursor.isNull(_cursorIndexOfMediaHeight) && _cursor.isNull(_cursorIndexOfMediaPostType) && _cursor.isNull(_cursorIndexOfMediaState))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfMediaPath);
          final String _tmpMediaUrl;
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaMediaUrl);
          final String _tmpMediaVideoUrl;
          _tmpMediaVideoUrl = _cursor.getString(_cursorIndexOfMediaMediaVideoUrl);
          final String _tmpPathVideo;
          _tmpPathVideo = _cursor.getString(_cursorIndexOfMediaPathVideo);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfMediaWidth);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfMediaHeight);
          final PostType _tmpPostType;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMediaPostType);
          _tmpPostType = postTypeConverter.fromType(_tmp);
          final PostState _tmpState;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaState);
          _tmpState = postStateConverter.fromState(_tmp_1);
          _tmpMedia = new MediaItem(_tmpPath,_tmpMediaUrl,_tmpMediaVideoUrl,_tmpPathVideo,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
        }  else  {
          _tmpMedia = null;
        }
        final Sidecar _tmpSidecar;
        if (! (_cursor.isNull(_cursorIndexOfSidecarId) && _cursor.isNull(_cursorIndexOfSidecarEdges) && _cursor.isNull(_cursorIndexOfSidecarCount))) {
          final String _tmpId_2;
          _tmpId_2 = _cursor.getString(_cursorIndexOfSidecarId);
          final String _tmpEdges;
          _tmpEdges = _cursor.getString(_cursorIndexOfSidecarEdges);
          final int _tmpCount;
          _tmpCount = _cursor.getInt(_cursorIndexOfSidecarCount);
          _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
        }  else  {
          _tmpSidecar = null;
        }
        // Built from the same eleven values as the list reads, so a Post from getPostById equals
        // the same row taken from observeNewPosts or observePostedPosts.
        _result = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so both happen on the null
      // result and on a thrown exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same LIKE match as getPostByUrl but returns every matching row, in no set order. When
   * nothing matches it returns an empty list, never null. A url followed by %, for example,
   * returns all posts whose link starts with that url.
   */
  @Override
  public List<Post> getPostsByUrl(String url) {
    final String _sql = "SELECT * FROM post WHERE link LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, and LIKE against NULL matches nothing, so the result is an empty
    // list.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
      final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
      final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
      final int _cursorIndexOfOwnerProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
      final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfOwnerFullname = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfMediaMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
      final int _cursorIndexOfMediaMediaVideoUrl = _cursor.getColumnIndexOrThrow("mediaVideoUrl");
      final int _cursorIndexOfMediaPathVideo = _cursor.getColumnIndexOrThrow("pathVideo");
      final int _cursorIndexOfMediaWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfMediaHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfMediaPostType = _cursor.getColumnIndexOrThrow("postType");
      final int _cursorIndexOfMediaState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfSidecarId = _cursor.getColumnIndexOrThrow("sidecar_id");
      final int _cursorIndexOfSidecarEdges = _cursor.getColumnIndexOrThrow("edges");
      final int _cursorIndexOfSidecarCount = _cursor.getColumnIndexOrThrow("count");
      // The list is sized from getCount before the loop, as in the other list reads.
      final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Post _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        final String _tmpHashTags;
        _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        final long _tmpPositionPosted;
        _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
        final int _tmpReposted;
        _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
        final Owner _tmpOwner;
        // Same Owner rule as the single-row reads, applied to each matching row in turn.
        if (! (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerProfilePicUrl) && _cursor.isNull(_cursorIndexOfOwnerUsername) && _cursor.isNull(_cursorIndexOfOwnerFullname))) {
          final String _tmpId_1;
          _tmpId_1 = _cursor.getString(_cursorIndexOfOwnerId);
          final String _tmpProfilePicUrl;
          _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfOwnerProfilePicUrl);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfOwnerUsername);
          final String _tmpFullname;
          _tmpFullname = _cursor.getString(_cursorIndexOfOwnerFullname);
          _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
        }  else  {
          _tmpOwner = null;
        }
        final MediaItem _tmpMedia;
        if (! (_cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaMediaUrl) && _cursor.isNull(_cursorIndexOfMediaMediaVideoUrl) && _cursor.isNull(_cursorIndexOfMediaPathVideo) && _cursor.isNull(_cursorIndexOfMediaWidth) && _cursor.isNull(_cursorIndexOfMediaHeight) && _cursor.isNull(_cursorIndexOfMediaPostType) && _cursor.isNull(_cursorIndexOfMediaState))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfMediaPath);
          final String _tmpMediaUrl;
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaMediaUrl);
          final String _tmpMediaVideoUrl;
          _tmpMediaVideoUrl = _cursor.getString(_cursorIndexOfMediaMediaVideoUrl);
          final String _tmpPathVideo;
          _tmpPathVideo = _cursor.getString(_cursorIndexOfMediaPathVideo);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfMediaWidth);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfMediaHeight);
          final PostType _tmpPostType;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMediaPostType);
          _tmpPostType = postTypeConverter.fromType(_tmp);
          final PostState _tmpState;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaState);
          _tmpState = postStateConverter.fromState(_tmp_1);
          _tmpMedia = new MediaItem(_tmpPath,_tmpMediaUrl,_tmpMediaVideoUrl,_tmpPathVideo,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
        }  else  {
          _tmpMedia = null;
        }
        final Sidecar _tmpSidecar;
        if (! (_cursor.isNull(_cursorIndexOfSidecarId) && _cursor.isNull(_cursorIndexOfSidecarEdges) && _cursor.isNull(_cursorIndexOfSidecarCount))) {
          final String _tmpId_2;
          _tmpId_2 = _cursor.getString(_cursorIndexOfSidecarId);
          final String _tmpEdges;
          _tmpEdges = _cursor.getString(_cursorIndexOfSidecarEdges);
          final int _tmpCount;
          _tmpCount = _cursor.getInt(_cursorIndexOfSidecarCount);
          _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
        }  else  {
          _tmpSidecar = null;
        }
        // Each row becomes a new Post, and rows are added in cursor order.
        _item = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds ownerId once, before the Flowable exists, so every rerun filters by the same owner. Rows
   * with reposted 0 sort ahead of reposted 1, then higher ids first. For example, rows (id 5,
   * reposted 1), (id 3, reposted 0) and (id 7, reposted 0) come out as 7, 3, 5. A null ownerId
   * matches no row.
   */
  @Override
  public Flowable<List<Post>> observePostsByOwnerId(String ownerId) {
    final String _sql = "SELECT * FROM post WHERE owner_id = ? ORDER BY reposted ASC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the condition owner_id = NULL, which SQL never treats as true, so each
    // emission is an empty list.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    // Changes to any row in post, even one with another owner, trigger a rerun and a fresh list.
    return RxRoom.createFlowable(database, new String[] {"post"}, new Callable<List<Post>>() {
      @Override
      public List<Post> call() {
        // call never rebinds, so the argument bound above stays on _statement across every run.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
          final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
          final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
          final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
          final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
          final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
          final int _cursorIndexOfOwnerProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
          final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfOwnerFullname = _cursor.getColumnIndexOrThrow("fullname");
          final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfMediaMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
          final int _cursorIndexOfMediaMediaVideoUrl = _cursor.getColumnIndexOrThrow("mediaVideoUrl");
          final int _cursorIndexOfMediaPathVideo = _cursor.getColumnIndexOrThrow("pathVideo");
          final int _cursorIndexOfMediaWidth = _cursor.getColumnIndexOrThrow("width");
          final int _cursorIndexOfMediaHeight = _cursor.getColumnIndexOrThrow("height");
          final int _cursorIndexOfMediaPostType = _cursor.getColumnIndexOrThrow("postType");
          final int _cursorIndexOfMediaState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfSidecarId = _cursor.getColumnIndexOrThrow("sidecar_id");
          final int _cursorIndexOfSidecarEdges = _cursor.getColumnIndexOrThrow("edges");
          final int _cursorIndexOfSidecarCount = _cursor.getColumnIndexOrThrow("count");
          // A fresh list is built on every rerun, so an earlier emission is not changed by a later
          // one.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Post _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCaption;
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            final String _tmpHashTags;
            _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpPostId;
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            final long _tmpPositionPosted;
            _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
            final int _tmpReposted;
            _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
            final Owner _tmpOwner;
            // A row matched here always has a non-null owner_id, so its Owner is never null on
            // this path.
            if (! (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerProfilePicUrl) && _cursor.isNull(_cursorIndexOfOwnerUsername) && _cursor.isNull(_cursorIndexOfOwnerFullname))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfOwnerId);
              final String _tmpProfilePicUrl;
              _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfOwnerProfilePicUrl);
              final String _tmpUsername;
              _tmpUsername = _cursor.getString(_cursorIndexOfOwnerUsername);
              final String _tmpFullname;
              _tmpFullname = _cursor.getString(_cursorIndexOfOwnerFullname);
              _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
            }  else  {
              _tmpOwner = null;
            }
            final MediaItem _tmpMedia;
            if (! (_cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaMediaUrl) && _cursor.isNull(_cursorIndexOfMediaMediaVideoUrl) && _cursor.isNull(_cursorIndexOfMediaPathVideo) && _cursor.isNull(_cursorIndexOfMediaWidth) && _cursor.isNull(_cursorIndexOfMediaHeight) && _cursor.isNull(_cursorIndexOfMediaPostType) && _cursor.isNull(_cursorIndexOfMediaState))) {
              final String _tmpPath;
              _tmpPath = _cursor.getString(_cursorIndexOfMediaPath);
              final String _tmpMediaUrl;
              _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaMediaUrl);
              final String _tmpMediaVideoUrl;
              _tmpMediaVideoUrl = _cursor.getString(_cursorIndexOfMediaMediaVideoUrl);
              final String _tmpPathVideo;
              _tmpPathVideo = _cursor.getString(_cursorIndexOfMediaPathVideo);
              final int _tmpWidth;
              _tmpWidth = _cursor.getInt(_cursorIndexOfMediaWidth);
              final int _tmpHeight;
              _tmpHeight = _cursor.getInt(_cursorIndexOfMediaHeight);
              final PostType _tmpPostType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfMediaPostType);
              _tmpPostType = postTypeConverter.fromType(_tmp);
              final PostState _tmpState;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfMediaState);
              _tmpState = postStateConverter.fromState(_tmp_1);
              _tmpMedia = new MediaItem(_tmpPath,_tmpMediaUrl,_tmpMediaVideoUrl,_tmpPathVideo,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
            }  else  {
              _tmpMedia = null;
            }
            final Sidecar _tmpSidecar;
            if (! (_cursor.isNull(_cursorIndexOfSidecarId) && _cursor.isNull(_cursorIndexOfSidecarEdges) && _cursor.isNull(_cursorIndexOfSidecarCount))) {
              final String _tmpId_2;
              _tmpId_2 = _cursor.getString(_cursorIndexOfSidecarId);
              final String _tmpEdges;
              _tmpEdges = _cursor.getString(_cursorIndexOfSidecarEdges);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfSidecarCount);
              _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
            }  else  {
              _tmpSidecar = null;
            }
            _item = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released at garbage collection, together with the ownerId bound to it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the rows with read equal to 0, highest id first, read once. Later changes do not reach
   * the list, unlike the observe* methods. After markAllRead it returns an empty list until a row
   * with read 0 is written again.
   */
  @Override
  public List<Post> getUnreadPosts() {
    final String _sql = "SELECT * FROM post WHERE read = 0 ORDER BY id DESC";
    // No arguments are bound. The statement is released in finally once the list is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
      final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
      final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
      final int _cursorIndexOfOwnerProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
      final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfOwnerFullname = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfMediaMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
      final int _cursorIndexOfMediaMediaVideoUrl = _cursor.getColumnIndexOrThrow("mediaVideoUrl");
      final int _cursorIndexOfMediaPathVideo = _cursor.getColumnIndexOrThrow("pathVideo");
      final int _cursorIndexOfMediaWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfMediaHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfMediaPostType = _cursor.getColumnIndexOrThrow("postType");
      final int _cursorIndexOfMediaState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfSidecarId = _cursor.getColumnIndexOrThrow("sidecar_id");
      final int _cursorIndexOfSidecarEdges = _cursor.getColumnIndexOrThrow("edges");
      final int _cursorIndexOfSidecarCount = _cursor.getColumnIndexOrThrow("count");
      // An empty result gives an empty list, not null.
      final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Post _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        final String _tmpHashTags;
        _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        final long _tmpPositionPosted;
        _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
        final int _tmpReposted;
        _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
        final Owner _tmpOwner;
        // Same all-NULL test for Owner as every other read in this class.
        if (! (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerProfilePicUrl) && _cursor.isNull(_cursorIndexOfOwnerUsername) && _cursor.isNull(_cursorIndexOfOwnerFullname))) {
          final String _tmpId_1;
          _tmpId_1 = _cursor.getString(_cursorIndexOfOwnerId);
          final String _tmpProfilePicUrl;
          _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfOwnerProfilePicUrl);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfOwnerUsername);
          final String _tmpFullname;
          _tmpFullname = _cursor.getString(_cursorIndexOfOwnerFullname);
          _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
        }  else  {
          _tmpOwner = null;
        }
        final MediaItem _tmpMedia;
        if (! (_cursor.isNull(_cursorIndexOfMediaPath) && _cursor.isNull(_cursorIndexOfMediaMediaUrl) && _cursor.isNull(_cursorIndexOfMediaMediaVideoUrl) && _cursor.isNull(_cursorIndexOfMediaPathVideo) && _cursor.isNull(_cursorIndexOfMediaWidth) && _cursor.isNull(_cursorIndexOfMediaHeight) && _cursor.isNull(_cursorIndexOfMediaPostType) && _cursor.isNull(_cursorIndexOfMediaState))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfMediaPath);
          final String _tmpMediaUrl;
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaMediaUrl);
          final String _tmpMediaVideoUrl;
          _tmpMediaVideoUrl = _cursor.getString(_cursorIndexOfMediaMediaVideoUrl);
          final String _tmpPathVideo;
          _tmpPathVideo = _cursor.getString(_cursorIndexOfMediaPathVideo);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfMediaWidth);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfMediaHeight);
          final PostType _tmpPostType;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMediaPostType);
          _tmpPostType = postTypeConverter.fromType(_tmp);
          final PostState _tmpState;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaState);
          _tmpState = postStateConverter.fromState(_tmp_1);
          _tmpMedia = new MediaItem(_tmpPath,_tmpMediaUrl,_tmpMediaVideoUrl,_tmpPathVideo,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
        }  else  {
          _tmpMedia = null;
        }
        final Sidecar _tmpSidecar;
        if (! (_cursor.isNull(_cursorIndexOfSidecarId) && _cursor.isNull(_cursorIndexOfSidecarEdges) && _cursor.isNull(_cursorIndexOfSidecarCount))) {
          final String _tmpId_2;
          _tmpId_2 = _cursor.getString(_cursorIndexOfSidecarId);
          final String _tmpEdges;
          _tmpEdges = _cursor.getString(_cursorIndexOfSidecarEdges);
          final int _tmpCount;
          _tmpCount = _cursor.getInt(_cursorIndexOfSidecarCount);
          _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
        }  else  {
          _tmpSidecar = null;
        }
        // Every mapped row carries the read value 0 it was selected by.
        _item = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest position_posted among rows with non-zero reposted, or 0 when there are
   * none, so a stored 0 and no posted rows give the same answer. For example, posted rows with
   * positions 2 and 5 give 5.
   */
  @Override
  public long getLastPositionPosted() {
    // Uses the same filter and ordering as observePostedPosts, so the value found is the one on
    // that list's first element.
    final String _sql = "SELECT position_posted FROM post WHERE reposted != 0 ORDER BY position_posted DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // position_posted is the only selected column, so index 0 needs no name lookup.
        _result = _cursor.getLong(0);
      } else {
        // 0L is the fallback when the cursor has no row, that is, when nothing has a non-zero
        // reposted.
        _result = 0L;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on both the found and the empty path.
      _cursor.close();
      _statement.release();
    }
  }
}
