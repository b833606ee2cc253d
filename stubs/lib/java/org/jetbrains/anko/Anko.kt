/*
 * A small stand-in for Anko Commons (org.jetbrains.anko), written from this app's calls:
 * Context.startActivity<T>(pairs), Context.intentFor<T>(pairs), Intent.clearTop()/singleTop(),
 * doAsync { … uiThread { … } }, View.find<T>(id), ImageView.imageBitmap, TextView.textColor and
 * an importable TextView.setTextColor. Extras are put into the Intent by AnkoInternals.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Starts activity T; each pair becomes an Intent extra. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(this, T::class.java, params)

/** An Intent for class T in this context; each pair becomes an extra. */
inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
        AnkoInternals.createIntent(this, T::class.java, params)

/** Adds FLAG_ACTIVITY_CLEAR_TOP and returns this Intent. */
fun Intent.clearTop(): Intent = apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }

/** Adds FLAG_ACTIVITY_SINGLE_TOP and returns this Intent. */
fun Intent.singleTop(): Intent = apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }

/** Holds the receiver of doAsync weakly, for uiThread. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private object AnkoAsync {
    val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "anko-async").apply { isDaemon = true }
    }
    val mainHandler = Handler(Looper.getMainLooper())
}

/** Runs task on a background thread. An exception is logged and kept in the returned Future. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return AnkoAsync.executor.submit(Callable<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            Log.e("Anko", "doAsync task failed", e)
            throw e
        }
    })
}

/**
 * Runs f with the doAsync receiver on the main thread (at once if already there). Returns false,
 * and does nothing, if the receiver has been garbage-collected.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(receiver)
    } else {
        AnkoAsync.mainHandler.post { f(receiver) }
    }
    return true
}

/** findViewById that fails with a clear message when there is no such view. */
fun <T : View> View.find(id: Int): T =
        findViewById<T>(id) ?: throw IllegalArgumentException("No view with id $id in $this")

/** The shown bitmap (when the drawable is a BitmapDrawable); setting calls setImageBitmap. */
var ImageView.imageBitmap: Bitmap?
    get() = (drawable as? BitmapDrawable)?.bitmap
    set(v) {
        setImageBitmap(v)
    }

/** The current text colour; setting calls setTextColor(Int). */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) {
        setTextColor(v)
    }

/**
 * Importable name only (LeaveDetailActivity imports org.jetbrains.anko.setTextColor); calls on a
 * TextView resolve to the member, which this forwards to.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
@JvmName("setTextColorOf")
fun TextView.setTextColor(color: Int) {
    this.setTextColor(color)
}
