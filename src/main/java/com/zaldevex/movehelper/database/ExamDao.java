/*
 * Stores answer records for exam questions in table t_exam of the shared DatabaseHelper file. Set
 * fields are stored as semicolon-joined strings with joinSet and read back with splitSet. saveExam
 * calls existsByQuestionLogicCode and then updates or inserts, so questionLogicCode acts as the
 * row key. saveExams runs that loop on an io scheduler and then close(), and queryByExamCode also
 * calls close() before returning.
 */
package com.zaldevex.movehelper.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldevex.movehelper.model.ExamReplayModel;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 做题记录
 */
public class ExamDao {
	/**
	 * One cursor field is shared by all queries. close() closes the last cursor and the database.
	 */
	private DatabaseHelper dbHelper;
	private Cursor cursor;

	/**
	 * This t_exam SQL runs only if this DAO is the first to open a new database file;
	 * DatabaseHelper.onCreate also creates t_exam on its own.
	 */
	public ExamDao(Context context) {
		this.dbHelper = new DatabaseHelper(
                context,
                "CREATE TABLE IF NOT EXISTS t_exam (id INTEGER PRIMARY KEY autoincrement," +
				"examCode varchar " +
				",logicCode varchar " +
				",questionLogicCode varchar " +
				",typeQuestionCode varchar " +
				",globalIndex varchar " +
				",typeIndex varchar " +
				",questionIndex varchar " +
				",userAnswerCodes varchar " +
				",optionLogicCodes varchar " +
				",optionsIndex varchar " +
				")");
	}

	/**
	 * 将一个Set集合转换为用分号间隔的字符串String
	 * @param collection
	 * @return
	 */
	public static String joinSet(Set<?> collection) {
		if (collection == null || collection.size() == 0) {
			return "";
		}

		Iterator<?> iterator = collection.iterator();

		StringBuilder builder = new StringBuilder();
		while (iterator.hasNext()) {
			// Uses each element's toString(), so {"A","B"} gives "A;B" in the set's iteration
			// order; null or empty input gives "".
			builder.append(iterator.next().toString());
			builder.append(";");
		}

		// Removes the separator added after the last element.
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}

		return builder.toString();
	}

	/**
	 * 分割一个String字符串转换为Set集合
	 * @param sets
	 * @return
	 */
	public static Set splitSet(String sets) {
		// Null or "" gives null, not an empty set; "A;B;A" gives the HashSet {"A","B"}, with
		// duplicates merged and order lost.
		if (sets != null && sets.length() > 0) {
			Set collection = new HashSet();
			String[] split = sets.split(";");
			Collections.addAll(collection, split);
			return collection;
		}

		return null;
	}

	public void close() {
        try {

            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
            // Closing the database ends this helper's connection; later calls open it again
            // through getReadableDatabase or getWritableDatabase.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * 一次完整的做题记录
	 * @param examReplayModel
	 */
	public void saveExam(ExamReplayModel examReplayModel) {
		try {
			// This leaves its cursor in the field until close().
			boolean exists = existsByQuestionLogicCode(examReplayModel.questionLogicCode);
			SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
			if (exists) {
				// An existing row gets only userAnswerCodes replaced; the other columns keep their
				// first saved values.
				Object[] obj = { joinSet(examReplayModel.userAnswerCodes), examReplayModel.questionLogicCode };
				sqLiteDatabase.execSQL("UPDATE  t_exam  SET userAnswerCodes=? where questionLogicCode=?", obj);
			} else {
				Object[] obj = {examReplayModel.examCode
						, examReplayModel.logicCode
						, examReplayModel.questionLogicCode
						, examReplayModel.typeQuestionCode
						, examReplayModel.globalIndex
						, examReplayModel.typeIndex
						, examReplayModel.questionIndex
						, joinSet(examReplayModel.userAnswerCodes)
						, joinSet(examReplayModel.optionLogicCodes)
						, joinSet(examReplayModel.optionsIndex)
				};
				sqLiteDatabase.execSQL("INSERT INTO  t_exam (examCode,logicCode,questionLogicCode,typeQuestionCode,globalIndex,typeIndex,questionIndex,userAnswerCodes,optionLogicCodes,optionsIndex) VALUES (?, ?, ?, ?, ?,?,?,?,?,?)", obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 整套考卷做题记录
	 * @param list
	 */
	public void saveExams(final List<ExamReplayModel> list) {
		// The loop and close() run on an io thread, so the method returns before anything is
		// saved.
		Observable.create((ObservableOnSubscribe<Object>) emitter -> {
			for (ExamReplayModel examReplayModel : list) {
				saveExam(examReplayModel);
			}
			close();
		}).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe();
	}

	/**
	 * 按考试id查询 做题记录
	 * @param examCode
	 * @return
	 */
	public List<ExamReplayModel> queryByExamCode(String examCode) {
		List<ExamReplayModel> list = null;
		try {
			// Returns null, not an empty list, when no rows match or the query fails.
			cursor = dbHelper.getReadableDatabase().rawQuery("SELECT examCode,logicCode,questionLogicCode,typeQuestionCode,globalIndex,typeIndex,questionIndex,userAnswerCodes,optionLogicCodes,optionsIndex FROM  t_exam  WHERE examCode=?", new String[] { examCode });
			if (cursor != null && cursor.getCount() > 0) {
				list = new ArrayList<>(cursor.getCount());
				while (cursor.moveToNext()) {
					ExamReplayModel examReplayModel = new ExamReplayModel();
					examReplayModel.examCode = cursor.getString(0);
					examReplayModel.logicCode = cursor.getString(1);
					examReplayModel.questionLogicCode = cursor.getString(2);
					examReplayModel.typeQuestionCode = cursor.getString(3);
					// The three index columns are parsed from stored strings; a null or
					// non-numeric value throws, is caught, and the rows read before it are
					// returned.
					examReplayModel.globalIndex = Integer.valueOf(cursor.getString(4));
					examReplayModel.typeIndex = Integer.valueOf(cursor.getString(5));
					examReplayModel.questionIndex = Integer.valueOf(cursor.getString(6));
					examReplayModel.userAnswerCodes = splitSet(cursor.getString(7));
					examReplayModel.optionLogicCodes = splitSet(cursor.getString(8));
					// The cast holds because splitSet builds a HashSet, and a null stays null.
					examReplayModel.optionsIndex = (HashSet) splitSet(cursor.getString(9));
					list.add(examReplayModel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after a failure too, closing the cursor and the database.
		close();
		return list;
	}

	public void saveAndClose(ExamReplayModel examReplayModel) {
		saveExam(examReplayModel);
		close();
	}

	/**
	 * 某道题目做题记录的判断方法
	 * @param userNumber
	 * @return
	 */
	public boolean existsByQuestionLogicCode(String userNumber) {
		boolean isExist = false;
        try {
            // Closes the previous query's cursor before the shared field is reused.
            if (cursor != null) {
                cursor.close();
            }
            // count(*) always yields one row, so isExist depends on that count being above zero.
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT count(*) FROM  t_exam  where questionLogicCode=?", new String[] { userNumber });
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                isExist = cursor.getLong(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return isExist;
	}
}
