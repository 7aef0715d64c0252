/*
 * Reads and writes an app-icon badge count stored in the content provider at CONTENT_URI, with
 * rows keyed by package name and launcher activity class. The constructor probes the provider once
 * and caches the answer in mBadgingSupported. Every public operation then returns early, or
 * returns 0, when that flag is false. Each query, update and delete filters on the package name
 * plus, when a class is given, the class name, so a null class matches every row of this package.
 * Set and increment choose between update and insert by reading the current count first, and
 * provider errors are swallowed rather than thrown.
 */
package com.lanvavan.toybox.utils.badging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class SamsungBadger
{
	private static final String TAG = SamsungBadger.class.getSimpleName();

	private final static Uri CONTENT_URI = Uri.parse("content://com.sec.badge/apps");
	private static final String CONTENT_URI_RAW = "content://com.sec.badge/apps";

	/**
	 * Computed once in the constructor and never refreshed, so a provider that appears later is
	 * not detected.
	 */
	private boolean mBadgingSupported;

	private Context mAppContext;

	private static SamsungBadger INSTANCE;

	private SamsungBadger(Context context)
	{
		if (context == null)
		{
			throw new IllegalArgumentException("You must pass a valid context to use the badger!");
		}

		mAppContext = context;
		mBadgingSupported = queryBadgeSupport();
	}

	/**
	 * Synchronized so the single instance is built only once; the context argument matters only on
	 * that first call and is ignored afterwards.
	 */
	public synchronized static SamsungBadger getInstance(Context context)
	{
		if (INSTANCE == null)
		{
			INSTANCE = new SamsungBadger(context);
		}

		return INSTANCE;
	}

	public final boolean supportsBadging()
	{
		return mBadgingSupported;
	}

	@SuppressWarnings("rawtypes")
	public final int getCurrentBadgeCount(Class iconActivityClass)
	{
		int count = 0;

		if (iconActivityClass == null)
		{
			throw new IllegalArgumentException("iconActivityClass must not be null!");
		}

		if (!mBadgingSupported)
		{
			return 0;
		}

		Cursor cursor = null;

		try
		{
			cursor = getCurrentBadgesCursor(iconActivityClass);

			if (cursor != null && cursor.moveToFirst())
			{
				if (cursor.getCount() > 1)
				{
					// there could be many records here, but only the first value is used
					Log.w(TAG, "Someone else has been manipulating badge count, and likely incorrectly, there is more than one entry found, returning first value only");
				}

				// If the cursor lacks the badgecount column, getColumnIndex gives -1, getInt
				// throws, and the catch leaves count at 0.
				count = cursor.getInt(cursor.getColumnIndex(SamsungBadgerColumns.BADGECOUNT));
			}
		}
		catch (Throwable t)
		{
			// ignored, the count read so far is returned
		}
		finally
		{
			if (cursor != null){
				cursor.close();
			}
		}

		return count;
	}

	@SuppressWarnings({"rawtypes" })
	public final void setCurrentBadgeCount(Class iconActivityClass, int count)
	{
		// Support is checked before the arguments, so on an unsupported device even a null class
		// returns silently instead of throwing.
		if (!mBadgingSupported)
		{
			return;
		}

		if (iconActivityClass == null)
		{
			throw new IllegalArgumentException("iconActivityClass must not be null!");
		}

		if (count < 0)
		{
			throw new IllegalArgumentException("newCount must be greater than zero");
		}

		// Zero is treated as removal: clearBadgeCount first zeroes the matching rows and then
		// deletes them, rather than storing an entry with count 0.
		if (count == 0)
		{
			clearBadgeCount(iconActivityClass);
			return;
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put(SamsungBadgerColumns.PACKAGE, mAppContext.getPackageName());
		contentValues.put(SamsungBadgerColumns.CLASS, iconActivityClass.getName());
		contentValues.put(SamsungBadgerColumns.BADGECOUNT, count);
		try
		{
			// A positive stored count is taken to mean a row exists, so that row is updated in
			// place; otherwise a new row is inserted.
			if (getCurrentBadgeCount(iconActivityClass) > 0)
			{
				String pkg = mAppContext.getPackageName();

				String cls = iconActivityClass.getName();

				mAppContext.getContentResolver().update(CONTENT_URI, contentValues, SamsungBadgerColumns.PACKAGE + " = '" + pkg + "'" + " AND " + SamsungBadgerColumns.CLASS + " = '" + cls + "'", null);

			} else
			{
				mAppContext.getContentResolver().insert(CONTENT_URI, contentValues);

			}
		}
		catch (Throwable t)
		{
			// ignored
		}
	}

	@SuppressWarnings({"rawtypes" })
	public final void incrementBadgeCount(Class iconActivityClass)
	{
		if (!mBadgingSupported)
		{
			return;
		}

		if (iconActivityClass == null)
		{
			throw new IllegalArgumentException("iconActivityClass must not be null!");
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put(SamsungBadgerColumns.PACKAGE, mAppContext.getPackageName());
		contentValues.put(SamsungBadgerColumns.CLASS, iconActivityClass.getName());
		// The new value is the stored count plus one. A stored 3 becomes 4, and because 3 > 0 in
		// the check below, the existing row is updated. With no row the count reads as 0, so a row
		// with 1 is inserted.
		contentValues.put(SamsungBadgerColumns.BADGECOUNT, getCurrentBadgeCount(iconActivityClass) + 1);
		try
		{

			if (getCurrentBadgeCount(iconActivityClass) > 0)
			{
				String pkg = mAppContext.getPackageName();

				String cls = iconActivityClass.getName();

				mAppContext.getContentResolver().update(CONTENT_URI, contentValues, SamsungBadgerColumns.PACKAGE + " = '" + pkg + "'" + " AND " + SamsungBadgerColumns.CLASS + " = '" + cls + "'", null);

			} else
			{
				mAppContext.getContentResolver().insert(CONTENT_URI, contentValues);

			}
		}
		catch (Throwable t)
		{
			// ignored
		}
	}

	@SuppressWarnings("rawtypes")
	public final void clearBadgeCount(Class iconActivityClass)
	{
		if (!mBadgingSupported)
		{
			return;
		}

		try
		{
			// Because the rows are zeroed before the delete, the stored count is already 0 if the
			// delete then fails.
			setCountToZero(iconActivityClass);

			// have to manually construct the where clause
			StringBuilder whereBuilder = new StringBuilder();

			whereBuilder.append(SamsungBadgerColumns.PACKAGE).append(" = '").append(mAppContext.getPackageName()).append("'");

			// A null class leaves only the package filter, which is how clearAllBadges removes
			// every row of this app.
			if (iconActivityClass != null)
			{
				String cls = iconActivityClass.getName();
				whereBuilder.append(" AND ").append(SamsungBadgerColumns.CLASS).append(" = '").append(cls).append("'");
			}

			mAppContext.getContentResolver().delete(CONTENT_URI, whereBuilder.toString(), null);

		}
		catch (Throwable t)
		{
			// ignored
		}
	}

	public final void clearAllBadges()
	{
		clearBadgeCount(null);
	}

	@SuppressWarnings("rawtypes")
	private void setCountToZero(Class iconActivityClass)
	{
		Cursor cursor = null;

		try
		{
			cursor = getCurrentBadgesCursor(iconActivityClass);

			// The update runs only when the query returned at least one row, and it uses the same
			// where clause as the query, so it touches only those rows.
			if (cursor != null && cursor.moveToFirst())
			{
				ContentValues contentValues = new ContentValues();
				contentValues.put(SamsungBadgerColumns.BADGECOUNT, 0);

				StringBuilder whereBuilder = new StringBuilder();

				whereBuilder.append(SamsungBadgerColumns.PACKAGE).append(" = '").append(mAppContext.getPackageName()).append("'");

				if (iconActivityClass != null)
				{
					String cls = iconActivityClass.getName();
					whereBuilder.append(" AND ").append(SamsungBadgerColumns.CLASS).append(" = '").append(cls).append("'");
				}

				mAppContext.getContentResolver().update(CONTENT_URI, contentValues, whereBuilder.toString(), null);

			}
		}
		catch (Throwable tr)
		{
			// ignored
		}
		finally
		{
			if (cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Query for a current badge cursor
	 *
	 * @param iconActivityClass
	 * the activity launched for that item, or null for all of this package
	 * @return the current cursor, or null if the query failed
	 */
	@SuppressWarnings("rawtypes")
	private Cursor getCurrentBadgesCursor(Class iconActivityClass)
	{
		Cursor cursor = null;

		try
		{
			String[] columns = new String[]{ SamsungBadgerColumns.PACKAGE, SamsungBadgerColumns.CLASS, SamsungBadgerColumns.BADGECOUNT };

			StringBuilder whereBuilder = new StringBuilder();

			whereBuilder.append(SamsungBadgerColumns.PACKAGE).append(" = '").append(mAppContext.getPackageName()).append("'");

			if (iconActivityClass != null)
			{
				String cls = iconActivityClass.getName();
				whereBuilder.append(" AND ").append(SamsungBadgerColumns.CLASS).append(" = '").append(cls).append("'");
			}

			// The caller owns the returned cursor and must close it, as both callers do in their
			// finally blocks.
			cursor = mAppContext.getContentResolver().query(CONTENT_URI, columns, whereBuilder.toString(), null, null);
		}
		catch (Throwable tr)
		{
			// ignored, null is returned
		}

		return cursor;
	}

	/**
	 * Query for badge support: query the badge provider and see whether the
	 * ContentResolver returns a cursor
	 *
	 * @return true if badging is supported
	 */
	private boolean queryBadgeSupport()
	{
		boolean supported = false;

		Cursor cursor = null;

		try
		{
			cursor = mAppContext.getContentResolver().query(CONTENT_URI, null, null, null, null);

			if (cursor != null)
			{
				supported = true;
			}
		}
		catch (Throwable t)
		{
			// ignored, badging is unsupported
		}
		finally
		{
			if (cursor != null){
				cursor.close();
			}
		}

		return supported;
	}

	/**
	 * Column names of the provider's table; the code reads and writes PACKAGE, CLASS and
	 * BADGECOUNT.
	 */
	private interface SamsungBadgerColumns
	{
		String ID = "_id";
		String PACKAGE = "package";
		String CLASS = "class";
		String BADGECOUNT = "badgecount";
		String EXTRADATA = "extraData";
		String ICON = "icon";
	}

}
