/*
 * Manages the app's local SQLite file and its tables of viewed news, saved news, saved videos and
 * favourite categories. On first run the file is copied from the packaged assets; a stored schema
 * version decides whether an existing file gets the history table added. Callers must run
 * createDataBase and then openDataBase, since every data method works through the single handle
 * that openDataBase stores, and most do nothing or return null or an empty result while it is
 * unset. News and video items are stored as Gson JSON in a content column and turned back into
 * DAONew or DAOVideo objects when read.
 */
package com.calmeren.baoviet.sql;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.dao.DAOVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Directory of the database file with a trailing slash; it is filled in by the constructor and
	 * joined to DB_NAME to form the full path.
	 */
	private String DB_PATH = "";
	private static String DB_NAME = "baoviet.db";
	private SQLiteDatabase mySqLiteDatabase;
	private final Context mContext;
	private SharedPreferences preferences;
	/**
	 * Set only in the constructor, and only when the stored version is below VERSION;
	 * createDataBase reads it later to decide whether to add the history table.
	 */
	private boolean needUpdate;
	private static final int VERSION = 10;

	public DBHelper(Context context) {
		// The helper is given VERSION + 1 (11), while SharedPreferences stores VERSION (10), so
		// the framework version and the stored marker are separate numbers.
		super(context, DB_NAME, null, VERSION + 1);
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		mContext = context;
		preferences = mContext.getSharedPreferences(
				mContext.getPackageName(), Context.MODE_PRIVATE);
		// A missing key reads as 0, so a fresh install also sets needUpdate. Because the new
		// version is committed at once, only this instance sees the flag; a helper built later
		// finds 10 and does not set it.
		if (preferences.getInt("version", 0) < VERSION) {
			needUpdate = true;
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("version", VERSION);
			editor.commit();
		}
	}

	/**
	 * Call this before openDataBase. If the file exists and needUpdate is set, the history table
	 * is created. If the file does not exist, it is copied from assets and needUpdate is ignored,
	 * so the copied file must already contain history.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			if (needUpdate) {
				Log.d("UPDATE DATABASE");
				this.getReadableDatabase();
				this.openDataBase();
				// Runs CREATE TABLE without IF NOT EXISTS, so a file that already has history
				// throws an SQLException here, and the exception leaves this method.
				mySqLiteDatabase.execSQL(
						"CREATE TABLE 'history' ('id' INTEGER,"
								+ " 'content' TEXT NOT NULL, '_id' TEXT NOT NULL, " +
								" PRIMARY KEY('id') );");
			}
		} else {
			// getReadableDatabase makes the framework create the database file and its folder at
			// this path before copyDataBase writes the asset over it.
			this.getReadableDatabase();
			copyDataBase();
		}
	}

	/**
	 * Treats the database as present only if it can be opened at DB_PATH + DB_NAME. An open
	 * failure is logged and returns false; a successful handle is closed at once.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (checkDB != null)
			checkDB.close();
		return checkDB != null ? true : false;
	}

	/**
	 * Streams the bundled asset named DB_NAME into the database path in 1024-byte chunks. Both
	 * streams are closed by try-with-resources, and any failure is shown as a short toast instead
	 * of being thrown.
	 */
	private void copyDataBase() {
		try (InputStream myInput = mContext.getAssets().open(DB_NAME)) {
			String outFileName = DB_PATH + DB_NAME;
			File file = new File(DB_PATH);
			// Creates the target directory if it is missing, so FileOutputStream does not fail on
			// a first run.
			if (!file.exists()) {
				file.mkdirs();
			}
			try (OutputStream myOutput = new FileOutputStream(outFileName)) {
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			}
		} catch (Exception e) {
			Toast.makeText(mContext, "Có lỗi copy dữ liệu!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Stores the handle that every data method uses. If the open fails, the error is only printed
	 * and the field keeps its old value, which is null if no open has succeeded yet.
	 */
	public void openDataBase() {
		try {
			String myPath = DB_PATH + DB_NAME;
			mySqLiteDatabase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public synchronized void close() {
		if (mySqLiteDatabase != null)
			mySqLiteDatabase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * The where text is passed with no bind arguments, so it must be a complete SQL condition; the
	 * method returns null while no database is open.
	 */
	public Cursor getData(String table, String[] column, String where) {
		if (mySqLiteDatabase != null)
			return mySqLiteDatabase.query(table, column, where, null, null,
					null, null);
		return null;
	}

	public Cursor getData(String query) {
		if (mySqLiteDatabase != null)
			return mySqLiteDatabase.rawQuery(query, null);
		return null;
	}

	/**
	 * Errors are logged and not rethrown, so callers such as addHistory cannot tell whether a row
	 * was written.
	 */
	public void insertData(String table, ContentValues values) {
		try {
			if (mySqLiteDatabase != null) {
				mySqLiteDatabase.insert(table, null, values);
			} else {
				Toast.makeText(mContext, "Lỗi thêm dữ liệu", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			Log.e("error insert data sql: "+e.getMessage());
		}
	}

	public void updateData(String table, ContentValues values, String where) {
		try {
			if (mySqLiteDatabase != null) {
				mySqLiteDatabase.update(table, values, where, null);
			} else {
				Toast.makeText(mContext, "Lỗi cập nhật dữ liệu",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("error update data sql: "+e.getMessage());
		}
	}

	public void deleteData(String table, String where) {
		try {
			if (mySqLiteDatabase != null) {
				mySqLiteDatabase.delete(table, where, null);
			} else {
				Toast.makeText(mContext, "Lỗi xóa dữ liệu", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			Log.e("error delete data sql: "+e.getMessage());
		}
	}

	// TABLE TIN TỨC ĐÃ XEM - HISTORY
	String HISTORY_TABLE_NAME = "history";
	String HISTORY_TABLE_ID_NEW = "_id";
	String HISTORY_TABLE_CONTENT = "content";

	// TABLE TIN TỨC ĐÃ LƯU - SAVE TIN
	String SAVE_TABLE_NAME = "save_tin";
	String SAVE_TABLE_ID_NEW = "_id";
	String SAVE_TABLE_CONTENT = "content";

	// TABLE VIDEO ĐÃ LƯU - SAVE VIDEO
	String SAVE_VIDEO_TABLE_NAME = "save_video";
	String SAVE_VIDEO_TABLE_VIDEOID = "video_id";
	String SAVE_VIDEO_TABLE_CONTENT = "content";

	// TABLE FAVORITE
	String FAVORITE_TABLE_NAME = "favorite";
	String FAVORITE_TABLE_ID = "id";
	String FAVORITE_TABLE_CODE_PAPER = "code_paper";
	String FAVORITE_TABLE_COUNT = "count_view";
	String FAVORITE_TABLE_STATUS = "status";
	
	
	
	// ============TABLE TIN TỨC ĐÃ XEM - HISTORY=====================
	// -1 có lỗi, 0 tồn tại dòng này rồi , 1 thành công
	public int addHistory(String content, String _id) {
		try {

			String selectQuery = "SELECT * FROM " + HISTORY_TABLE_NAME
					+ " WHERE " + HISTORY_TABLE_ID_NEW
					+ " = ?";

			Cursor cursor = mySqLiteDatabase.rawQuery(selectQuery,
					new String[] { String.valueOf(_id) });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// đã tồn tại dòng này rồi
					cursor.close();
					return 0;
				} else {
					ContentValues values = new ContentValues();
					values.put(HISTORY_TABLE_CONTENT, content);
					values.put(HISTORY_TABLE_ID_NEW, _id);
					insertData(HISTORY_TABLE_NAME, values);
					cursor.close();
					// 1 is returned once insertData has been called. insertData handles its own
					// errors, so 1 means no existing row was found, not that a row was certainly
					// stored.
					return 1;
				}
			}
		} catch (Exception e) {
			Log.e("error add history: "+e.getMessage());
		}
		return -1;
	}

	/**
	 * Deletes by the item's news id through a bind argument; the JSON in content is not compared.
	 */
	public void deleteHistory(DAONew dao) {
		try {
			if (mySqLiteDatabase != null) {
				mySqLiteDatabase.delete(HISTORY_TABLE_NAME,
						HISTORY_TABLE_ID_NEW + " = ?",
						new String[] { dao.getNews_id() });
			} else {
				Toast.makeText(mContext, "Lỗi xóa dữ liệu", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			Log.e("error delete data sql: "+e.getMessage());
		}
	}
	public void deleteAllHistory() {
		try {
			if (mySqLiteDatabase != null) {
				mySqLiteDatabase.execSQL(
						"delete from "+ HISTORY_TABLE_NAME);
			}
		} catch (Exception e) {
			Log.e("error delete all history: "+e.getMessage());
		}
	}

	/**
	 * Column index 1 is content, the order set by the CREATE TABLE in createDataBase. Rows are
	 * read from last to first, so cursor rows A, B, C become the list C, B, A. Any exception,
	 * including a JSON parse error, is swallowed and returns the items built so far.
	 */
	public ArrayList<DAONew> getListHistory() {
		ArrayList<DAONew> list = new ArrayList<DAONew>();
		try {
			String selectQuery = "SELECT * FROM "
					+ HISTORY_TABLE_NAME;
			Cursor cursor = mySqLiteDatabase.rawQuery(selectQuery, null);

			if (cursor == null) {
				Toast.makeText(mContext, "Lỗi đọc dữ liệu", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (cursor.moveToLast()) {
					Gson gson = new Gson();
					String content = cursor.getString(1);
					Log.v("content db get ra: " + content);
					DAONew data = gson.fromJson(content, DAONew.class);
					list.add(data);
					while (cursor.moveToPrevious()) {
						content = cursor.getString(1);
						DAONew temp = gson.fromJson(content, DAONew.class);
						list.add(temp);
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	// ============TABLE TIN TỨC ĐÃ LƯU - SAVE TIN=====================
	// -1 có lỗi, 0 tồn tại dòng này rồi , 1 thành công
	public int addSaveTin(String content, String _id) {
		try {

			String selectQuery = "SELECT * FROM " + SAVE_TABLE_NAME
					+ " WHERE " + SAVE_TABLE_ID_NEW
					+ " = ?";

			Cursor cursor = mySqLiteDatabase.rawQuery(selectQuery,
					new String[] { String.valueOf(_id) });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// đã tồn tại dòng này rồi
					cursor.close();
					return 0;
				} else {
					ContentValues values = new ContentValues();
					values.put(SAVE_TABLE_CONTENT, content);
					values.put(SAVE_TABLE_ID_NEW, _id);
					insertData(SAVE_TABLE_NAME, values);
					cursor.close();
					return 1;
				}
			}
		} catch (Exception e) {
			Log.e("error addSaveTin: "+e.getMessage());
		}
		return -1;
	}

	public void deleteSaveTin(DAONew dao) {
		try {
			if (mySqLiteDatabase != null) {
				mySqLiteDatabase.delete(SAVE_TABLE_NAME,
						SAVE_TABLE_ID_NEW + " = ?",
						new String[] { dao.getNews_id() });
			} else {
				Toast.makeText(mContext, "Lỗi xóa dữ liệu", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			Log.e("error delete data sql: " + e.getMessage());
		}
	}

	/**
	 * Builds the list in reverse cursor order like getListHistory; it reads column index 1, so
	 * save_tin must keep content as its second column.
	 */
	public ArrayList<DAONew> getListSaveTin() {
		ArrayList<DAONew> list = new ArrayList<DAONew>();
		try {
			String selectQuery = "SELECT * FROM "
					+ SAVE_TABLE_NAME;
			Cursor cursor = mySqLiteDatabase.rawQuery(selectQuery, null);

			if (cursor == null) {
				Toast.makeText(mContext, "Lỗi đọc dữ liệu", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (cursor.moveToLast()) {
					Gson gson = new Gson();
					String content = cursor.getString(1);
					Log.v("content db get ra: " + content);
					DAONew data = gson.fromJson(content, DAONew.class);
					list.add(data);
					while (cursor.moveToPrevious()) {
						content = cursor.getString(1);
						DAONew temp = gson.fromJson(content, DAONew.class);
						list.add(temp);
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	// ============TABLE VIDEO ĐÃ LƯU - SAVE VIDEO=====================

	public void addSaveVideo(String content, String video_id) {
		ContentValues values = new ContentValues();
		values.put(SAVE_VIDEO_TABLE_CONTENT, content);
		values.put(SAVE_VIDEO_TABLE_VIDEOID, video_id);
		insertData(SAVE_VIDEO_TABLE_NAME, values);
	}

	// -1 có lỗi, 1 thành công
	public int deleteSaveVideo(DAOVideo item) {
		try {
			if (mySqLiteDatabase != null) {
				mySqLiteDatabase.delete(SAVE_VIDEO_TABLE_NAME,
						SAVE_VIDEO_TABLE_VIDEOID + " = ?",
						new String[] { item.getVod_id() });
				return 1;
			} else {
				return -1;
			}
		} catch (Exception e) {
			Log.e("error delete data sql: "+e.getMessage());
		}
		return -1;
	}

	/**
	 * Walks rows in reverse order and keeps only videos whose stored path still exists on disk. A
	 * row whose file is missing is deleted from save_video during the walk, so the table is pruned
	 * as a side effect of listing it.
	 */
	public ArrayList<DAOVideo> getListSaveVideo() {
		ArrayList<DAOVideo> list = new ArrayList<DAOVideo>();
		try {
			String selectQuery = "SELECT * FROM "
					+ SAVE_VIDEO_TABLE_NAME;
			Cursor cursor = mySqLiteDatabase.rawQuery(selectQuery, null);

			if (cursor == null) {
				Toast.makeText(mContext, "Lỗi đọc dữ liệu", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (cursor.moveToLast()) {
					Gson gson = new Gson();
					String content = cursor.getString(1);
					DAOVideo temp_data = gson.fromJson(content, DAOVideo.class);
					// A null path from the parsed JSON makes new File throw; the outer catch then
					// returns only the videos already added.
					File file = new File(temp_data.getPath());
					if (file.exists()) {
						list.add(temp_data);
					} else {
						deleteSaveVideo(temp_data);
					}

					while (cursor.moveToPrevious()) {
						content = cursor.getString(1);
						DAOVideo temp = gson.fromJson(content, DAOVideo.class);
						File temp_file = new File(temp.getPath());
						if (temp_file.exists()) {
							list.add(temp);
						} else {
							deleteSaveVideo(temp);
						}
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	// ============TABLE FAVORITE=====================
	public void addFavorite(String code_paper) {
		// An empty code_paper is ignored, and a null one throws before the try.
		if (!code_paper.equals("")) {
			try {

				String selectQuery = "SELECT * FROM " + FAVORITE_TABLE_NAME
						+ " WHERE " + FAVORITE_TABLE_CODE_PAPER + " = ?";

				Cursor cursor = mySqLiteDatabase.rawQuery(selectQuery,
						new String[] { code_paper });

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// đã tồn taij dòng này, chỉ tăng giá trị cột count_view
						// lên thôi
						ContentValues values = new ContentValues();
						// Reads column index 2 as the current count, so the favorite table must
						// keep count_view as its third column; the value is incremented and
						// written back for this code_paper.
						int count_view = cursor.getInt(2);
						count_view++;
						values.put(FAVORITE_TABLE_COUNT, count_view);

						mySqLiteDatabase.update(FAVORITE_TABLE_NAME, values,
								FAVORITE_TABLE_CODE_PAPER + "= ?",
								new String[] { code_paper });
					} else {
						// bài báo mới thì thêm mới, status để default = 0 tức
						// thể loại này chưa đc đánh dấu yêu thích
						ContentValues values = new ContentValues();
						values.put(FAVORITE_TABLE_CODE_PAPER, code_paper);
						values.put(FAVORITE_TABLE_COUNT, 1);
						values.put(FAVORITE_TABLE_STATUS, 0);
						insertData(FAVORITE_TABLE_NAME, values);
					}
				}
				// Closing happens outside the null check, so a null cursor would throw here, and
				// the empty catch would absorb it.
				cursor.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Like addFavorite, but an existing row only has its status changed and keeps its count. A new
	 * row starts with count 1 and the given status.
	 */
	public void changeStatusFavorite(String code_paper, int status) {
		if (!code_paper.equals("")) {
			try {

				String selectQuery = "SELECT * FROM " + FAVORITE_TABLE_NAME
						+ " WHERE " + FAVORITE_TABLE_CODE_PAPER + " = ?";

				Cursor cursor = mySqLiteDatabase.rawQuery(selectQuery,
						new String[] { code_paper });

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// đã tồn taij dòng này, chỉ cập nhật cột status
						ContentValues values = new ContentValues();
						values.put(FAVORITE_TABLE_STATUS, status);

						mySqLiteDatabase.update(FAVORITE_TABLE_NAME, values,
								FAVORITE_TABLE_CODE_PAPER + "= ?",
								new String[] { code_paper });
					} else {
						// bài báo mới thì thêm mới với status được truyền vào
						ContentValues values = new ContentValues();
						values.put(FAVORITE_TABLE_CODE_PAPER, code_paper);
						values.put(FAVORITE_TABLE_COUNT, 1);
						values.put(FAVORITE_TABLE_STATUS, status);
						insertData(FAVORITE_TABLE_NAME, values);
					}
				}
				cursor.close();
			} catch (Exception e) {
			}
		}
	}
	// nếu có loại đã đánh dấu yêu thích, trả về tất cả các loại đó
	// nếu chưa thì trả về tối đa 6 loại mà có nhiều lượt xem nhất trong table
	// count_view
	
	public ArrayList<String> getListFavorite() {
		ArrayList<String> list = new ArrayList<String>();
		try {
			// select * from favorite where status=1
			String selectQuery = "SELECT * FROM " + FAVORITE_TABLE_NAME
					+ " WHERE " + FAVORITE_TABLE_STATUS + " = 1";
			Cursor cursor = mySqLiteDatabase.rawQuery(selectQuery, null);

			if (cursor == null) {
				Toast.makeText(mContext, "Lỗi đọc dữ liệu", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (cursor.moveToFirst()) {
					list.add(cursor.getString(1));

					while (cursor.moveToNext()) {
						list.add(cursor.getString(1));
					}
				} else {
					// select * from favorite where status=0 order by
					// count_view
					String selectQuery1 = "SELECT * FROM "
							+ FAVORITE_TABLE_NAME + " WHERE "
							+ FAVORITE_TABLE_STATUS + " = 0"
							+ " order by " + FAVORITE_TABLE_COUNT;
					cursor.close();
					cursor = mySqLiteDatabase.rawQuery(selectQuery1, null);

					// Example: counts 1, 2, 4, 9 are ordered 1, 2, 4, 9, and reading from the last
					// row gives 9, 4, 2, 1. With eight rows, temp_count stops the loop after six
					// entries.
					if (cursor.moveToLast()) {
						list.add(cursor.getString(1));
						int temp_count = 1;

						while (cursor.moveToPrevious() && temp_count < 6) {
							list.add(cursor.getString(1));
							temp_count++;
						}
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Returns only rows with status 1, so the list is empty when nothing has been marked; there is
	 * no fallback to most-viewed categories.
	 */
	public ArrayList<String> getListFavorite(boolean apply_theme_favorite) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			// select * from favorite where status=1
			String selectQuery = "SELECT * FROM " + FAVORITE_TABLE_NAME
					+ " WHERE " + FAVORITE_TABLE_STATUS + " = 1";
			Cursor cursor = mySqLiteDatabase.rawQuery(selectQuery, null);

			if (cursor == null) {
				Toast.makeText(mContext, "Lỗi đọc dữ liệu", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (cursor.moveToFirst()) {
					list.add(cursor.getString(1));
					while (cursor.moveToNext()) {
						list.add(cursor.getString(1));
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

}
