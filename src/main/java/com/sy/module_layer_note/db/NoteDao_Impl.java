/*
 * Implements NoteDao on a RoomDatabase, keeping notes, folders, outlines and history colors in
 * four tables through SQL written out in this class. The constructor builds reusable insert,
 * delete and update adapters and shared delete statements. Each write method wraps one of them in
 * a transaction, and each read runs a pooled query, maps cursor columns by name into entity
 * objects, then releases the query. Flow-returning reads re-run their query whenever Room reports
 * their table changed. A note's page list passes through the Converters field as one string
 * column, booleans are stored as 1 or 0, and the garbage flag marks trashed rows that most listing
 * queries filter on and the clean-out methods delete.
 */
package com.sy.module_layer_note.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sy.module_layer_note.db.dbsheet.Folder;
import com.sy.module_layer_note.db.dbsheet.HistoryColor;
import com.sy.module_layer_note.db.dbsheet.LayerInfo;
import com.sy.module_layer_note.db.dbsheet.NoteInfo;
import com.sy.module_layer_note.db.dbsheet.Outline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Every public method is a blocking call on the caller's thread except the Flow-returning reads,
 * whose queries run when the flow is collected.
 */
public final class NoteDao_Impl implements NoteDao {
  /**
   * The database every transaction, statement and query here runs against; each adapter and shared
   * statement is bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Turns a note's List<List<LayerInfo>> page list into one string for the pageList column and
   * back; the NoteInfo insert and update binders and every NoteInfo read go through this one
   * instance.
   */
  private final Converters __converters = new Converters();

  /**
   * Insert adapters hold one INSERT OR REPLACE statement per entity type and bind a single
   * object's fields per row, so the same compiled statement is reused for every item of a list.
   */
  private final EntityInsertionAdapter<NoteInfo> __insertionAdapterOfNoteInfo;

  private final EntityInsertionAdapter<HistoryColor> __insertionAdapterOfHistoryColor;

  private final EntityInsertionAdapter<Folder> __insertionAdapterOfFolder;

  private final EntityInsertionAdapter<Outline> __insertionAdapterOfOutline;

  /**
   * Deletion adapters match rows by primary key alone; whatever else the passed object holds plays
   * no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<NoteInfo> __deletionAdapterOfNoteInfo;

  private final EntityDeletionOrUpdateAdapter<Folder> __deletionAdapterOfFolder;

  private final EntityDeletionOrUpdateAdapter<Outline> __deletionAdapterOfOutline;

  /**
   * Update adapters rewrite every column of the row whose key equals the passed object's key; a
   * changed key on the object therefore points the update at a different row.
   */
  private final EntityDeletionOrUpdateAdapter<NoteInfo> __updateAdapterOfNoteInfo;

  private final EntityDeletionOrUpdateAdapter<Folder> __updateAdapterOfFolder;

  private final EntityDeletionOrUpdateAdapter<Outline> __updateAdapterOfOutline;

