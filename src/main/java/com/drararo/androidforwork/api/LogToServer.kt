/*
 * Writes log messages to Timber and to a local log-entry table through LogEntriesDao, then
 * requests an UPLOAD_LOG_ENTRIES sync when the insert returns a positive value. Each level method
 * and its vararg overload funnel into storeLogEntry with a fixed type string. On the main thread
 * the insert runs in an AsyncTask and the sync is requested in onPostExecute; on other threads
 * both run directly. Failures while storing are printed instead of rethrown.
 */
package com.drararo.androidforwork.api

import android.annotation.SuppressLint
import android.os.AsyncTask
import com.drararo.androidforwork.db.LogEntriesDao
import com.drararo.androidforwork.models.LogEntry
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncRequestsManager
import timber.log.Timber

class LogToServer(private val syncRequestsManager: SyncRequestsManager, private val logEntriesDao: LogEntriesDao)
{
	enum class AppAction(val actionName:String)
	{
		HIDE("hidden"),
		SHOW("shown"),
		INSTALL("installed"),
		UNINSTALL("uninstalled");
	}

	fun info(msg: String, tags:List<String>)
	{
		Timber.i(msg)
		storeLogEntry(msg, tags, "INFO")
	}
	fun info(msg: String, vararg tags: String) = info(msg, tags.toList())
	fun warn(msg: String, tags: List<String>)
	{
		Timber.w(msg)
		storeLogEntry(msg, tags, "WARN")
	}
	fun warn(msg: String, vararg tags: String) = warn(msg, tags.toList())
	fun error(msg: String, tags: List<String>)
	{
		Timber.e(msg)
		storeLogEntry(msg, tags,"ERROR")
	}
	fun error(msg: String, vararg tags: String) = error(msg, tags.toList())
	fun unexpectedException(throwable: Throwable)
	{
		unexpectedException(throwable, listOf(getLatestFun(throwable)))
	}
	/**
	 * Log an unexpected exception arising, but catching all other exceptions arising in the error-logging process
	 */
	fun unexpectedException(throwable: Throwable, tags: List<String>)
	{
		try {
			// A throwable with a null message stores nothing; an empty tag list is replaced by the
			// top frame, e.g. "com.x.Foo::bar".
			throwable.message?.let {
				storeLogEntry(it, if(tags.isEmpty()) listOf(getLatestFun(throwable)) else tags,"ERROR")
			}
		}
		catch (ex:Throwable)
		{
			Timber.e(ex)
			ex.printStackTrace() //Extra safety measure. This code-block is very very very important
		}
	}
	fun unexpectedException(throwable: Throwable, vararg tags: String) =
		unexpectedException(throwable, tags.toList())
	private fun getLatestFun(throwable:Throwable):String
	{
		// An empty stack trace makes this index throw.
		val element = throwable.stackTrace[0]
		return element.className+"::"+element.methodName
	}
	/**
	 * Don't make this a IO dispatcher call, as non-error logs may be called from Main thread
	 */
	private fun storeLogEntry(message:String, tags: List<String>, type:String)
	{// Last we knew, db write must be done in a non-main thread
		val logEntry = LogEntry(message, type, tags)

		// The case-insensitive check on the thread name decides whether the DAO write is moved off
		// the main thread.
		if (Thread.currentThread().name.equals("main", true)) {
			@SuppressLint("StaticFieldLeak")
			val asyncTask = object : AsyncTask<Void, Void, Long>()
			{
				override fun doInBackground(vararg v: Void): Long {
					return try {
						logEntriesDao.addLogEntry(logEntry)
					} catch (ex: Exception) {
						ex.printStackTrace()
						// Returning 0 on failure keeps onPostExecute from requesting a sync.
						0
					}
				}
				override fun onPostExecute(result: Long) {
					if (result > 0) {
						syncRequestsManager.sync(SyncRequest.SyncType.UPLOAD_LOG_ENTRIES)
					}
				}
			}
			asyncTask.execute()
		}
		else {
			try {
				if (logEntriesDao.addLogEntry(logEntry) > 0) {
					syncRequestsManager.sync(SyncRequest.SyncType.UPLOAD_LOG_ENTRIES)
				}
			}
			catch (ex:Exception)
			{
				ex.printStackTrace()
			}
		}
	}
	fun logAppState(action:AppAction, app:String, instructedFrom:String)
	{
		// App state changes are stored at ERROR level, tagged "apps" and the app name.
		error("app: $app is ${action.actionName} as instructed from $instructedFrom", listOf("apps", app))
	}
}