  /**
   * Shared statements carry fixed SQL for the delete methods. acquire hands out the cached
   * compiled statement when it is free and compiles a new one when it is in use, so the release in
   * each method's finally block is what lets the next call reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNoteInfoById;

  private final SharedSQLiteStatement __preparedStmtOfCleanOutAllNotes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFolderById;

  private final SharedSQLiteStatement __preparedStmtOfCleanOutAllGarbageFolders;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOutlineByNoteId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOutlineByNoteGarbage;

  private final SharedSQLiteStatement __preparedStmtOfClearAllOutlineByNoteId;

  /**
   * Only creates the adapter and statement objects; each createQuery text is compiled when its
   * statement is first acquired, so building this DAO does no SQL work.
   */
  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteInfo = new EntityInsertionAdapter<NoteInfo>(__db) {
      @Override
      protected String createQuery() {
        // Placeholder order fixes the bind indexes in bind below, from 1 for noteName to 12 for
        // readOnly. The noteId slot goes through nullif(?, 0), so a NoteInfo whose noteId is 0 is
        // written with a NULL key rather than 0, leaving the key to the database, while a nonzero
        // id that already exists replaces that row.
        return "INSERT OR REPLACE INTO `NoteInfo` (`noteName`,`cover`,`categoryId`,`remark`,`pageList`,`noteId`,`createTime`,`modifyTime`,`fromPdf`,`garbage`,`passwordLock`,`readOnly`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NoteInfo value) {
        // bindString does not accept null, so each nullable text field is checked first and bound
        // as SQL NULL when absent.
        if (value.getNoteName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteName());
        }
        if (value.getCover() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCover());
        }
        // The entity's parentFolderId property is stored in the categoryId column; every read maps
        // categoryId back to it, and the folder-scoped note queries filter on categoryId.
        stmt.bindLong(3, value.getParentFolderId());
        if (value.getRemark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemark());
        }
        // The page list goes through the converter; if it yields null the column is stored as
        // NULL, and the reads pass the raw column, null or not, back to toList.
        final String _tmp = __converters.fromList(value.getPageList());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Bound as the raw value; the nullif in the SQL, not this line, is what turns 0 into NULL.
        stmt.bindLong(6, value.getNoteId());
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getModifyTime());
        // Each boolean becomes 1 or 0, which is what the garbage =1 and garbage =0 filters in the
        // queries below expect; reads treat any nonzero value as true.
        final int _tmp_1 = value.getFromPdf() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.getGarbage() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.getPasswordLock() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4 = value.getReadOnly() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
      }
    };
    this.__insertionAdapterOfHistoryColor = new EntityInsertionAdapter<HistoryColor>(__db) {
      @Override
      protected String createQuery() {
        // No column goes through nullif here, so all three values are stored as given and INSERT
        // OR REPLACE replaces an existing row only when one of them conflicts with a key or unique
        // column of the table.
        return "INSERT OR REPLACE INTO `HistoryColor` (`historyColor`,`createTime`,`modifyTime`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, HistoryColor value) {
        // The color is bound as a plain integer; reads take it back with getInt.
        stmt.bindLong(1, value.getHistoryColor());
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getModifyTime());
      }
    };
    this.__insertionAdapterOfFolder = new EntityInsertionAdapter<Folder>(__db) {
      @Override
      protected String createQuery() {
        // Bind indexes run 1 folderName to 8 passwordLock; folderId, the fourth slot, goes through
        // nullif, so a Folder with folderId 0 is written with a NULL key instead of 0.
        return "INSERT OR REPLACE INTO `Folder` (`folderName`,`parentFolderId`,`folderCover`,`folderId`,`createTime`,`modifyTime`,`garbage`,`passwordLock`) VALUES (?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Folder value) {
        if (value.getFolderName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFolderName());
        }
        stmt.bindLong(2, value.getParentFolderId());
        if (value.getFolderCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderCover());
        }
        // Raw id value; a 0 here is replaced by NULL through the nullif in the SQL above.
        stmt.bindLong(4, value.getFolderId());
        stmt.bindLong(5, value.getCreateTime());
        stmt.bindLong(6, value.getModifyTime());
        // garbage and passwordLock are stored as 1 or 0, matching the garbage filters in the
        // folder queries.
        final int _tmp = value.getGarbage() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.getPasswordLock() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__insertionAdapterOfOutline = new EntityInsertionAdapter<Outline>(__db) {
      @Override
      protected String createQuery() {
        // outlineId, the fifth placeholder, goes through nullif, so an Outline created with id 0
        // is stored with a NULL key; parentOutlineId, noteId and pageNum are stored exactly as
        // given.
        return "INSERT OR REPLACE INTO `Outline` (`outlineTitle`,`parentOutlineId`,`noteId`,`pageNum`,`outlineId`,`createTime`,`modifyTime`) VALUES (?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Outline value) {
        if (value.getOutlineTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOutlineTitle());
        }
        // parentOutlineId is the value countOutlineChild later matches, and noteId is what every
        // outline query and delete filters on.
        stmt.bindLong(2, value.getParentOutlineId());
        stmt.bindLong(3, value.getNoteId());
        stmt.bindLong(4, value.getPageNum());
        stmt.bindLong(5, value.getOutlineId());
        stmt.bindLong(6, value.getCreateTime());
        stmt.bindLong(7, value.getModifyTime());
      }
    };
    this.__deletionAdapterOfNoteInfo = new EntityDeletionOrUpdateAdapter<NoteInfo>(__db) {
      @Override
      protected String createQuery() {
        // Only the noteId is bound; a NoteInfo built with just the right id deletes the same row
        // as a fully loaded one.
        return "DELETE FROM `NoteInfo` WHERE `noteId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NoteInfo value) {
        stmt.bindLong(1, value.getNoteId());
      }
    };
    this.__deletionAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(__db) {
      @Override
      protected String createQuery() {
        // Removes only the folder row itself; nothing in this SQL touches notes whose categoryId
        // or folders whose parentFolderId refers to it.
        return "DELETE FROM `Folder` WHERE `folderId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Folder value) {
        stmt.bindLong(1, value.getFolderId());
      }
    };
    this.__deletionAdapterOfOutline = new EntityDeletionOrUpdateAdapter<Outline>(__db) {
      @Override
      protected String createQuery() {
        // Deleting one outline leaves rows whose parentOutlineId points at it untouched, since
        // only the outlineId is matched.
        return "DELETE FROM `Outline` WHERE `outlineId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Outline value) {
        stmt.bindLong(1, value.getOutlineId());
      }
    };
    this.__updateAdapterOfNoteInfo = new EntityDeletionOrUpdateAdapter<NoteInfo>(__db) {
      @Override
      protected String createQuery() {
        // All twelve columns are set, then the noteId is bound again as the 13th parameter for the
        // WHERE clause; both come from the same getNoteId call, so the key value written never
        // differs from the one matched. OR ABORT makes a constraint conflict fail the statement
        // rather than replace another row.
        return "UPDATE OR ABORT `NoteInfo` SET `noteName` = ?,`cover` = ?,`categoryId` = ?,`remark` = ?,`pageList` = ?,`noteId` = ?,`createTime` = ?,`modifyTime` = ?,`fromPdf` = ?,`garbage` = ?,`passwordLock` = ?,`readOnly` = ? WHERE `noteId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NoteInfo value) {
        if (value.getNoteName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteName());
        }
        if (value.getCover() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCover());
        }
        stmt.bindLong(3, value.getParentFolderId());
        if (value.getRemark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemark());
        }
        // Same conversion as the insert path, so an updated page list is stored in the same string
        // form the reads expect.
        final String _tmp = __converters.fromList(value.getPageList());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getNoteId());
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getModifyTime());
        final int _tmp_1 = value.getFromPdf() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.getGarbage() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.getPasswordLock() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4 = value.getReadOnly() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        // Index 13 is the WHERE key and must stay after the twelve SET values; the order of
        // placeholders in the SQL is what ties each index to its column.
        stmt.bindLong(13, value.getNoteId());
      }
    };
    this.__updateAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(__db) {
      @Override
      protected String createQuery() {
        // Nine parameters: eight column values, then folderId again for the WHERE clause, so the
        // update targets the row with the folder's current id.
        return "UPDATE OR ABORT `Folder` SET `folderName` = ?,`parentFolderId` = ?,`folderCover` = ?,`folderId` = ?,`createTime` = ?,`modifyTime` = ?,`garbage` = ?,`passwordLock` = ? WHERE `folderId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Folder value) {
        if (value.getFolderName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFolderName());
        }
        stmt.bindLong(2, value.getParentFolderId());
        if (value.getFolderCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderCover());
        }
        stmt.bindLong(4, value.getFolderId());
        stmt.bindLong(5, value.getCreateTime());
        stmt.bindLong(6, value.getModifyTime());
        final int _tmp = value.getGarbage() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.getPasswordLock() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // The WHERE key goes last, matching the final placeholder in the SQL.
        stmt.bindLong(9, value.getFolderId());
      }
    };
    this.__updateAdapterOfOutline = new EntityDeletionOrUpdateAdapter<Outline>(__db) {
      @Override
      protected String createQuery() {
        // Eight parameters: seven column values followed by outlineId for the WHERE clause; moving
        // an outline to another page or parent is done by changing pageNum or parentOutlineId on
        // the object and updating it.
        return "UPDATE OR ABORT `Outline` SET `outlineTitle` = ?,`parentOutlineId` = ?,`noteId` = ?,`pageNum` = ?,`outlineId` = ?,`createTime` = ?,`modifyTime` = ? WHERE `outlineId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Outline value) {
        if (value.getOutlineTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOutlineTitle());
        }
        stmt.bindLong(2, value.getParentOutlineId());
        stmt.bindLong(3, value.getNoteId());
        stmt.bindLong(4, value.getPageNum());
        stmt.bindLong(5, value.getOutlineId());
        stmt.bindLong(6, value.getCreateTime());
        stmt.bindLong(7, value.getModifyTime());
        // The WHERE key, bound after the seven SET values.
        stmt.bindLong(8, value.getOutlineId());
      }
    };
    this.__preparedStmtOfDeleteNoteInfoById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the note row only; outlines carrying this noteId stay until one of the outline
        // deletes removes them.
        final String _query = "DELETE FROM NoteInfo WHERE noteId =?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanOutAllNotes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Hard-deletes every note flagged as garbage in every folder at once.
        final String _query = "DELETE FROM NoteInfo WHERE garbage =1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFolderById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes one folder by id without looking at its garbage flag or its contents.
        final String _query = "DELETE FROM Folder WHERE folderId =?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanOutAllGarbageFolders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Hard-deletes every folder flagged as garbage, wherever it sits in the hierarchy.
        final String _query = "DELETE FROM Folder WHERE garbage =1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOutlineByNoteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all outlines of one note, whatever their parent or page.
        final String _query = "DELETE FROM Outline WHERE noteId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOutlineByNoteGarbage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes outlines whose note still exists with garbage = 1. It depends on those NoteInfo
        // rows being present, so it has to run before cleanOutAllNotes; once the notes are gone
        // the EXISTS finds nothing and their outlines remain.
        final String _query = "DELETE FROM Outline WHERE EXISTS (SELECT * FROM NoteInfo WHERE Outline.noteId = NoteInfo.noteId  AND NoteInfo.garbage =1 )";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllOutlineByNoteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the DeleteOutlineByNoteId statement, but a separate shared statement, so
        // each of the two methods reuses its own compiled copy.
        final String _query = "DELETE FROM Outline WHERE noteId=?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction and returns one row id per input, in list order. If
   * any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back every row
   * of the batch.
   */
  @Override
  public List<Long> insertNoteInfo(final List<NoteInfo> noteInfos) {
    // Each blocking method starts with this check; it throws when the call is made from inside a
    // suspending Room transaction, where a blocking call on this thread would not belong to that
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfNoteInfo.insertAndReturnIdsList(noteInfos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertNoteInfo(final NoteInfo noteInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNoteInfo.insertAndReturnId(noteInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertHistoryColor(final HistoryColor historyColor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHistoryColor.insertAndReturnId(historyColor);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertFolder(final Folder folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFolder.insertAndReturnId(folder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOutline(final Outline outline) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOutline.insertAndReturnId(outline);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOutlines(final List<Outline> outlines) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOutline.insert(outlines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteNoteInfo(final NoteInfo noteInfo) {
    int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __deletionAdapterOfNoteInfo.handle(noteInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteFolder(final Folder folder) {
    int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __deletionAdapterOfFolder.handle(folder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteFolders(final List<Folder> folderList) {
    int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __deletionAdapterOfFolder.handleMultiple(folderList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOutline(final Outline outline) {
    int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __deletionAdapterOfOutline.handle(outline);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOutlines(final List<Outline> outlines) {
    int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __deletionAdapterOfOutline.handleMultiple(outlines);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNoteInfo(final NoteInfo noteInfo) {
    int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __updateAdapterOfNoteInfo.handle(noteInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateFolder(final Folder folder) {
    int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __updateAdapterOfFolder.handle(folder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateFolders(final List<Folder> folderList) {
    int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __updateAdapterOfFolder.handleMultiple(folderList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateOutline(final Outline outline) {
    int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __updateAdapterOfOutline.handle(outline);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateOutlines(final List<Outline> outlines) {
    int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __updateAdapterOfOutline.handleMultiple(outlines);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteNoteInfoById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNoteInfoById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteNoteInfoById.release(_stmt);
    }
  }

  @Override
  public int cleanOutAllNotes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanOutAllNotes.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfCleanOutAllNotes.release(_stmt);
    }
  }

  @Override
  public int deleteFolderById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolderById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteFolderById.release(_stmt);
    }
  }

  @Override
  public int cleanOutAllGarbageFolders() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanOutAllGarbageFolders.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfCleanOutAllGarbageFolders.release(_stmt);
    }
  }

  @Override
  public int deleteOutlineByNoteId(final long noteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOutlineByNoteId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, noteId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOutlineByNoteId.release(_stmt);
    }
  }

  @Override
  public int deleteOutlineByNoteGarbage() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOutlineByNoteGarbage.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOutlineByNoteGarbage.release(_stmt);
    }
  }

  @Override
  public int clearAllOutlineByNoteId(final long noteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllOutlineByNoteId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, noteId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAllOutlineByNoteId.release(_stmt);
    }
  }

  @Override
  public int countNoteName(final String noteName) {
    final String _sql = "SELECT count(*) FROM NoteInfo WHERE noteName =?";
    // The pooled query is sized for one argument; it is released in the finally block so the pool
    // can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (noteName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Column 0 is the single count value; a move failure can only mean no row came back.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countNoteByFolderId(final long parentFolderId) {
    final String _sql = "SELECT count(*) FROM NoteInfo WHERE categoryId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentFolderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countNoteNameSuffix(final String noteName, final String suffix) {
    final String _sql = "SELECT count(*) FROM NoteInfo WHERE noteName =? OR noteName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (noteName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteName);
    }
    _argIndex = 2;
    if (suffix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suffix);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<NoteInfo>> loadAllNoteInfos() {
    final String _sql = "SELECT * FROM NoteInfo WHERE garbage =0 ORDER BY modifyTime DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NoteInfo"}, new Callable<List<NoteInfo>>() {
      @Override
      public List<NoteInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so SELECT * may return them in any order; a missing
          // column throws instead of reading the wrong one.
          final int _cursorIndexOfNoteName = CursorUtil.getColumnIndexOrThrow(_cursor, "noteName");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfPageList = CursorUtil.getColumnIndexOrThrow(_cursor, "pageList");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
          final int _cursorIndexOfFromPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "fromPdf");
          final int _cursorIndexOfGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "garbage");
          final int _cursorIndexOfPasswordLock = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordLock");
          final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "readOnly");
          // Sized from the row count so adding every row never regrows the list.
          final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row 0 and an
          // empty result skips the loop, giving an empty list.
          while(_cursor.moveToNext()) {
            final String _tmpNoteName;
            if (_cursor.isNull(_cursorIndexOfNoteName)) {
              _tmpNoteName = null;
            } else {
              _tmpNoteName = _cursor.getString(_cursorIndexOfNoteName);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final long _tmpParentFolderId;
            // categoryId has no null check: getLong reads a NULL column as 0 here.
            _tmpParentFolderId = _cursor.getLong(_cursorIndexOfParentFolderId);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPageList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPageList);
            }
            final List<List<LayerInfo>> _tmpPageList;
            // toList receives the raw string or null exactly as stored; what it returns for null
            // is up to the converter.
            _tmpPageList = __converters.toList(_tmp);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpModifyTime;
            _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
            final boolean _tmpFromPdf;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFromPdf);
            // Any nonzero stored value reads as true, so a 2 written by other SQL would still
            // count as set.
            _tmpFromPdf = _tmp_1 != 0;
            final boolean _tmpGarbage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfGarbage);
            _tmpGarbage = _tmp_2 != 0;
            final boolean _tmpPasswordLock;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPasswordLock);
            _tmpPasswordLock = _tmp_3 != 0;
            final boolean _tmpReadOnly;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfReadOnly);
            _tmpReadOnly = _tmp_4 != 0;
            // Argument order must follow NoteInfo's constructor, which is the same order as the
            // columns in the insert SQL.
            final NoteInfo _item = new NoteInfo(_tmpNoteName,_tmpCover,_tmpParentFolderId,_tmpRemark,_tmpPageList,_tmpNoteId,_tmpCreateTime,_tmpModifyTime,_tmpFromPdf,_tmpGarbage,_tmpPasswordLock,_tmpReadOnly);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<NoteInfo> loadNoteById(final long noteId) {
    final String _sql = "SELECT * FROM NoteInfo WHERE noteId =? AND garbage =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NoteInfo"}, new Callable<NoteInfo>() {
      @Override
      public NoteInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNoteName = CursorUtil.getColumnIndexOrThrow(_cursor, "noteName");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfPageList = CursorUtil.getColumnIndexOrThrow(_cursor, "pageList");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
          final int _cursorIndexOfFromPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "fromPdf");
          final int _cursorIndexOfGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "garbage");
          final int _cursorIndexOfPasswordLock = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordLock");
          final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "readOnly");
          final NoteInfo _result;
          // Only the first row is read; noteId identifies one note, so at most one row is
          // expected.
          if(_cursor.moveToFirst()) {
            final String _tmpNoteName;
            if (_cursor.isNull(_cursorIndexOfNoteName)) {
              _tmpNoteName = null;
            } else {
              _tmpNoteName = _cursor.getString(_cursorIndexOfNoteName);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final long _tmpParentFolderId;
            _tmpParentFolderId = _cursor.getLong(_cursorIndexOfParentFolderId);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPageList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPageList);
            }
            final List<List<LayerInfo>> _tmpPageList;
            _tmpPageList = __converters.toList(_tmp);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpModifyTime;
            _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
            final boolean _tmpFromPdf;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFromPdf);
            _tmpFromPdf = _tmp_1 != 0;
            final boolean _tmpGarbage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfGarbage);
            _tmpGarbage = _tmp_2 != 0;
            final boolean _tmpPasswordLock;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPasswordLock);
            _tmpPasswordLock = _tmp_3 != 0;
            final boolean _tmpReadOnly;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfReadOnly);
            _tmpReadOnly = _tmp_4 != 0;
            _result = new NoteInfo(_tmpNoteName,_tmpCover,_tmpParentFolderId,_tmpRemark,_tmpPageList,_tmpNoteId,_tmpCreateTime,_tmpModifyTime,_tmpFromPdf,_tmpGarbage,_tmpPasswordLock,_tmpReadOnly);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public NoteInfo getNoteById(final long noteId) {
    final String _sql = "SELECT * FROM NoteInfo WHERE noteId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteName = CursorUtil.getColumnIndexOrThrow(_cursor, "noteName");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfPageList = CursorUtil.getColumnIndexOrThrow(_cursor, "pageList");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfFromPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "fromPdf");
      final int _cursorIndexOfGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "garbage");
      final int _cursorIndexOfPasswordLock = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordLock");
      final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "readOnly");
      final NoteInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpNoteName;
        if (_cursor.isNull(_cursorIndexOfNoteName)) {
          _tmpNoteName = null;
        } else {
          _tmpNoteName = _cursor.getString(_cursorIndexOfNoteName);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpParentFolderId;
        _tmpParentFolderId = _cursor.getLong(_cursorIndexOfParentFolderId);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPageList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPageList);
        }
        final List<List<LayerInfo>> _tmpPageList;
        _tmpPageList = __converters.toList(_tmp);
        final long _tmpNoteId;
        _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpFromPdf;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFromPdf);
        _tmpFromPdf = _tmp_1 != 0;
        final boolean _tmpGarbage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfGarbage);
        _tmpGarbage = _tmp_2 != 0;
        final boolean _tmpPasswordLock;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPasswordLock);
        _tmpPasswordLock = _tmp_3 != 0;
        final boolean _tmpReadOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfReadOnly);
        _tmpReadOnly = _tmp_4 != 0;
        _result = new NoteInfo(_tmpNoteName,_tmpCover,_tmpParentFolderId,_tmpRemark,_tmpPageList,_tmpNoteId,_tmpCreateTime,_tmpModifyTime,_tmpFromPdf,_tmpGarbage,_tmpPasswordLock,_tmpReadOnly);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteInfo> loadRecentNotes(final long parentFolderId) {
    final String _sql = "SELECT * FROM NoteInfo WHERE categoryId =? AND garbage =0 ORDER BY modifyTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentFolderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteName = CursorUtil.getColumnIndexOrThrow(_cursor, "noteName");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfPageList = CursorUtil.getColumnIndexOrThrow(_cursor, "pageList");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfFromPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "fromPdf");
      final int _cursorIndexOfGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "garbage");
      final int _cursorIndexOfPasswordLock = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordLock");
      final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "readOnly");
      // Presized list of the folder's notes; an unknown folder id simply yields an empty list.
      final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteInfo _item;
        final String _tmpNoteName;
        if (_cursor.isNull(_cursorIndexOfNoteName)) {
          _tmpNoteName = null;
        } else {
          _tmpNoteName = _cursor.getString(_cursorIndexOfNoteName);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpParentFolderId;
        _tmpParentFolderId = _cursor.getLong(_cursorIndexOfParentFolderId);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPageList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPageList);
        }
        final List<List<LayerInfo>> _tmpPageList;
        _tmpPageList = __converters.toList(_tmp);
        final long _tmpNoteId;
        _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpFromPdf;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFromPdf);
        _tmpFromPdf = _tmp_1 != 0;
        final boolean _tmpGarbage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfGarbage);
        _tmpGarbage = _tmp_2 != 0;
        final boolean _tmpPasswordLock;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPasswordLock);
        _tmpPasswordLock = _tmp_3 != 0;
        final boolean _tmpReadOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfReadOnly);
        _tmpReadOnly = _tmp_4 != 0;
        _item = new NoteInfo(_tmpNoteName,_tmpCover,_tmpParentFolderId,_tmpRemark,_tmpPageList,_tmpNoteId,_tmpCreateTime,_tmpModifyTime,_tmpFromPdf,_tmpGarbage,_tmpPasswordLock,_tmpReadOnly);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteInfo> loadRecentNotes() {
    final String _sql = "SELECT * FROM NoteInfo WHERE garbage =0 ORDER BY modifyTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteName = CursorUtil.getColumnIndexOrThrow(_cursor, "noteName");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfPageList = CursorUtil.getColumnIndexOrThrow(_cursor, "pageList");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfFromPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "fromPdf");
      final int _cursorIndexOfGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "garbage");
      final int _cursorIndexOfPasswordLock = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordLock");
      final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "readOnly");
      final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteInfo _item;
        final String _tmpNoteName;
        if (_cursor.isNull(_cursorIndexOfNoteName)) {
          _tmpNoteName = null;
        } else {
          _tmpNoteName = _cursor.getString(_cursorIndexOfNoteName);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpParentFolderId;
        _tmpParentFolderId = _cursor.getLong(_cursorIndexOfParentFolderId);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPageList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPageList);
        }
        final List<List<LayerInfo>> _tmpPageList;
        _tmpPageList = __converters.toList(_tmp);
        final long _tmpNoteId;
        _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpFromPdf;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFromPdf);
        _tmpFromPdf = _tmp_1 != 0;
        final boolean _tmpGarbage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfGarbage);
        _tmpGarbage = _tmp_2 != 0;
        final boolean _tmpPasswordLock;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPasswordLock);
        _tmpPasswordLock = _tmp_3 != 0;
        final boolean _tmpReadOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfReadOnly);
        _tmpReadOnly = _tmp_4 != 0;
        _item = new NoteInfo(_tmpNoteName,_tmpCover,_tmpParentFolderId,_tmpRemark,_tmpPageList,_tmpNoteId,_tmpCreateTime,_tmpModifyTime,_tmpFromPdf,_tmpGarbage,_tmpPasswordLock,_tmpReadOnly);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NoteInfo> loadGarbageNotes() {
    final String _sql = "SELECT * FROM NoteInfo WHERE garbage =1 ORDER BY modifyTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteName = CursorUtil.getColumnIndexOrThrow(_cursor, "noteName");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfPageList = CursorUtil.getColumnIndexOrThrow(_cursor, "pageList");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfFromPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "fromPdf");
      final int _cursorIndexOfGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "garbage");
      final int _cursorIndexOfPasswordLock = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordLock");
      final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "readOnly");
      final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteInfo _item;
        final String _tmpNoteName;
        if (_cursor.isNull(_cursorIndexOfNoteName)) {
          _tmpNoteName = null;
        } else {
          _tmpNoteName = _cursor.getString(_cursorIndexOfNoteName);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpParentFolderId;
        _tmpParentFolderId = _cursor.getLong(_cursorIndexOfParentFolderId);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPageList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPageList);
        }
        final List<List<LayerInfo>> _tmpPageList;
        _tmpPageList = __converters.toList(_tmp);
        final long _tmpNoteId;
        _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpFromPdf;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFromPdf);
        _tmpFromPdf = _tmp_1 != 0;
        final boolean _tmpGarbage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfGarbage);
        _tmpGarbage = _tmp_2 != 0;
        final boolean _tmpPasswordLock;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPasswordLock);
        _tmpPasswordLock = _tmp_3 != 0;
        final boolean _tmpReadOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfReadOnly);
        _tmpReadOnly = _tmp_4 != 0;
        _item = new NoteInfo(_tmpNoteName,_tmpCover,_tmpParentFolderId,_tmpRemark,_tmpPageList,_tmpNoteId,_tmpCreateTime,_tmpModifyTime,_tmpFromPdf,_tmpGarbage,_tmpPasswordLock,_tmpReadOnly);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<HistoryColor>> loadAllHistoryColor() {
    final String _sql = "SELECT * FROM HistoryColor ORDER BY modifyTime DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"HistoryColor"}, new Callable<List<HistoryColor>>() {
      @Override
      public List<HistoryColor> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHistoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "historyColor");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
          final List<HistoryColor> _result = new ArrayList<HistoryColor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryColor _item;
            final int _tmpHistoryColor;
            // The color value is read back as an int, the same width bindLong wrote it from.
            _tmpHistoryColor = _cursor.getInt(_cursorIndexOfHistoryColor);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpModifyTime;
            _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
            // Argument order matches the HistoryColor insert columns.
            _item = new HistoryColor(_tmpHistoryColor,_tmpCreateTime,_tmpModifyTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Folder> loadRecentFolders(final long parentFolderId) {
    final String _sql = "SELECT * FROM Folder WHERE parentFolderId =? AND garbage =0 ORDER BY modifyTime DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentFolderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFolderId");
      final int _cursorIndexOfFolderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCover");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "garbage");
      final int _cursorIndexOfPasswordLock = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordLock");
      final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Folder _item;
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final long _tmpParentFolderId;
        _tmpParentFolderId = _cursor.getLong(_cursorIndexOfParentFolderId);
        final String _tmpFolderCover;
        if (_cursor.isNull(_cursorIndexOfFolderCover)) {
          _tmpFolderCover = null;
        } else {
          _tmpFolderCover = _cursor.getString(_cursorIndexOfFolderCover);
        }
        final long _tmpFolderId;
        _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpGarbage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGarbage);
        _tmpGarbage = _tmp != 0;
        final boolean _tmpPasswordLock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPasswordLock);
        _tmpPasswordLock = _tmp_1 != 0;
        // Argument order follows the Folder insert columns: name, parent, cover, id, the two
        // times, then the two flags.
        _item = new Folder(_tmpFolderName,_tmpParentFolderId,_tmpFolderCover,_tmpFolderId,_tmpCreateTime,_tmpModifyTime,_tmpGarbage,_tmpPasswordLock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Folder> loadRecentFolders() {
    final String _sql = "SELECT * FROM Folder WHERE garbage =0 ORDER BY modifyTime DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFolderId");
      final int _cursorIndexOfFolderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCover");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "garbage");
      final int _cursorIndexOfPasswordLock = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordLock");
      final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Folder _item;
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final long _tmpParentFolderId;
        _tmpParentFolderId = _cursor.getLong(_cursorIndexOfParentFolderId);
        final String _tmpFolderCover;
        if (_cursor.isNull(_cursorIndexOfFolderCover)) {
          _tmpFolderCover = null;
        } else {
          _tmpFolderCover = _cursor.getString(_cursorIndexOfFolderCover);
        }
        final long _tmpFolderId;
        _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpGarbage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGarbage);
        _tmpGarbage = _tmp != 0;
        final boolean _tmpPasswordLock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPasswordLock);
        _tmpPasswordLock = _tmp_1 != 0;
        _item = new Folder(_tmpFolderName,_tmpParentFolderId,_tmpFolderCover,_tmpFolderId,_tmpCreateTime,_tmpModifyTime,_tmpGarbage,_tmpPasswordLock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Folder> loadGarbageFolders() {
    final String _sql = "SELECT * FROM Folder WHERE  garbage =1 ORDER BY modifyTime DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFolderId");
      final int _cursorIndexOfFolderCover = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCover");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "garbage");
      final int _cursorIndexOfPasswordLock = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordLock");
      final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Folder _item;
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final long _tmpParentFolderId;
        _tmpParentFolderId = _cursor.getLong(_cursorIndexOfParentFolderId);
        final String _tmpFolderCover;
        if (_cursor.isNull(_cursorIndexOfFolderCover)) {
          _tmpFolderCover = null;
        } else {
          _tmpFolderCover = _cursor.getString(_cursorIndexOfFolderCover);
        }
        final long _tmpFolderId;
        _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final boolean _tmpGarbage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGarbage);
        _tmpGarbage = _tmp != 0;
        final boolean _tmpPasswordLock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPasswordLock);
        _tmpPasswordLock = _tmp_1 != 0;
        _item = new Folder(_tmpFolderName,_tmpParentFolderId,_tmpFolderCover,_tmpFolderId,_tmpCreateTime,_tmpModifyTime,_tmpGarbage,_tmpPasswordLock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFolder(final long parentFolderId) {
    final String _sql = "SELECT count(*) FROM Folder WHERE parentFolderId =? AND garbage =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentFolderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFolderName(final String folderName) {
    final String _sql = "SELECT count(*) FROM Folder WHERE folderName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFolderNameSuffix(final String folderName, final String suffix) {
    final String _sql = "SELECT count(*) FROM Folder WHERE folderName =? OR folderName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    _argIndex = 2;
    if (suffix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suffix);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countGarbageFolder(final long parentFolderId) {
    final String _sql = "SELECT count(*) FROM Folder WHERE parentFolderId =? AND garbage =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentFolderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Outline>> loadOutlines(final long noteId) {
    final String _sql = "SELECT * FROM Outline WHERE noteId =? ORDER BY pageNum";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteId);
    // The observed table list names only Outline, so changes to NoteInfo do not trigger a new
    // emission here.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Outline"}, new Callable<List<Outline>>() {
      @Override
      public List<Outline> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOutlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "outlineTitle");
          final int _cursorIndexOfParentOutlineId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOutlineId");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
          final int _cursorIndexOfOutlineId = CursorUtil.getColumnIndexOrThrow(_cursor, "outlineId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
          final List<Outline> _result = new ArrayList<Outline>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Outline _item;
            final String _tmpOutlineTitle;
            if (_cursor.isNull(_cursorIndexOfOutlineTitle)) {
              _tmpOutlineTitle = null;
            } else {
              _tmpOutlineTitle = _cursor.getString(_cursorIndexOfOutlineTitle);
            }
            final long _tmpParentOutlineId;
            _tmpParentOutlineId = _cursor.getLong(_cursorIndexOfParentOutlineId);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            final int _tmpPageNum;
            // pageNum is read as an int, matching its type on Outline.
            _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
            final long _tmpOutlineId;
            _tmpOutlineId = _cursor.getLong(_cursorIndexOfOutlineId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpModifyTime;
            _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
            // Argument order follows the Outline insert columns.
            _item = new Outline(_tmpOutlineTitle,_tmpParentOutlineId,_tmpNoteId,_tmpPageNum,_tmpOutlineId,_tmpCreateTime,_tmpModifyTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Outline> loadOutlinesByNoteId(final long noteId) {
    final String _sql = "SELECT * FROM Outline WHERE noteId =? ORDER BY pageNum";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOutlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "outlineTitle");
      final int _cursorIndexOfParentOutlineId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOutlineId");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfOutlineId = CursorUtil.getColumnIndexOrThrow(_cursor, "outlineId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final List<Outline> _result = new ArrayList<Outline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Outline _item;
        final String _tmpOutlineTitle;
        if (_cursor.isNull(_cursorIndexOfOutlineTitle)) {
          _tmpOutlineTitle = null;
        } else {
          _tmpOutlineTitle = _cursor.getString(_cursorIndexOfOutlineTitle);
        }
        final long _tmpParentOutlineId;
        _tmpParentOutlineId = _cursor.getLong(_cursorIndexOfParentOutlineId);
        final long _tmpNoteId;
        _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        final long _tmpOutlineId;
        _tmpOutlineId = _cursor.getLong(_cursorIndexOfOutlineId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item = new Outline(_tmpOutlineTitle,_tmpParentOutlineId,_tmpNoteId,_tmpPageNum,_tmpOutlineId,_tmpCreateTime,_tmpModifyTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Outline>> getOutlinesByNoteId(final long noteId) {
    final String _sql = "SELECT * FROM Outline WHERE noteId =? ORDER BY pageNum";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Outline"}, new Callable<List<Outline>>() {
      @Override
      public List<Outline> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOutlineTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "outlineTitle");
          final int _cursorIndexOfParentOutlineId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOutlineId");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
          final int _cursorIndexOfOutlineId = CursorUtil.getColumnIndexOrThrow(_cursor, "outlineId");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
          final List<Outline> _result = new ArrayList<Outline>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Outline _item;
            final String _tmpOutlineTitle;
            if (_cursor.isNull(_cursorIndexOfOutlineTitle)) {
              _tmpOutlineTitle = null;
            } else {
              _tmpOutlineTitle = _cursor.getString(_cursorIndexOfOutlineTitle);
            }
            final long _tmpParentOutlineId;
            _tmpParentOutlineId = _cursor.getLong(_cursorIndexOfParentOutlineId);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            final int _tmpPageNum;
            _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
            final long _tmpOutlineId;
            _tmpOutlineId = _cursor.getLong(_cursorIndexOfOutlineId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpModifyTime;
            _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
            _item = new Outline(_tmpOutlineTitle,_tmpParentOutlineId,_tmpNoteId,_tmpPageNum,_tmpOutlineId,_tmpCreateTime,_tmpModifyTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countOutlineChild(final long parentOutlineId) {
    final String _sql = "SELECT count(*) FROM Outline WHERE parentOutlineId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentOutlineId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteNoteInfos(final Long[] notesIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM NoteInfo ");
    _stringBuilder.append(" WHERE noteId IN (");
    final int _inputSize = notesIds.length;
    // For notesIds [4, 7, 9] this appends "?,?,?", giving DELETE FROM NoteInfo WHERE noteId IN
    // (?,?,?), and the loop below binds 4, 7 and 9 at indexes 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : notesIds) {
      // A null element is bound as NULL, which IN never matches, so it deletes nothing but still
      // takes up a placeholder.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Returns how many of the listed ids existed and were deleted; duplicate ids in the array
      // are counted once.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int moveNotesToGarbage(final Long[] notesIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the flag changes; modifyTime keeps its old value.
    _stringBuilder.append("UPDATE NoteInfo SET garbage =1");
    _stringBuilder.append(" WHERE noteId IN (");
    final int _inputSize = notesIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : notesIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int restoreNotesFromGarbage(final Long[] notesIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE NoteInfo SET garbage =0");
    _stringBuilder.append(" WHERE noteId IN (");
    final int _inputSize = notesIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : notesIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delteOutlineByNoteIds(final Long[] notesIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Outline ");
    _stringBuilder.append(" WHERE noteId IN (");
    final int _inputSize = notesIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : notesIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Executed only for its effect; the count is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because the Converters used here is created directly in the field above
   * rather than supplied to the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
